/*
 * Names a service package by packageId, the same field name GetDoctorPackageListResbean entries
 * carry, with the token for a details request.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class GetServerDetailsReqBean extends BaseRequestBean {

	private String packageId;
	private String token;

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
