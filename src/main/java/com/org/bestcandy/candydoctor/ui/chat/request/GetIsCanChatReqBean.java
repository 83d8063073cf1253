/*
 * Request asking whether chatting with a given patient is allowed now; the patient is named by
 * mobile, and the session token is sent with it.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 判断用户是否可聊天
 */
public class GetIsCanChatReqBean extends BaseRequestBean {

	private String customerMobile;
	private String token;

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
