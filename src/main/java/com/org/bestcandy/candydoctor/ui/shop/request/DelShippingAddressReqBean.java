/*
 * Set-only request naming one shipping address by id, plus the token; fields left unset stay null.
 */
package com.org.bestcandy.candydoctor.ui.shop.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class DelShippingAddressReqBean extends BaseRequestBean {

	private String addressId;
	private String token;

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
