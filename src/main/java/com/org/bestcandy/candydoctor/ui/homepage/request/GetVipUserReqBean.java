/*
 * Request carrying only the session token, for fetching the member patient list.
 */
package com.org.bestcandy.candydoctor.ui.homepage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取会员患者列表
 */
public class GetVipUserReqBean extends BaseRequestBean {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
