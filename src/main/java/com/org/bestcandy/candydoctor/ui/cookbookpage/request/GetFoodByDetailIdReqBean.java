/*
 * Request for a single food by its id, plus the token; both fields are set only through setters.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class GetFoodByDetailIdReqBean extends BaseRequestBean {

	private String dietId;
	private String token;

	public void setDietId(String dietId) {
		this.dietId = dietId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
