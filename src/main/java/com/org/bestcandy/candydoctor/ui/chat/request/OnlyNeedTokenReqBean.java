/*
 * Shared request for calls whose only parameter is the session token; unlike the other requests
 * here, it also has a getter for it.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 只需要token的请求
 */
public class OnlyNeedTokenReqBean extends BaseRequestBean {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
