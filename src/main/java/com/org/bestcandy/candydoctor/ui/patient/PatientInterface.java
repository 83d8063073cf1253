/*
 * Abstract callback base for patient and group requests, implementing BaseUICallBack. Each hook
 * takes one response bean and has an empty body, so a subclass overrides only the results it cares
 * about and can call super without side effects. Some hook names lack the Success suffix, such as
 * movePersonToGroup, invitationCustomerBind, getVipUserVersion and getControlSugar, but they
 * follow the same pattern. Failure handling is not declared here: subclasses such as RRes in
 * GroupSortManageActivity override onFail and onSysFail to complete the callback. An instance is
 * handed to a request helper such as PatientHR, which delivers results to it.
 */
package com.org.bestcandy.candydoctor.ui.patient;

import com.org.bestcandy.candydoctor.ui.chat.response.ControlSugarResBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetVipUserResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.AddGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.AddStarResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.DeleteGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.DeleteStarResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.GetGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.GetVipUserVersionResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.InvitationCustomerBindResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.ModifyGroupNameResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.MovePersonToGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.SearchCustomerResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.SearchInvitationCustomerResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.SortGroupResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class PatientInterface implements BaseUICallBack {

	public void getVipUserSuccess(GetVipUserResbean resbean) {
	}

	public void getGroupSuccess(GetGroupResbean resBean) {
	}

	public void addGroupSuccess(AddGroupResbean resbean) {
	}

	public void modifyGroupNameSuccess(ModifyGroupNameResbean resBean) {
	}

	public void deleteGroupSuccess(DeleteGroupResbean resbean) {
	}

	public void sortGroupSuccess(SortGroupResbean resbean) {
	}

	public void movePersonToGroup(MovePersonToGroupResbean resbean) {
	}

	public void addStarSuccess(AddStarResbean resbean) {
	}

	public void deleteStarSuccess(DeleteStarResbean resbean) {
	}

	public void searchCustomerByKeySuccess(SearchCustomerResbean resbean) {
	}

	public void searchInvitationCustomerSuccess(
			SearchInvitationCustomerResbean resbean) {
	}

	public void invitationCustomerBind(InvitationCustomerBindResbean resbean) {
	}
	
	
	public void getVipUserVersion(GetVipUserVersionResbean resbean) {
	}
	
	public void getControlSugar(ControlSugarResBean resBean){
		
	}


}
