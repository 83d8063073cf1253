/*
 * Carries a step position and two flags between the screens of a multi-step expert-certification
 * flow. Subscribers read the position and flags to decide whether to move on or to submit.
 */
package com.org.bestcandy.candydoctor.ui.person.event;

public class ExpertCertificationInfoEvent {

	private int mPosition;
	private boolean mNextStep;
	private boolean mIsCommit;

	public ExpertCertificationInfoEvent(int position, boolean nextStep, boolean isCommit) {
		mPosition = position;
		mNextStep = nextStep;
		mIsCommit = isCommit;
	}

	/**
	 * This constructor leaves mIsCommit at its default of false, so an event built here never
	 * reports a commit.
	 */
	public ExpertCertificationInfoEvent(int position, boolean nextStep) {
		mPosition = position;
		mNextStep = nextStep;
	}

	public boolean ismNextStep() {
		return mNextStep;
	}

	public void setmNextStep (boolean mNextStep) {
		this.mNextStep = mNextStep;
	}
	
	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition (int mPosition) {
		this.mPosition = mPosition;
	}

	public boolean ismIsCommit () {
		return mIsCommit;
	}

	public void setmIsCommit (boolean mIsCommit) {
		this.mIsCommit = mIsCommit;
	}
}
