/*
 * Request for the user's fast reply list; the session token is its only field.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取快捷回复列表
 */
public class GetFastReplyListReqBean extends BaseRequestBean {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
