/*
 * Collects a doctor's basic profile for saving: name; hospital, department, title and role ids;
 * specialties; a synopsis; a welcome text; and the token. Each setter stores its argument as
 * given, with no validation.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class SaveBasicUserInfoReqBean extends BaseRequestBean {

	private String departmentId;
	private String doctorName;
	private String hospitalId;
	private String positionalTitleId;
	private String roleId;
	/**
	 * The array is stored by reference and not copied, so any later change the caller makes to its
	 * elements shows in this request.
	 */
	private String[] specialtys;
	private String synopsis;
	private String token;
	private String welcomeToLanguage;

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setPositionalTitleId(String positionalTitleId) {
		this.positionalTitleId = positionalTitleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setSpecialtys(String[] specialtys) {
		this.specialtys = specialtys;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWelcomeToLanguage(String welcomeToLanguage) {
		this.welcomeToLanguage = welcomeToLanguage;
	}
}
