/*
 * Set-only request naming one order by id for its details, together with the token; fields left
 * unset stay null.
 */
package com.org.bestcandy.candydoctor.ui.shop.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class GetOrderDetailReqBean extends BaseRequestBean {

	private String orderId;
	private String token;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
