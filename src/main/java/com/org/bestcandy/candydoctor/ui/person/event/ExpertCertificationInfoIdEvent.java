/*
 * Carries the hospital, office and level ids chosen during certification as one value. Readers use
 * the getters and setters.
 */
package com.org.bestcandy.candydoctor.ui.person.event;

public class ExpertCertificationInfoIdEvent {

	private String userLeverId;
	private String userHospitalId;
	private String userOfficeId;

	/**
	 * The parameters come in hospital, office, level order, which differs from the field order, so
	 * callers must pass them in that sequence.
	 */
	public ExpertCertificationInfoIdEvent(String hospitalId, String officeId, String leverId) {
		userHospitalId = hospitalId;
		userOfficeId = officeId;
		userLeverId = leverId;
	}

	public String getUserLeverId() {
		return userLeverId;
	}

	public void setUserLeverId(String userLeverId) {
		this.userLeverId = userLeverId;
	}

	public String getUserHospitalId() {
		return userHospitalId;
	}

	public void setUserHospitalId(String userHospitalId) {
		this.userHospitalId = userHospitalId;
	}

	public String getUserOfficeId() {
		return userOfficeId;
	}

	public void setUserOfficeId(String userOfficeId) {
		this.userOfficeId = userOfficeId;
	}

}
