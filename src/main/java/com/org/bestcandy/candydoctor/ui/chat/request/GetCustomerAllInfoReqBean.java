/*
 * Request for a patient's full profile, keyed by the patient's mobile and sent with the session
 * token; both fields are set-only.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取客户详情
 */
public class GetCustomerAllInfoReqBean extends BaseRequestBean {

	private String customerMobile;
	private String token;

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
