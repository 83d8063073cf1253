/*
 * Holds the five text values entered for expert certification, so one event object can hand them
 * all to a subscriber. The values are a name, a hospital, a level, a credit and a stuff entry.
 */
package com.org.bestcandy.candydoctor.ui.person.event;

public class ExpertCertificationInfoPassEvent {

	private String mName;
	private String mHospital;
	private String mLever;
	private String mCredit;
	private String mStuff;

	/**
	 * Each argument is stored as given, with no null or empty check, so a receiver may see null in
	 * any of the five values.
	 */
	public ExpertCertificationInfoPassEvent(String name, String hospital, String lever, String credit, String stuff) {
		mName = name;
		mHospital = hospital;
		mLever = lever;
		mCredit = credit;
		mStuff = stuff;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmHospital() {
		return mHospital;
	}

	public void setmHospital(String mHospital) {
		this.mHospital = mHospital;
	}

	public String getmLever() {
		return mLever;
	}

	public void setmLever(String mLever) {
		this.mLever = mLever;
	}

	public String getmCredit() {
		return mCredit;
	}

	public void setmCredit(String mCredit) {
		this.mCredit = mCredit;
	}

	public String getmStuff() {
		return mStuff;
	}

	public void setmStuff(String mStuff) {
		this.mStuff = mStuff;
	}
}
