/*
 * Response model for submitting a points order. Its single result field holds the new order's id,
 * its number and the total points charged.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

public class SubmitCreditsOrderBean extends BaseResponseBean implements Serializable {

	/**
	 * Stays null until the response parser fills it, because the class has no setter.
	 */
	private OrderInfo result;

	public OrderInfo getResult() {
		return result;
	}

	public class OrderInfo implements Serializable {
		private String orderId;
		private String orderNo;
		private int totalIntegral;
		
		public String getOrderId() {
			return orderId;
		}
		
		public String getOrderNo() {
			return orderNo;
		}
		
		public int getTotalIntegral() {
			return totalIntegral;
		}
	}
}
