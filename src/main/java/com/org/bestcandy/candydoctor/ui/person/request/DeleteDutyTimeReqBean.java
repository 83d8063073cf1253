/*
 * Names the duty period to remove by dutyId, the same field name each Detail in
 * GetDutyTimeListResbean carries, plus the token.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 删除值班时间
 */
public class DeleteDutyTimeReqBean extends BaseRequestBean {

	private String dutyId;
	private String token;

	public void setDutyId(String dutyId) {
		this.dutyId = dutyId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
