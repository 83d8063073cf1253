/*
 * Request body for the province list, carrying just the session token through a setter.
 */
package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取医院省份列表
 */
public class GetProvinceListReqBean extends BaseRequestBean {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
