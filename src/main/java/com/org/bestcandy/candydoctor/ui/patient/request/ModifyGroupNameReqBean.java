/*
 * Request to rename a patient group. The group id picks the group, newGroupName is the
 * replacement, and the token identifies the session.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 修改分组名称
 */
public class ModifyGroupNameReqBean extends BaseRequestBean {

	private String groupId;
	private String newGroupName;
	private String token;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setNewGroupName(String newGroupName) {
		this.newGroupName = newGroupName;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
