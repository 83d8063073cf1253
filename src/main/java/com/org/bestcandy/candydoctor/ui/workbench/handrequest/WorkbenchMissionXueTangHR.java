/*
 * Sends the three workbench blood-glucose customer-list requests and hands each parsed reply to a
 * WorkbenchMissionXueTangInterface listener. Each req method builds base parameters from a
 * GetBloodGlucoseStatisticalReqBean and asks the BuildRequest singleton to call an endpoint, with
 * this object as callback. The response class passed with the request later selects the listener
 * method in onComplete. Failures are handled by the base class only and are not forwarded to the
 * listener.
 */
package com.org.bestcandy.candydoctor.ui.workbench.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionXueTangInterface;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetBloodGlucoseStatisticalReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetAbNormalBloodGlucoseCustomerResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetNoCountBloodGlucoseCustomerResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetNormalBloodGlucoseCustomerResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class WorkbenchMissionXueTangHR extends BaseRequestHanding {
	
	/**
	 * Context from construction, returned by getContext; each req method uses its own context
	 * argument instead.
	 */
	private Context mContext;
	/**
	 * Receives only successful results, dispatched from onComplete.
	 */
	private WorkbenchMissionXueTangInterface mInterface;
	
	public WorkbenchMissionXueTangHR(WorkbenchMissionXueTangInterface mminterface,Context context){
		mContext = context;
		mInterface = mminterface;
	}
	
	/****************工作牌之血糖名单-------------异常***********************/
	public void reqGetAbnormalBloodGlucoseCustomer(Context context,String mark,GetBloodGlucoseStatisticalReqBean msgRequest){
		// An exception while building parameters or starting the request is printed and swallowed,
		// leaving the caller and the listener unaware.
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// The response class passed here is what onComplete later tests to call
			// getAbNormalBloodGlucoseCustomerSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetAbNormalBloodGlucoseCustomerResbean.class, context, "", "/work/getAbnormalBloodGlucoseCustomer");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/****************工作牌之血糖名单-------------正常***********************/
	public void reqGetNormalBloodGlucoseCustomer(Context context,String mark,GetBloodGlucoseStatisticalReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Same request bean as the abnormal list; the NormalBloodGlucose response class routes
			// the reply to getNormalBloodGlucoseCustomerSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetNormalBloodGlucoseCustomerResbean.class, context, "", "/work/getNormalBloodGlucoseCustomer");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/****************工作牌之血糖名单-------------尚无***********************/
	public void reqGetNoneBloodGlucoseCustomer(Context context,String mark,GetBloodGlucoseStatisticalReqBean msgRequest){
		try {
			HttpRequestParams httpRequestParams = super.getBaseParam(mark, context, msgRequest);
			// Endpoint uses None while the response class uses NoCount; onComplete matches on
			// GetNoCountBloodGlucoseCustomerResbean.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetNoCountBloodGlucoseCustomerResbean.class, context, "", "/work/getNoneBloodGlucoseCustomer");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onComplete(Object result) {
		// The first matching type wins, and a result of any other type is ignored.
		if (result instanceof GetAbNormalBloodGlucoseCustomerResbean) {
			mInterface.getAbNormalBloodGlucoseCustomerSuccess((GetAbNormalBloodGlucoseCustomerResbean) result);
		}else if (result instanceof GetNormalBloodGlucoseCustomerResbean){
			mInterface.getNormalBloodGlucoseCustomerSuccess((GetNormalBloodGlucoseCustomerResbean) result);
		}else if (result instanceof GetNoCountBloodGlucoseCustomerResbean) {
			mInterface.getNoneBloodGlucoseCustomerSuccess((GetNoCountBloodGlucoseCustomerResbean) result);
		}
	}
	
	@Override
	public Context getContext() {
		// Returns the constructor's context rather than a per-request one.
		return mContext;
	}
	
	@Override
	public void onSysFail(int sysErrorCode, String methodName, String serverFailedMsg) {
		// Only the base class handles system failures here; the listener gets no call.
		super.onSysFail(sysErrorCode, methodName, serverFailedMsg);
	}

	@Override
	public void onFail(String errorMessage) {
		// Failure messages stop at the base class; nothing is passed to the listener.
		super.onFail(errorMessage);
	}
	
}
