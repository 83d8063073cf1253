/*
 * Shipment tracking data: a courier number, a current state and a list of tracking entries, all
 * read through getters. Unlike most beans here, it does not extend BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息：快递单号、当前状态和跟踪记录
 */
public class LogisticsBean implements Serializable {

	private String courierNumber;// 快递单号
	private String currentState;// 当前状态
	/**
	 * The entries stay in whatever order they are given; nothing here sorts them by time.
	 */
	private List<LogisticsData> data;// 跟踪记录

	public String getCourierNumber() {
		return courierNumber;
	}

	public String getCurrentState() {
		return currentState;
	}

	public List<LogisticsData> getData() {
		return data;
	}

	/**
	 * 一条跟踪记录
	 */
	public class LogisticsData implements Serializable {
		/**
		 * Each step is text plus a time string; the time is never parsed here.
		 */
		private String context;
		private String time;

		public String getContext() {
			return context;
		}

		public String getTime() {
			return time;
		}
	}
}
