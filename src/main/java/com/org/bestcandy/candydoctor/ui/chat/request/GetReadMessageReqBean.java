/*
 * Request marking one reminder message as read, by messageId, with the session token.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 标记提醒消息为已读
 */
public class GetReadMessageReqBean extends BaseRequestBean {

	private String messageId;
	private String token;

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
