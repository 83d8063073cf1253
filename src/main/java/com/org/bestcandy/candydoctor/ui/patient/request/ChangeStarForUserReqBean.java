/*
 * Request to toggle the star on a patient. The patient is identified by mobile number, and the
 * request carries the session token.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 给患者加星或取消星标
 */
public class ChangeStarForUserReqBean extends BaseRequestBean {

	private String customerMobile;
	private String token;

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
