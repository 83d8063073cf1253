/*
 * Request to move a patient, identified by mobile number, into the group with the given id. The
 * token identifies the session.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 把患者移到另一个分组
 */
public class MovePersonToGroupReqBean extends BaseRequestBean {

	private String customerMobile;
	private String groupId;
	private String token;

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
