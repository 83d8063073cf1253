/*
 * Request for the configuration used to build a new prescription; it needs only the session token.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取新处方配置信息
 */
public class GetNewPrescriptionConfigReqBean extends BaseRequestBean {

	private String token;

	public void setToken(String token) {
		this.token = token;
	}
}
