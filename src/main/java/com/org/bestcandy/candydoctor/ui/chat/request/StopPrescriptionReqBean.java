/*
 * Request data for stopping a prescription: token, customer mobile and prescription id, the same
 * three fields as the details request, held as strings with plain accessors.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

public class StopPrescriptionReqBean extends BaseRequestBean{
	private String token;
	private String customerMobile;
	/**
	 * Fields stay null until set, and the setters store whatever they receive.
	 */
	private String prescriptionId;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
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
	
	
}
