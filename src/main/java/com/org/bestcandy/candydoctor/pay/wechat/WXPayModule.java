/*
 * Response of the WeChat unified order request. Besides the base error code and message, result
 * carries the server-signed fields needed to start a WeChat payment. These fields are only read
 * through getters, with nothing on the client to change them.
 */
package com.org.bestcandy.candydoctor.pay.wechat;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 微信统一下单的返回：发起微信支付所需的参数
 */
public class WXPayModule extends BaseResponseBean {

	private Data result;

	public Data getResult() {
		return result;
	}

	/**
	 * 服务器签好名的支付参数
	 */
	public static class Data {
		private String appId;
		private String partnerId;
		private String prepayId;
		private String nonceStr;
		private String timestamp;
		private String sign;

		public String getAppId() {
			return appId;
		}

		public String getPartnerId() {
			return partnerId;
		}

		public String getPrepayId() {
			return prepayId;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getSign() {
			return sign;
		}
	}
}
