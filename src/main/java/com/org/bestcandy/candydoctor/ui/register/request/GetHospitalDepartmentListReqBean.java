/*
 * Request body asking for the departments of one hospital, holding the hospital id and the session
 * token; only setters are declared.
 */
package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取科室列表
 */
public class GetHospitalDepartmentListReqBean extends BaseRequestBean {

	private String hospitalId;
	private String token;

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
