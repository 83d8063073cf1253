/*
 * Request carrying a bulk message for several patients: the token, the recipients' mobile numbers,
 * a message type code and the text. Each field can only be set, through its setter.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 保存群发消息
 */
public class SaveGroupMsgSendReqBean extends BaseRequestBean {

	private String token;
	// 接收患者的手机号，逗号分隔
	private String customerMobiles;
	// 1:文字
	private String messageType;
	/**
	 * Message body, read according to messageType.
	 */
	private String context;

	public void setToken(String token) {
		this.token = token;
	}

	public void setCustomerMobiles(String customerMobiles) {
		this.customerMobiles = customerMobiles;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
