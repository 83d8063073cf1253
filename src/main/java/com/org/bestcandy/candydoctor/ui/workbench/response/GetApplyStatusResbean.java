/*
 * Response carrying one status string. Compare it as text, for example "1".equals(status), which
 * also handles null.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 开店申请状态："1" 为申请通过
 */
public class GetApplyStatusResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String status;

	public String getStatus() {
		return status;
	}
}
