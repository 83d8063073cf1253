/*
 * Request for a page of goods that can be exchanged for points, filtered by a key, with a page
 * number, page size and token.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数：/shop/getIntegralExchangeGoods
 */
public class GetExchangeGoodsReqBean extends BaseRequestBean {

	private String key;
	/**
	 * Both page fields stay 0 unless they are set.
	 */
	private int pageNo;
	private int pageSize;
	private String token;

	public void setKey(String key) {
		this.key = key;
	}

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
