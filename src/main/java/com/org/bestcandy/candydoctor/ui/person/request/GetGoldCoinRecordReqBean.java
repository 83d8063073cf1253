/*
 * Paged request for gold coin records; pageNo and pageSize stay 0 unless set, no range check is
 * made here, and the token is stored as given.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数：/coin/getGoldCoinRecord
 */
public class GetGoldCoinRecordReqBean extends BaseRequestBean {

	private int pageNo;
	private int pageSize;
	private String token;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
