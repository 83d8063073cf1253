/*
 * Request data for sending a message: the token plus receiver type, receiver mobile and message
 * type. Every field is a string, so this class does not check the type codes against any set of
 * values.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

public class GetSendMessageReqBean extends BaseRequestBean {
	private String token;
	/**
	 * A plain string field; this class accepts any value here, including null.
	 */
	private String receiveUserType;
	private String receiveUserMobile;
	private String messageType;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getReceiveUserType() {
		return receiveUserType;
	}

	public void setReceiveUserType(String receiveUserType) {
		this.receiveUserType = receiveUserType;
	}

	public String getReceiveUserMobile() {
		return receiveUserMobile;
	}

	public void setReceiveUserMobile(String receiveUserMobile) {
		this.receiveUserMobile = receiveUserMobile;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

}
