/*
 * Request body for the role list, carrying just the session token through a setter.
 */
package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取角色列表
 */
public class GetRoleListReqBean extends BaseRequestBean {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
