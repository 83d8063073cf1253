/*
 * Request to search the doctor's patients by keyword, sent with the session token.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 按关键字搜索患者
 */
public class SearchCustomerByKeyReqBean extends BaseRequestBean {

	private String key;
	private String token;

	public void setKey(String key) {
		this.key = key;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
