/*
 * Pairs a chartRight flag with an IsChartRightResult that holds chatEnable, remainingTime and
 * remainingCount. The flag and the result object are set and read independently, and nothing here
 * keeps them consistent.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 获取是否能够聊天
 * @Title: GetIsCanChatResbean.java
 */
public class GetIsCanChatResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	private boolean chartRight;
	/**
	 * It is null until setResult runs, so reading result.isChatEnable() needs a null check first.
	 */
	private IsChartRightResult result;
	
	public IsChartRightResult getResult() {
		return result;
	}
	public void setResult(IsChartRightResult result) {
		this.result = result;
	}
	public boolean isChartRight() {
		return chartRight;
	}

	public void setChartRight(boolean chartRight) {
		this.chartRight = chartRight;
	}
	
	/**
	 * This is a static nested class, so it can be created on its own with new
	 * IsChartRightResult(). Its primitive fields start at false, 0 and 0.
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
