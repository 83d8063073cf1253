/*
 * Carries the URL of the QR code for inviting doctors, and getUrl returns null unless the field is
 * filled from outside.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 邀请医生的二维码链接
 */
public class GetInvitationDoctorQRResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
}
