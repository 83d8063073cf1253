/*
 * Request payload that adds a token, a work message id and an alarm id to the BaseRequestBean
 * fields, each with a plain getter and setter and no checks, so any of them may stay null.
 */
package com.org.bestcandy.candydoctor.ui.workbench.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

public class ReadWorkMessageReqBean extends BaseRequestBean {

	private String token;
	private String workMessageId;
	private String alarmId;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getWorkMessageId() {
		return workMessageId;
	}
	public void setWorkMessageId(String workMessageId) {
		this.workMessageId = workMessageId;
	}
	public String getAlarmId() {
		return alarmId;
	}
	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}
	
	
}
