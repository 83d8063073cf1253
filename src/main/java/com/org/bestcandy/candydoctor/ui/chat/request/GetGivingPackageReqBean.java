/*
 * Request data for giving a package to a customer: token, customer mobile and package id, each a
 * string read and written through plain accessors.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 赠送套餐
 * 
 */
public class GetGivingPackageReqBean extends BaseRequestBean {
	/**
	 * Fields start null, and the setters accept any value, including null or empty.
	 */
	private String token;
	private String customerMobile;
	private String packageId;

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

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
}
