/*
 * Requests the latest version from /common/getLatestVersion and passes the GetLatestVersionResbean
 * reply to a GetLatestVersionInterface callback. The request method builds parameters with
 * getBaseParam and hands them to BuildRequest, with this object as handler. onComplete then
 * forwards a result of the matching type.
 */
package com.org.bestcandy.candydoctor.ui.person.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.person.GetLatestVersionInterface;
import com.org.bestcandy.candydoctor.ui.person.response.GetLatestVersionResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/****
 * 
 * 获取最新的版本号
 * 
 */

public class GetLastestVersionHR extends BaseRequestHanding {

	private GetLatestVersionInterface mInterface;
	private Context mContext;

	public GetLastestVersionHR(GetLatestVersionInterface mminterface, Context context) {
		this.mContext = context;
		this.mInterface = mminterface;
	}

	/**
	 * 获取最新版本
	 * 
	 * @param context
	 * @param methodName
	 * @param reqBean
	 */
	public void reqGetLatestVersion(Context context, String methodName, BaseRequestBean reqBean) {
		try {

			// Accepts any BaseRequestBean. An exception while building or sending is only printed.
			HttpRequestParams params = getBaseParam(methodName, context, reqBean);

			BuildRequest.instance().buildRequest(params, this, GetLatestVersionResbean.class, context, "", "/common/getLatestVersion");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onComplete(Object result) {

		// Only a GetLatestVersionResbean reaches the callback; other types and null are ignored.
		if (result instanceof GetLatestVersionResbean) {
			mInterface.getLatestVersionSuccess((GetLatestVersionResbean) result);
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	/**
	 * Failures stay in the base class, and the interface is not told.
	 */
	@Override
	public void onSysFail(int errorCode, String methodName, String errorMessage) {
		super.onSysFail(errorCode, methodName, errorMessage);
	}

	@Override
	public void onFail(String errorMessage) {
		super.onFail(errorMessage);
	}

}
