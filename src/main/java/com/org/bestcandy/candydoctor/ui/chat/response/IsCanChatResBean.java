/*
 * Has the same shape as GetIsCanChatResbean: a chartRight flag plus an IsChartRightResult holding
 * chatEnable, remainingTime and remainingCount. Here the outer class also declares Serializable.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 获取是否能够聊天
 * @Title: IsCanChatResBean.java
 */
public class IsCanChatResBean extends BaseResponseBean implements Serializable{


	/**
	 * This is a primitive, so it is false when never set. It is not derived from
	 * result.chatEnable, and the two can hold different values.
	 */
	private boolean chartRight;
	private IsChartRightResult result;
	
	public boolean isChartRight() {
		return chartRight;
	}
	public void setChartRight(boolean chartRight) {
		this.chartRight = chartRight;
	}
	public IsChartRightResult getResult() {
		return result;
	}
	public void setResult(IsChartRightResult result) {
		this.result = result;
	}
	/**
	 * This is a static nested class with package-private fields, so code in this package can set
	 * them directly as well as through the setters. A new instance starts with false, 0 and 0.
	 */
	public static class IsChartRightResult{
		boolean chatEnable;//可以不可以聊天
		long remainingTime;//剩余总时间
		int remainingCount;//剩余总条数
		public boolean isChatEnable() {
			return chatEnable;
		}
		public void setChatEnable(boolean chatEnable) {
			this.chatEnable = chatEnable;
		}
		public long getRemainingTime() {
			return remainingTime;
		}
		public void setRemainingTime(long remainingTime) {
			this.remainingTime = remainingTime;
		}
		public int getRemainingCount() {
			return remainingCount;
		}
		public void setRemainingCount(int remainingCount) {
			this.remainingCount = remainingCount;
		}
		
		
	}
	
	
}
