/*
 * Set-only request asking for one goods item by id, together with the token; fields left unset
 * stay null.
 */
package com.org.bestcandy.candydoctor.ui.shop.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class GetGoodDetailsReqBean extends BaseRequestBean {

	private String goodsId;
	private String token;

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
