/*
 * Request to reorder groups, sent with the session token. The order of ids in the array is the new
 * group order.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 分组排序，按给出的分组id顺序
 */
public class SortGroupReqBean extends BaseRequestBean {

	private String[] groupIds;
	private String token;

	/**
	 * The array reference is kept as given, so later edits to it by the caller change this
	 * request.
	 */
	public void setGroupIds(String[] groupIds) {
		this.groupIds = groupIds;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
