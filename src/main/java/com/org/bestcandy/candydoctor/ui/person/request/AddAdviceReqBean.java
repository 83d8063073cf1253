/*
 * Holds the fields of a request that submits advice text with the client version, device name,
 * mobile phone and token; each setter stores its argument as given, and nothing in this class
 * reads the fields back.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class AddAdviceReqBean extends BaseRequestBean {

	private String clientVersion;
	private String content;
	private String deviceName;
	private String mobilePhone;
	private String token;

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
