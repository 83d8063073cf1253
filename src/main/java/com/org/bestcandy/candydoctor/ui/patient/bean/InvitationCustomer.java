/*
 * Read-only profile of a patient found for invitation: name, mobile, sex, height, weight,
 * birthday, portrait and chat id. Height, weight and birthday are plain strings, so no units or
 * formats are enforced here.
 */
package com.org.bestcandy.candydoctor.ui.patient.bean;

import java.io.Serializable;

/**
 * 被邀请的患者
 */
public class InvitationCustomer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String mobile;
	private String sex;
	private String height;
	private String weight;
	private String birthday;
	private String portrait;
	private String emChatId;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSex() {
		return sex;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getEmChatId() {
		return emChatId;
	}
}
