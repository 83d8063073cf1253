/*
 * Request for a freight quote: province, city and district names, a goods count, a logistics type
 * and the token. There are setters only and no getters.
 */
package com.org.bestcandy.candydoctor.ui.shop.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数：/shop/calculateIntegralFreight
 */
public class CalculateFreightReqBean extends BaseRequestBean {

	private String city;
	private String district;
	/**
	 * This int defaults to 0, so skipping setGoodsSize leaves a count of zero.
	 */
	private int goodsSize;
	private String logisticsType;
	private String province;
	private String token;

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setGoodsSize(int goodsSize) {
		this.goodsSize = goodsSize;
	}

	public void setLogisticsType(String logisticsType) {
		this.logisticsType = logisticsType;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
