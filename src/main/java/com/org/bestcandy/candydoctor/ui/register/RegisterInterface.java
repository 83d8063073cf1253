/*
 * Base for register-screen listeners: each method is an empty hook for one kind of server result
 * (dictionary lists, hospitals, codes, registration, login, head-image upload, groups), so a
 * subclass overrides only those it needs. The class is abstract and implements BaseUICallBack, so
 * a concrete subclass must still supply whatever BaseUICallBack requires.
 */
package com.org.bestcandy.candydoctor.ui.register;

import com.org.bestcandy.candydoctor.ui.patient.response.GetGroupResbean;
import com.org.bestcandy.candydoctor.ui.register.response.AutoLoginResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetCityListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetHospitalDepartmentListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetHospitalListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetOpeningBankListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetPositionalListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetProvinceListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetRoleListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetSpecialtyListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetVerificationCodeResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetVoiceCodeResbean;
import com.org.bestcandy.candydoctor.ui.register.response.RegisterResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadHeadimgResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class RegisterInterface implements BaseUICallBack {

	/**
	 * Default no-op; a result that the subclass does not override is ignored without error.
	 */
	public void getProvinceListSuccess(GetProvinceListResbean resbean) {

	}

	public void getCityListSuccess(GetCityListResbean resbaen) {

	}

	public void getVerificationCodeSuccess(GetVerificationCodeResbean resBean) {

	}

	public void getVoiceCodeSuccess(GetVoiceCodeResbean resBean) {

	}

	public void registerSuccess(RegisterResbean resBean) {

	}
	
	public void autoLoginSuccess(AutoLoginResbean resBean) {

	}

	/**
	 * Unlike the other hooks, this takes a list position rather than a response bean, so it serves
	 * a selection rather than a server reply.
	 */
	public void doSelectAction(int position) {

	}

	// 获取字典中的角色列表
	public void getRoleListSuccess(GetRoleListResbean resbean) {

	}

	// 获取字典中的职位列表
	public void getPositionalListSuccess(GetPositionalListResbean resbean) {

	}

	// 获取字典中的开户行列表
	public void getOpeningBankListSuccess(GetOpeningBankListResbean resbean) {

	}

	// 获取字典中的专长列表
	public void getSpecialtyListSuccess(GetSpecialtyListResbean resbean) {

	}

	// 获取平台的医院列表
	public void getHospitalSuccess(GetHospitalListResbean resbean) {

	}

	// 根据医院获取科室
	public void getHospitalDepartmentSuccess(GetHospitalDepartmentListResbean resbean) {

	}

	// 头像上传
	public void uploadHeadImgSuccess(UploadHeadimgResbean resbean) {

	}
	/**
	 * The only hook here whose bean comes from the patient response package rather than the
	 * register one.
	 */
	public void getGroupSuccess(GetGroupResbean resbean) {

	}
}
