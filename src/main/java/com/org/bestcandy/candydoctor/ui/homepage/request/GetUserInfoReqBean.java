/*
 * Request carrying only the session token, for fetching the doctor's own profile.
 */
package com.org.bestcandy.candydoctor.ui.homepage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取医生自己的用户信息
 */
public class GetUserInfoReqBean extends BaseRequestBean {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
