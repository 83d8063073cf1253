/*
 * Bundles the user's first-step profile as display text with matching ids, so one event can
 * deliver it. The fields are the name, portrait, level, hospital and office. Each id sits next to
 * its label, so a subscriber can show the label and store the id. Every value is kept exactly as
 * passed.
 */
package com.org.bestcandy.candydoctor.ui.person.event;

public class UserInfoStep1Event {

	private String userName;
	private String userLever;
	private String userLeverId;
	private String userHospital;
	private String userHospitalId;
	private String userOffice;
	private String userOfficeId;
	private String userPortrait;

	/**
	 * The argument order is name, portrait, then three label-and-id pairs (level, hospital,
	 * office). It differs from the field order, so a swapped pair would store an id in a label
	 * field without any error.
	 */
	public UserInfoStep1Event(String name, String portrait, String lever, String leverId, String hospital, String hospitalId, String office, String officeId) {
		userName = name;
		userPortrait = portrait;
		userLever = lever;
		userLeverId = leverId;
		userHospital = hospital;
		userHospitalId = hospitalId;
		userOffice = office;
		userOfficeId = officeId;
		
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserLever() {
		return userLever;
	}

	public void setUserLever(String userLever) {
		this.userLever = userLever;
	}

	public String getUserLeverId() {
		return userLeverId;
	}

	public void setUserLeverId(String userLeverId) {
		this.userLeverId = userLeverId;
	}

	public String getUserHospital() {
		return userHospital;
	}

	public void setUserHospital(String userHospital) {
		this.userHospital = userHospital;
	}

	public String getUserHospitalId() {
		return userHospitalId;
	}

	public void setUserHospitalId(String userHospitalId) {
		this.userHospitalId = userHospitalId;
	}

	public String getUserOffice() {
		return userOffice;
	}

	public void setUserOffice(String userOffice) {
		this.userOffice = userOffice;
	}

	public String getUserOfficeId() {
		return userOfficeId;
	}

	public void setUserOfficeId(String userOfficeId) {
		this.userOfficeId = userOfficeId;
	}

	public String getUserPortrait() {
		return userPortrait;
	}

	public void setUserPortrait(String userPortrait) {
		this.userPortrait = userPortrait;
	}

}
