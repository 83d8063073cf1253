/*
 * Request to delete one patient group, identified by its group id, sent with the session token.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 删除分组
 */
public class DeleteGroupReqBean extends BaseRequestBean {

	private String groupId;
	private String token;

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
