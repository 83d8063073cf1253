/*
 * Request for adding a fast reply: the reply text and the session token, both set-only.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 增加快捷回复
 */
public class AddFastReplyReqBean extends BaseRequestBean {

	private String content;
	private String token;

	public void setContent(String content) {
		this.content = content;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
