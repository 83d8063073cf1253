/*
 * Request parameters for looking up a user by chat id: the id and the session token, both
 * write-only.
 */
package com.org.bestcandy.candydoctor.ui.homepage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 根据环信id获取患者信息
 */
public class GetUserInfoByEmchatIdReqBean extends BaseRequestBean {

	private String emChatId;
	private String token;

	public void setEmChatId(String emChatId) {
		this.emChatId = emChatId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
