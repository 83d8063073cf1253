/*
 * Request data naming one prescription to look up: token, customer mobile and prescription id,
 * held as strings with plain accessors.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

public class GetPrescriptionDetailsReqBean extends BaseRequestBean {
	private String token;
	private String customerMobile;
	private String prescriptionId;

	/**
	 * Setters store the value as given, with no trimming or validation, so null or empty values
	 * pass through unchanged.
	 */
	public String getCustomerMobile() {
		return customerMobile;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public String getPrescriptionId() {
		return prescriptionId;
	}

	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
