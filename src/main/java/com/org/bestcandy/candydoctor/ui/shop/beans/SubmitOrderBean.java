/*
 * Response bean for a submitted order, with the order details nested in a public result field of
 * type OrderInfo.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

public class SubmitOrderBean extends BaseResponseBean implements Serializable {

	public OrderInfo result;

	public SubmitOrderBean.OrderInfo getResult() {
		return result;
	}

	public void setResult(SubmitOrderBean.OrderInfo result) {
		this.result = result;
	}

	public class OrderInfo implements Serializable{
		public String orderNo;   		//订单编号.
		public String orderId;			//订单ID.
		/**
		 * The payable amount is a double while balance is a string, so balance must be parsed
		 * before the two can be compared.
		 */
		public double totalAmount;  	//应付金额.
		public String balance;    	//剩余可用余额.

	}

}
