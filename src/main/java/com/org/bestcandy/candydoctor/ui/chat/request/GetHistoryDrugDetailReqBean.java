/*
 * Request naming one past medication plan by drugPlanId, with the session token; both fields are
 * set-only.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数：/customer/getHistoryDrugPlanInfo
 */
public class GetHistoryDrugDetailReqBean extends BaseRequestBean {

	private String drugPlanId;
	private String token;

	public void setDrugPlanId(String drugPlanId) {
		this.drugPlanId = drugPlanId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
