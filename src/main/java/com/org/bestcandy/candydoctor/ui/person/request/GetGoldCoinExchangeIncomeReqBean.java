/*
 * Carries a gold coin amount, kept as a string exactly as the caller sets it, and the token for an
 * exchange income request.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class GetGoldCoinExchangeIncomeReqBean extends BaseRequestBean {

	private String goldCoin;
	private String token;

	public void setGoldCoin(String goldCoin) {
		this.goldCoin = goldCoin;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
