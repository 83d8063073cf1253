/*
 * Request data for creating a detection task: a token, the task id and the customer's mobile
 * number, held as plain strings with getters and setters.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * No constructor sets these fields, so each one stays null until its setter runs.
 */
public class CreateDetectionTaskReqBean extends BaseRequestBean {
	private String token;
	private String detectionTaskId;
	private String customerMobile;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getDetectionTaskId() {
		return detectionTaskId;
	}
	public void setDetectionTaskId(String detectionTaskId) {
		this.detectionTaskId = detectionTaskId;
	}
	public String getCustomerMobile() {
		return customerMobile;
	}
	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	
}
