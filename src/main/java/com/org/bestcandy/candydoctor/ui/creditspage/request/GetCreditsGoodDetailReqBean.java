/*
 * Request for one goods item's details by goods id, plus the token; both fields are set through
 * setters.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取商品详情
 */
public class GetCreditsGoodDetailReqBean extends BaseRequestBean {

	private String goodsId;
	private String token;

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
