/*
 * Callback base for the personal-center requests: doctor packages and services, certification and
 * basic-info completion, bank details, invitation QR codes, advice, settlement, income, gold-coin
 * exchange and package usage. Every method here has an empty body, so a subclass overrides only
 * the callbacks its request can trigger; AddBankInfoActivity's SaveRRes, for instance, overrides
 * saveUserBankInfoSuccess alone. Whatever BaseUICallBack declares is left to the subclasses, as
 * SaveRRes does with onFail and onSysFail.
 */
package com.org.bestcandy.candydoctor.ui.person;

import com.org.bestcandy.candydoctor.ui.chat.bean.GetPackageUsageResBean;
import com.org.bestcandy.candydoctor.ui.person.response.AddAdviceResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetBankInfoCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCanSettleMentInComeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCertificationStatusResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCurrentSettlementApplyResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorBasicInfoCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorPackageListResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldCoinExchangeIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldExchanageMoneyProrortionResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetInvitationDoctorQRResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetInvitationQRResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetServerDetailsResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetSettlementRecordResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetTotalIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.QualificationCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SaveBasicUserInfoResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SaveUserBankInfoResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SettlementApplySuccessResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SubmitExamineResbean;
import com.org.bestcandy.candydoctor.ui.person.response.UpdateDoctorPackageResbean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class PersonInterface implements BaseUICallBack{

	public void getDoctorPackageListSuccess(GetDoctorPackageListResbean resbean) {}
	public void getServerInfoSuccess(GetServerDetailsResbean resbean) {}
	public void updateDoctorPackageSuccess(UpdateDoctorPackageResbean resbean) {}
	public void qualificationCompleteSuccess(QualificationCompleteResbean resbean) {}
	public void getDoctorBasicInfoCompleteSuccess(GetDoctorBasicInfoCompleteResbean resbean) {}
	public void getCertificationStatusSuccess(GetCertificationStatusResbean resbean) {}
	public void saveBasicUserInfoSuccess(SaveBasicUserInfoResbean resbean) {}
	public void saveUserBankInfoSuccess(SaveUserBankInfoResbean resbean) {}
	public void getInvitationQRCodeSuccess(GetInvitationQRResbean resbean) {}
	public void getInvitationDoctorQRCodeSuccess(GetInvitationDoctorQRResbean resbean) {}
	public void addAdviceSuccess(AddAdviceResbean resbean) {}
	public void getBankInfoCompleteSuccess(GetBankInfoCompleteResbean resbean) {}
	public void getCurrentSettlementApplySuccess(GetCurrentSettlementApplyResbean resbean) {}
	/**
	 * Takes an OrderListBean from the shop package rather than a person response bean, so this
	 * result shares its data model with order lists.
	 */
	public void getGoldCoinExchangeRecordSuccess(OrderListBean resbean) {}
	public void getSettlementRecordSuccess(GetSettlementRecordResbean resbean) {}
	public void settleMentApplySuccess(SettlementApplySuccessResbean resbean) {}
	/**
	 * This method and the next four are named without the Success suffix, but like the others they
	 * take one response bean and do nothing by default.
	 */
	public void getCanSettleMentIncome(GetCanSettleMentInComeResbean resbean) {}
	public void getTotalIncome(GetTotalIncomeResbean resbean) {}
	public void getGoldCoinExchangeIncomeResbean(GetGoldCoinExchangeIncomeResbean resbean) {}
	/**
	 * The spellings getPakcageUsage and getGoldCoinExchangeProrortionResbean must be matched
	 * exactly by overrides; a method with a corrected spelling would be a new method and would not
	 * replace this one.
	 */
	public void getPakcageUsage(GetPackageUsageResBean resBean) {}
	public void getGoldCoinExchangeProrortionResbean(GetGoldExchanageMoneyProrortionResbean resBean) {}
	public void submitExamineSuccess(SubmitExamineResbean resbean){}
}
