/*
 * Paged query for the user's collected articles in one category, sent with the session token.
 * pageNo and pageSize are ints that stay 0 unless their setters are called.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class GetEnshrineArticleListReqBean extends BaseRequestBean {

	private String categoryId;
	private int pageNo;
	private int pageSize;
	private String token;

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
