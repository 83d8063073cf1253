/*
 * Request for one patient's monitoring tasks, named by mobile, with the session token; both fields
 * are set-only.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数：/detection/getCustomerDetectionTask
 */
public class GetPatientDetectionListReqBean extends BaseRequestBean {

	private String customerMobile;
	private String token;

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
