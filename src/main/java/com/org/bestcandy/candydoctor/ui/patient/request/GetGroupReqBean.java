/*
 * Request carrying only the session token, for fetching the doctor's patient groups.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取分组列表
 */
public class GetGroupReqBean extends BaseRequestBean {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
