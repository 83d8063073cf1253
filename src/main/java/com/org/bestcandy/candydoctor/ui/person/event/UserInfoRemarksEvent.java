/*
 * Wraps one remarks string so it can be posted as an event and read back by its subscriber.
 */
package com.org.bestcandy.candydoctor.ui.person.event;

public class UserInfoRemarksEvent {

	private String infoRemarks;

	public UserInfoRemarksEvent(String remarks) {
		infoRemarks = remarks;

	}

	public String getInfoRemarks() {
		return infoRemarks;
	}

	public void setInfoRemarks(String infoRemarks) {
		this.infoRemarks = infoRemarks;
	}

}
