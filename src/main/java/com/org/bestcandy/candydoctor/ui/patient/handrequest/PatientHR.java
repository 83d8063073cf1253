/*
 * Sends the patient-list requests (star marks, patient groups, key search, invitation lookup and
 * binding, VIP user version, sugar-control data) to server paths under /emChat and /customer, and
 * passes each parsed reply to a PatientInterface. Every request method takes the same two steps.
 * First, getBaseParam wraps the tag, context and request bean into HttpRequestParams. Then
 * BuildRequest is told which response class to parse into and is given this object as its handler.
 * Replies come back through onComplete, which picks the interface callback by the reply's runtime
 * class, while onFail forwards error text to the same interface.
 */
package com.org.bestcandy.candydoctor.ui.patient.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.request.ControlSugarReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.ControlSugarResBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetVipUserResbean;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.request.AddGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.ChangeStarForUserReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.DeleteGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.GetGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.InvitationCustomerBindReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.ModifyGroupNameReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.MovePersonToGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.SearchCustomerByKeyReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.SearchInvitationCustomerReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.SortGroupReqBean;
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
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/**
 * Sends requests and receives their replies in one object. Replies are told apart only by their
 * class in onComplete, so two outstanding calls of the same kind reach the same interface method
 * with nothing here to tell them apart.
 */
public class PatientHR extends BaseRequestHanding {
	/**
	 * This is the context captured at construction and returned by getContext. Each request method
	 * instead sends the context passed in with that call.
	 */
	private Context mContext;
	/**
	 * Receives every success callback and onFail. It is never null-checked, so a null here fails
	 * at the first reply that reaches it.
	 */
	private PatientInterface mInterface;
	public PatientHR(PatientInterface mminterface, Context context) {
		this.mContext = context;
		this.mInterface=mminterface;
	}
	
