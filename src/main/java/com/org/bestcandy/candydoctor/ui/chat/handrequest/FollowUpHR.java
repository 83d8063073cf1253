/*
 * Fetches four kinds of follow-up record for a customer (basic, disease, life and detection) and
 * routes each parsed reply to a FollowUpInterface. All four req methods take the same
 * GetFollowupInfoReqBean and differ only in server path and response class. That response class
 * alone tells onComplete which callback to call. Each method builds parameters with getBaseParam
 * and queues them through BuildRequest, and failures only reach the base class.
 */
package com.org.bestcandy.candydoctor.ui.chat.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.FollowUpInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetFollowupInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpBasicInfoResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpDetectionInfoResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpDiseaseInfoResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpLifeInfoResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class FollowUpHR extends BaseRequestHanding {

	/**
	 * Returned by getContext instead of the context passed to each request.
	 */
	private Context mContext;

	private FollowUpInterface mInterface;

	public FollowUpHR(FollowUpInterface mminterface, Context mContext) {
		this.mContext = mContext;
		this.mInterface = mminterface;
	}

	/**
	 * 获取跟进记录（基础跟进）
	 * */
	public void reqFollowUpBasicInfo(Context context, String tag,
			GetFollowupInfoReqBean req) {
		// Exceptions while building or queuing are printed and swallowed, so no callback follows.
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// This response class is what later selects getFollowUpBasicInfoSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetFollowUpBasicInfoResbean.class,
					context, "", "/customer/getFollowUpBasicInfo");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取跟进记录（疾病跟进）
	 * */
	public void reqFollowUpDiseaseInfo(Context context, String tag,
			GetFollowupInfoReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// Disease replies parse as GetFollowUpDiseaseInfoResbean and reach
			// getFollowUpDiseaseInfoSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetFollowUpDiseaseInfoResbean.class,
					context, "", "/customer/getFollowUpDiseaseInfo");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取跟进记录（生活跟进）
	 * */
	public void reqFollowUpLifeInfo(Context context, String tag,
			GetFollowupInfoReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// GetFollowUpLifeInfoResbean replies are delivered through getFollowUpLifeInfo.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetFollowUpLifeInfoResbean.class,
					context, "", "/customer/getFollowUpLifeInfo");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取跟进记录（检查跟进）
	 * */
	public void reqFollowUpDetectionInfo(Context context, String tag,
			GetFollowupInfoReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// Detection replies reach getFollowUpDetectionInfo.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetFollowUpDetectionInfoResbean.class,
					context, "", "/customer/getFollowUpDetectionInfo");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 集成方法回调
	@Override
	public void onComplete(Object result) {
		// Branches are tried in order and the first match wins; results of any other type, or
		// null, are dropped without a callback.
		if (result instanceof GetFollowUpBasicInfoResbean) {
			GetFollowUpBasicInfoResbean getFollowUpBasicInfoResbean = (GetFollowUpBasicInfoResbean) result;
			mInterface.getFollowUpBasicInfoSuccess(getFollowUpBasicInfoResbean);
		} else if (result instanceof GetFollowUpDiseaseInfoResbean) {
			GetFollowUpDiseaseInfoResbean getFollowUpDiseaseInfoResbean = (GetFollowUpDiseaseInfoResbean) result;
			mInterface.getFollowUpDiseaseInfoSuccess(getFollowUpDiseaseInfoResbean);
		}  else if(result instanceof GetFollowUpLifeInfoResbean){
			GetFollowUpLifeInfoResbean getFollowUpLifeInfoResbean = (GetFollowUpLifeInfoResbean) result;
			mInterface.getFollowUpLifeInfo(getFollowUpLifeInfoResbean);
		}else if(result instanceof GetFollowUpLifeInfoResbean){
			GetFollowUpLifeInfoResbean getFollowUpLifeInfoResbean = (GetFollowUpLifeInfoResbean) result;
			mInterface.getFollowUpLifeInfo(getFollowUpLifeInfoResbean);
		}else if(result instanceof GetFollowUpDetectionInfoResbean){
			GetFollowUpDetectionInfoResbean getFollowUpDetectionInfoResbean = (GetFollowUpDetectionInfoResbean) result;
			mInterface.getFollowUpDetectionInfo(getFollowUpDetectionInfoResbean);
		}
	}

	// 上下文
	@Override
	public Context getContext() {
		return mContext;
	}

	// *************错误返回********

	@Override
	public void onSysFail(int errnum, String msg, String result) {
		// Only base handling runs here; mInterface gets no failure callback.
		super.onSysFail(errnum, msg, result);
	}

	@Override
	public void onFail(String result) {
		// Plain failures also stop at the base class.
		super.onFail(result);
	}
}
