/*
 * Paged goods list request with optional filters for goods type, keyword, shop user id and shop
 * user type, plus page number, page size and token. All fields are set-only: unset strings stay
 * null and unset page values stay 0.
 */
package com.org.bestcandy.candydoctor.ui.shop.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class GetGoodListReqBean extends BaseRequestBean {

	private String goodsTypeId;
	private String key;
	private int pageNo;
	private int pageSize;
	private String shopUserId;
	private String shopUserType;
	private String token;

	public void setGoodsTypeId(String goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setShopUserId(String shopUserId) {
		this.shopUserId = shopUserId;
	}

	public void setShopUserType(String shopUserType) {
		this.shopUserType = shopUserType;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