	//添加星标
	public void reqAddStarForUser(Context context,String tag, ChangeStarForUserReqBean req){
		try {
			// getBaseParam packs the tag, the caller's context and the request bean into the
			// parameter object that BuildRequest sends.
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			// BuildRequest parses the reply into AddStarResbean. That class is what onComplete
			// later matches to choose addStarSuccess, so changing it here changes which callback
			// fires.
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, AddStarResbean.class,
					context, "", "/emChat/addStarForUser");
		} catch (Exception e) {
			// Printing the trace is the only reaction, so a failure while building the request
			// never reaches mInterface.onFail and the caller hears nothing. Every request method
			// below handles failures the same way.
			e.printStackTrace();
		}
	}
	
	
	//删除星标
	public void reqDeleteStarForUser(Context context,String tag, ChangeStarForUserReqBean req){
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag, context,req);
			// This takes the same ChangeStarForUserReqBean as adding a star. Only the endpoint and
			// the DeleteStarResbean reply class differ, and the reply class routes the result to
			// deleteStarSuccess.
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, DeleteStarResbean.class,
					context, "", "/emChat/delStarForUser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//分组请求
	public void reqGetGroup(Context context,String tag, GetGroupReqBean req){
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			// GetGroupResbean replies go to getGroupSuccess, which is the first branch tested in
			// onComplete.
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, GetGroupResbean.class,
					context, "", "/emChat/getGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//添加分组
	public void addGroup(Context context, String tag,
			AddGroupReqBean req) {
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, AddGroupResbean.class,
					context, "", "/emChat/addGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//更改分组名字
	public void modifyGroupNameGroup(Context context, String tag,
			ModifyGroupNameReqBean req) {
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, ModifyGroupNameResbean.class,
					context, "", "/emChat/modifyGroupName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//删除分组
	public void deleteGroup(Context context, String tag,
			DeleteGroupReqBean req){
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, DeleteGroupResbean.class,
					context, "", "/emChat/delGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//分组排序
	public void sortGroup(Context context, String tag,
			SortGroupReqBean req) {
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, SortGroupResbean.class,
					context, "", "/emChat/sortGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the key-search bean to /emChat/searchCustomer. The SearchCustomerResbean reply class
	 * routes the result to searchCustomerByKeySuccess.
	 */
	public void searchCustomerByKey(Context context, String tag,
			SearchCustomerByKeyReqBean req) {
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, SearchCustomerResbean.class,
					context, "", "/emChat/searchCustomer");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//移动分组
	public void reqMovePersonToGroup(Context context,String tag, MovePersonToGroupReqBean req){
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, MovePersonToGroupResbean.class,
					context, "", "/emChat/moveCustomerToGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//查询邀请用户 searchInvitationCustomer
	public void reqSearchInvitationCustomer(Context context,String tag,SearchInvitationCustomerReqBean req){
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			// This goes to the /customer path rather than /emChat. Its reply is matched as
			// SearchInvitationCustomerResbean and handed to searchInvitationCustomerSuccess.
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, SearchInvitationCustomerResbean.class,
					context, "", "/customer/searchInvitationCustomer");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//绑定搜索用户
	public void reqInvitationCustomerBind(Context context,String tag,InvitationCustomerBindReqBean req){
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			// An InvitationCustomerBindResbean reply reaches mInterface.invitationCustomerBind.
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, InvitationCustomerBindResbean.class,
					context, "", "/customer/invitationCustomerBind");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//获取vip用户版本号
	public void reqGetVipUserVersion(Context context,String tag,OnlyNeedTokenReqBean req){
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, GetVipUserVersionResbean.class,
					context, "", "/emChat/getVipUserVersion");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//获取控糖信息
	public void reqGetControlSugar(Context context,String tag,ControlSugarReqBean req){
		try {
			HttpRequestParams httpRequestParams = this.getBaseParam(tag,context,req);
			// The reply type ControlSugarResBean comes from the chat response package and is
			// routed to getControlSugar.
			BuildRequest.instance().buildRequest(
					httpRequestParams, this, ControlSugarResBean.class,
					context, "", "/customer/getControlSugar");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs with each parsed reply bean. The first instanceof branch that matches wins, so if one
	 * reply type ever extended another, the subtype would have to be tested first. An object of
	 * any other class, or null, matches no branch and is dropped with no callback.
	 */
	@Override
	public void onComplete(Object obj) {
		if (obj instanceof GetGroupResbean){
			mInterface.getGroupSuccess((GetGroupResbean)obj);
		}else if(obj instanceof SortGroupResbean){
			mInterface.sortGroupSuccess((SortGroupResbean)obj);
		}else if(obj instanceof DeleteGroupResbean){
			mInterface.deleteGroupSuccess((DeleteGroupResbean)obj);
		}else if(obj instanceof ModifyGroupNameResbean){
			mInterface.modifyGroupNameSuccess((ModifyGroupNameResbean)obj);
		}else if(obj instanceof GetVipUserResbean){
			mInterface.getVipUserSuccess((GetVipUserResbean)obj);
		}else if(obj instanceof AddGroupResbean){
			mInterface.addGroupSuccess((AddGroupResbean)obj);
		}else if(obj instanceof MovePersonToGroupResbean){
			mInterface.movePersonToGroup((MovePersonToGroupResbean)obj);
		}else if(obj instanceof AddStarResbean){
			mInterface.addStarSuccess((AddStarResbean)obj);
		}else if(obj instanceof DeleteStarResbean){
			mInterface.deleteStarSuccess((DeleteStarResbean)obj);
		}else if(obj instanceof SearchCustomerResbean){
			mInterface.searchCustomerByKeySuccess((SearchCustomerResbean)obj);
		}else if(obj instanceof SearchInvitationCustomerResbean){
			mInterface.searchInvitationCustomerSuccess((SearchInvitationCustomerResbean)obj);
		}else if(obj instanceof InvitationCustomerBindResbean){
			mInterface.invitationCustomerBind((InvitationCustomerBindResbean)obj);
		}else if(obj instanceof GetVipUserVersionResbean){
			mInterface.getVipUserVersion((GetVipUserVersionResbean)obj);
		}else if(obj instanceof ControlSugarResBean){
			mInterface.getControlSugar((ControlSugarResBean)obj);
		}
	}
	/**
	 * Hands the base class the constructor's context, not the one passed to an individual request.
	 */
	@Override
	public Context getContext() {
		return mContext;
	}
	/**
	 * System-level errors go only to the base handling. Unlike onFail, mInterface is told nothing
	 * about them.
	 */
	@Override
	public void onSysFail(int sysErrorCode, String method, String errorMsg) {
		super.onSysFail(sysErrorCode, method, errorMsg);
	}

	@Override
	public void onFail(String errorMsg) {
		// Base handling runs first, then the interface receives the same message.
		super.onFail(errorMsg);
		mInterface.onFail(errorMsg);
	}
}
