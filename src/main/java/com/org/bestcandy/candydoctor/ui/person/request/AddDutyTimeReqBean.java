/*
 * Carries one new duty period, made of start and end times, a weeks value and the token, each
 * stored by a plain setter.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 增加值班时间
 */
public class AddDutyTimeReqBean extends BaseRequestBean {

	/**
	 * Times are kept as strings, and nothing here checks that the end follows the start or that
	 * either is set.
	 */
	private String endTime;
	private String startTime;
	private String token;
	private String weeks;

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}
}
