/*
 * Request body asking for the hospitals of one chosen city, holding the city id and the session
 * token; only setters are declared.
 */
package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取医院（市选择之后）
 */
public class GetHospitalListReqBean extends BaseRequestBean {

	private String cityId;
	private String token;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
