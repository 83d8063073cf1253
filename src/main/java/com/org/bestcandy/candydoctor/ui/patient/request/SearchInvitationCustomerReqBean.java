/*
 * Request to look up a patient to invite by mobile number, sent with the session token.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 按手机号搜索要邀请的患者
 */
public class SearchInvitationCustomerReqBean extends BaseRequestBean {

	private String customerMobile;
	private String token;

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
