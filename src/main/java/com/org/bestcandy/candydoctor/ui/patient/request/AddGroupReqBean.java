/*
 * Request to create a patient group. It carries the new group name and the session token.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 新建分组
 */
public class AddGroupReqBean extends BaseRequestBean {

	private String groupName;
	private String token;

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
