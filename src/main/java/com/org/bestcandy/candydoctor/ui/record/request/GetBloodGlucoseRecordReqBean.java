/*
 * Asks for one customer's blood glucose records between startDate and endDate, picking the
 * customer by mobile number; the dates are strings in whatever format the caller sets.
 */
package com.org.bestcandy.candydoctor.ui.record.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取血糖信息
 */
public class GetBloodGlucoseRecordReqBean extends BaseRequestBean {

	private String customerMobile;
	private String endDate;
	private String startDate;
	private String token;

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
