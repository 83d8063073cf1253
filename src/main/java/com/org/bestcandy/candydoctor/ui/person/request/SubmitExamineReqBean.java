/*
 * Submits a doctor's details for certification review: name; hospital, department and title ids;
 * and the token. SaveBasicUserInfoReqBean carries these same fields and also adds role,
 * specialties, synopsis and welcome text. Each value is set here without checks.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数：提交认证审核，带上第一步填写的资料
 */
public class SubmitExamineReqBean extends BaseRequestBean {
	private String departmentId;
	private String doctorName;
	private String hospitalId;
	private String positionalTitleId;
	private String token;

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

	public void setToken(String token) {
		this.token = token;
	}
}
