/*
 * Request body for signing up or logging in with a mobile phone number and the verification code
 * it received; both fields are write-only here.
 */
package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 手机号加验证码注册或登录
 */
public class RigsterReqBean extends BaseRequestBean {

	private String mobilePhone;
	private String verificationCode;

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
}
