/*
 * Request to invite and bind a patient, carrying the patient's profile and diagnosis details with
 * the session token. Every field, including height, weight and both dates, is a string set through
 * a write-only setter. The caller therefore formats each value, and any setter left uncalled
 * leaves its field null.
 */
package com.org.bestcandy.candydoctor.ui.patient.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 邀请并绑定患者
 */
public class InvitationCustomerBindReqBean extends BaseRequestBean {

	private String birthday;
	private String customerMobile;
	private String diagnosisDate;
	private String diabetesType;
	private String height;
	private String name;
	private String sex;
	private String token;
	private String weight;

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setDiagnosisDate(String diagnosisDate) {
		this.diagnosisDate = diagnosisDate;
	}

	public void setDiabetesType(String diabetesType) {
		this.diabetesType = diabetesType;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
