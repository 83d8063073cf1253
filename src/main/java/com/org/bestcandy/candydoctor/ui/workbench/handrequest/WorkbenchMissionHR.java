/*
 * Sends the workbench's HTTP requests and routes their replies back to a WorkbenchMissionInterface
 * listener. Each req method turns a request bean into HttpRequestParams through the inherited
 * getBaseParam. It then hands them to the BuildRequest singleton with an endpoint path, this
 * object as callback and a response class. When a reply arrives, onComplete picks the listener
 * method by the runtime type of the result, so the response class chosen at request time decides
 * which callback fires. Failures go to the base class first and are then forwarded to the
 * listener.
 */
package com.org.bestcandy.candydoctor.ui.workbench.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetAlarmCustomerListReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetBloodGlucoseStatisticalReqBeanNoPage;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetMessageListReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.request.ReadWorkMessageReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.response.CloseShopResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetAbnormalStandardTipsResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetAlarmCustomerListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetApplyStatusResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetBloodGlucoseStatisticalResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetMessageCountResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetMessageListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetPhysicianVisitsCustomerListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetReadWorkbenchAlarmMessageResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetReadWorkbenchMessageResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetReviewCustomerListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetSubmitApplyResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.ReadAllMessageResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class WorkbenchMissionHR extends BaseRequestHanding {

	/**
	 * Context kept from construction and returned by getContext; it is separate from the context
	 * each req method receives and uses for its own request.
	 */
	private Context mContext;
	/**
	 * Listener for parsed results and failures; onComplete, onSysFail and onFail call it without a
	 * null check, so it must be non-null.
	 */
	private WorkbenchMissionInterface mInterface;
	
	/**
	 * The listener comes first and the context second, the reverse of the order in which the
	 * fields are declared.
	 */
	public WorkbenchMissionHR(WorkbenchMissionInterface mminterface,Context context){
		mContext = context;
		mInterface = mminterface;
	}
	
	/****************工作牌之危急名单接口***********************/
	public void reqGetAlarmCustomerList(Context context,String mark,GetAlarmCustomerListReqBean msgRequest){
		// Any exception from building the parameters or starting the request is printed and
		// swallowed, so the caller gets neither a return value nor an exception, and this method
		// does not notify the listener.
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// The response class serves twice: BuildRequest is given it for the reply, and
			// onComplete matches the result against it to choose the listener method.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetAlarmCustomerListResbean.class, context, "", "/work/getAlarmCustomerList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/****************工作牌之复诊名单接口***********************/
	public void reqGetPhysicianVisitsCustomerList(Context context,String mark,GetAlarmCustomerListReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Same request bean type as the alarm list; only the endpoint path and the response
			// class differ, and these route the reply to getPhysicianVisitsCustomerListSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetPhysicianVisitsCustomerListResbean.class, context, "", "/work/getPhysicianVisitsCustomerList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/****************工作牌之复查名单接口***********************/
	public void reqGetReviewCustomerList(Context context,String mark,GetAlarmCustomerListReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Third request built from GetAlarmCustomerListReqBean; the reply reaches the listener
			// through getReviewCustomerListSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetReviewCustomerListResbean.class, context, "", "/work/getReviewCustomerList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/****************工作牌之异常标准提示接口***********************/
	public void reqGetAbnormalStandardTips(Context context,String mark,OnlyNeedTokenReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// The request bean here is OnlyNeedTokenReqBean, so the parameters are only what
			// getBaseParam builds from it.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetAbnormalStandardTipsResbean.class, context, "", "/work/getAbnormalStandardTips");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/****************工作牌之获取血糖信息统计数量** **********************/
	public void reqGetBloodGlucoseStatistical(Context context,String mark,GetBloodGlucoseStatisticalReqBeanNoPage msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Uses the NoPage statistics bean, unlike the XueTang handler's list requests, which
			// take GetBloodGlucoseStatisticalReqBean.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetBloodGlucoseStatisticalResbean.class, context, "", "/work/getBloodGlucoseStatistical");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/****************工作牌之返回医生申请店铺状态** **********************/
	public void reqGetStoreStatus(Context context,String mark,OnlyNeedTokenReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Path lies under /shop rather than /work; the reply is dispatched to
			// getApplyStatusSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetApplyStatusResbean.class, context, "", "/shop/getApplyStatus");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/****************工作牌之提交申请成为特约专家** **********************/
	public void reqSubmitApply(Context context,String mark,OnlyNeedTokenReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Reply of type GetSubmitApplyResbean goes to getSubmitApplySuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetSubmitApplyResbean.class, context, "", "/shop/submitApply");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/****************工作牌之获取历史消息列表接口***********************/
	public void reqGetMessageList(Context context,String mark,GetMessageListReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Request bean is GetMessageListReqBean; the reply is routed to getMessageListSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetMessageListResbean.class, context, "", "/work/getMessageList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*****************工作牌之获取未读消息数接口***********************/
	public void reqGetMessageCount(Context context,String mark,OnlyNeedTokenReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Reply of type GetMessageCountResbean is delivered through getMessageCountSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetMessageCountResbean.class, context, "", "/work/getMessageCount");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/******************工作牌之设置消息已读接口***********************/
	public void reqSetReadMessage(Context context,String mark,ReadWorkMessageReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// ReadWorkMessageReqBean supplies the request fields; the reply goes to
			// getReadWorkbenchMessage.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetReadWorkbenchMessageResbean.class, context, "", "/work/readMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reqSetReadWorkbenchAlarmMessage(Context context,String mark,ReadWorkMessageReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Shares the ReadWorkMessageReqBean type with reqSetReadMessage but calls
			// /work/readAlarm and expects GetReadWorkbenchAlarmMessageResbean.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetReadWorkbenchAlarmMessageResbean.class, context, "", "/work/readAlarm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reqCloseApply(Context context, String mark, OnlyNeedTokenReqBean msgRequest) {
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Another /shop endpoint; a CloseShopResbean reply is delivered through
			// closeShopSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, CloseShopResbean.class, context, "", "/shop/closeApply");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reqGetReadAllMessage(Context context, String mark, OnlyNeedTokenReqBean msgRequest) {
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Needs only the token bean; a ReadAllMessageResbean reply goes to readAllMessage.
			BuildRequest.instance().buildRequest(httpRequestParams, this, ReadAllMessageResbean.class, context, "", "/work/readAllMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onComplete(Object result) {
		// The instanceof chain stops at the first matching type, and a result whose type matches
		// no branch is dropped without any listener call.
		if (result instanceof GetAlarmCustomerListResbean) {
			mInterface.getAlarmCustomerListSuccess((GetAlarmCustomerListResbean) result);
		}else if (result instanceof GetPhysicianVisitsCustomerListResbean) {
			mInterface.getPhysicianVisitsCustomerListSuccess((GetPhysicianVisitsCustomerListResbean) result);
		}else if (result instanceof GetReviewCustomerListResbean) {
			mInterface.getReviewCustomerListSuccess((GetReviewCustomerListResbean) result);
		}else if (result instanceof GetAbnormalStandardTipsResbean) {
			mInterface.getAbnormalStandardTipsSuccess((GetAbnormalStandardTipsResbean) result);
		}else if (result instanceof GetBloodGlucoseStatisticalResbean) {
			mInterface.getBloodGlucoseStatisticalSuccess((GetBloodGlucoseStatisticalResbean) result);
		}else if (result instanceof GetApplyStatusResbean) {
			mInterface.getApplyStatusSuccess((GetApplyStatusResbean) result);
		}else if (result instanceof GetSubmitApplyResbean) {
			mInterface.getSubmitApplySuccess((GetSubmitApplyResbean) result);
		}else if (result instanceof GetMessageListResbean) {
			mInterface.getMessageListSuccess((GetMessageListResbean) result);
		}else if (result instanceof GetMessageCountResbean) {
			mInterface.getMessageCountSuccess((GetMessageCountResbean) result);
		}else if (result instanceof GetReadWorkbenchMessageResbean) {
			// This listener method and readAllMessage below lack the Success suffix that the other
			// callbacks carry.
			mInterface.getReadWorkbenchMessage((GetReadWorkbenchMessageResbean) result);
		}else if (result instanceof CloseShopResbean) {
			mInterface.closeShopSuccess((CloseShopResbean) result);
		}else if (result instanceof ReadAllMessageResbean) {
			mInterface.readAllMessage((ReadAllMessageResbean) result);
		}
		
	}
	
	@Override
	public Context getContext() {
		// Returns the constructor's context, not any context passed to a req method.
		return mContext;
	}
	
	@Override
	public void onSysFail(int sysErrorCode, String methodName, String serverFailedMsg) {
		// Base handling runs first; the listener then receives the error code and method name but
		// not serverFailedMsg.
		super.onSysFail(sysErrorCode, methodName, serverFailedMsg);
		mInterface.onSysFail(sysErrorCode, methodName);
	}

	@Override
	public void onFail(String errorMessage) {
		// Base handling runs before the listener is given the same error message.
		super.onFail(errorMessage);
		mInterface.onFail(errorMessage);
	}

}
