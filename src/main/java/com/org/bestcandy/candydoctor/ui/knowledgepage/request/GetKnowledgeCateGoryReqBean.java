/*
 * Request for the subcategories of one category. It carries the parent category id and the session
 * token.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取文件夹下的子类
 */
public class GetKnowledgeCateGoryReqBean extends BaseRequestBean {

	private String categoryId;
	private String token;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
