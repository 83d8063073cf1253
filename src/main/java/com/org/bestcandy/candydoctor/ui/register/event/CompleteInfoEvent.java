/*
 * Carries a step-navigation request over the event bus as three plain values set at construction
 * and readable or changeable through the getters and setters.
 */
package com.org.bestcandy.candydoctor.ui.register.event;

/**
 * 完善信息事件
 *
 */
public class CompleteInfoEvent {
	
	
	/**
	 * 子页面
	 */
	private int mPosition;
	
	/**
	 * 上一步还是下一步
	 */
	
	private boolean mNextStep;
	
	/**
	 * 是否是最后一个提交按钮
	 */
	
	private boolean mIsCommit;
	
	public CompleteInfoEvent(int mPosition, boolean mNextStep,boolean mIsCommit) {
		super();
		this.mPosition = mPosition;
		this.mNextStep = mNextStep;
		this.mIsCommit=mIsCommit;
	}
	
	/**
	 * Leaves mIsCommit at its default false, so only the three-argument constructor marks an event
	 * as a commit unless setmIsCommit is called later.
	 */
	public CompleteInfoEvent(int mPosition, boolean mNextStep) {
		super();
		this.mPosition = mPosition;
		this.mNextStep = mNextStep;
	}
	
	
	
	public void setmNextStep(boolean mNextStep) {
		this.mNextStep = mNextStep;
	}



	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}



	public boolean ismNextStep() {
		return mNextStep;
	}

	public int getmPosition() {
		return mPosition;
	}

	public boolean ismIsCommit() {
		return mIsCommit;
	}

	public void setmIsCommit(boolean mIsCommit) {
		this.mIsCommit = mIsCommit;
	}
}
