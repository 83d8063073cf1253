/*
 * Request body asking for the cities of one province, holding the province id and the session
 * token; setters only, no getters declared.
 */
package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 根据省ID获取市列表
 */
public class GetCityListReqBean extends BaseRequestBean {

	private String provinceId;
	private String token;

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
