package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 保存认证信息
 */
public class SaveRegisterInfoReqBean extends BaseRequestBean {

	private String cardholderName;
	private String departmentId;
	private String doctorName;
	private String hospitalId;
	private String idCard;
	private String openingBankCard;
	private String openingBankId;
	private String positionalTitleId;
	private String roleId;
	private String[] specialtys;
	private String synopsis;
	private String token;
	private String welcomeToLanguage;

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setOpeningBankCard(String openingBankCard) {
		this.openingBankCard = openingBankCard;
	}

	public void setOpeningBankId(String openingBankId) {
		this.openingBankId = openingBankId;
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
