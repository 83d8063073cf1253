/*
 * Request body for a verification code sent to a mobile phone, with an int type choosing the
 * delivery channel.
 */
package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取验证码（短信或语音）
 */
public class GetVerificationCodeReqBean extends BaseRequestBean {

	private String mobilePhone;
	/**
	 * Defaults to 0 when setType is never called.
	 */
	private int type;

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setType(int type) {
		this.type = type;
	}
}
