/*
 * Paged request for a patient's monthly reports, by mobile, with pageNo and pageSize choosing the
 * page; both ints start at 0 until set.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取月报列表
 */
public class GetMonthReportListReqBean extends BaseRequestBean {

	private String customerMobile;
	private int pageNo;
	private int pageSize;
	private String token;

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
