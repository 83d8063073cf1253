/*
 * Response carrying the member list version number as a long, which defaults to 0.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 获取会员列表的版本号
 */
public class GetVipUserVersionResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private long version;

	public long getVersion() {
		return version;
	}
}
