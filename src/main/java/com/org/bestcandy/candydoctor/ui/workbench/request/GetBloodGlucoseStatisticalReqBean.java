/*
 * Paged statistics request over a date range: start and end dates as strings, page number, page
 * size and token, all set-only. The dates are passed on as given, with no check of format or
 * order.
 */
package com.org.bestcandy.candydoctor.ui.workbench.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 正常四类点人数
 */
public class GetBloodGlucoseStatisticalReqBean extends BaseRequestBean {

	private String endDate;
	private int pageNo;
	private int pageSize;
	private String startDate;
	private String token;

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
