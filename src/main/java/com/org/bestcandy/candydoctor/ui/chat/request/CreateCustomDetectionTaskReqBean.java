/*
 * Request for creating a custom monitoring task for one patient. It holds a task name plus seven
 * arrays, one per weekday, each listing the time slots to test that day. All fields are set-only.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数：/detection/createCustomDetectionTask
 */
public class CreateCustomDetectionTaskReqBean extends BaseRequestBean {

	private String token;
	private String customerMobile;
	private String name;
	// 周一到周日各自要测的时段
	private String[] week1;
	private String[] week2;
	private String[] week3;
	private String[] week4;
	private String[] week5;
	private String[] week6;
	private String[] week7;

	public void setToken(String token) {
		this.token = token;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Each array is stored as passed, not copied, so changing it after this call changes the
	 * request.
	 */
	public void setWeek1(String[] week1) {
		this.week1 = week1;
	}

	public void setWeek2(String[] week2) {
		this.week2 = week2;
	}

	public void setWeek3(String[] week3) {
		this.week3 = week3;
	}

	public void setWeek4(String[] week4) {
		this.week4 = week4;
	}

	public void setWeek5(String[] week5) {
		this.week5 = week5;
	}

	public void setWeek6(String[] week6) {
		this.week6 = week6;
	}

	public void setWeek7(String[] week7) {
		this.week7 = week7;
	}
}
