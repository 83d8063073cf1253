/*
 * Asks whether one article is in the user's collection. It carries the article id and the session
 * token.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class GetArticleIsEnshrineReqBean extends BaseRequestBean {

	private String articleId;
	private String token;

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
