/*
 * Set-only request carrying only an article id; unlike its neighbours, it has no token field.
 */
package com.org.bestcandy.candydoctor.ui.shop.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class RecordHitReqBean extends BaseRequestBean {

	private String articleId;

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
}
