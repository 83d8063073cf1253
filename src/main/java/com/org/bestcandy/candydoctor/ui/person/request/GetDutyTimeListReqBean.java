/*
 * Asks for the duty time list, and the token is its only field.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取值班时间列表
 */
public class GetDutyTimeListReqBean extends BaseRequestBean {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
