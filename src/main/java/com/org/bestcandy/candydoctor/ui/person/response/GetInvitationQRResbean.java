/*
 * Carries the URL of the QR code for inviting patients, returned by getUrl and null unless filled
 * from outside this class.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 邀请患者的二维码链接
 */
public class GetInvitationQRResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}
}
