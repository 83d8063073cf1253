/*
 * The same date range and token as the paged statistics request, without the page fields. The
 * dates are unchecked strings and can only be set.
 */
package com.org.bestcandy.candydoctor.ui.workbench.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取血糖统计
 */
public class GetBloodGlucoseStatisticalReqBeanNoPage extends BaseRequestBean {

	private String endDate;
	private String startDate;
	private String token;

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
