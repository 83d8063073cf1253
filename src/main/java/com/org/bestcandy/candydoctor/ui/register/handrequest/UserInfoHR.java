/*
 * Saves the registration profile. reqSaveRegisterInfo sends a SaveRegisterInfoReqBean to the save
 * endpoint through BuildRequest, and onComplete passes a SaveRegisterInfoResbean reply to the
 * listener's saveRegisterSuccess. Failures are left to the base class and are not forwarded to the
 * listener.
 */
package com.org.bestcandy.candydoctor.ui.register.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.register.UserInfoInterface;
import com.org.bestcandy.candydoctor.ui.register.request.SaveRegisterInfoReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.SaveRegisterInfoResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class UserInfoHR extends BaseRequestHanding {
	private Context mContext;
	private UserInfoInterface mInterface;

	// TODO 前面各种请求---------------------------------------------------------------
	public UserInfoHR(UserInfoInterface listener, Context context) {
		mContext = context;
		mInterface = listener;
	}

	public void reqSaveRegisterInfo(Context context, String reqCode, SaveRegisterInfoReqBean bean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, bean);
			BuildRequest.instance().buildRequest(param, this, SaveRegisterInfoResbean.class, context, "",
					"/user/saveRegisterUserInfo");
		} catch (Exception e) {
			// An exception while building or starting the request is only printed; the listener
			// hears nothing.
			e.printStackTrace();
		}
	}

	// TODO 后面各种回调---------------------------------------------------------------
	@Override
	public void onComplete(Object responseResult) {
		// Any other result type, or null, is ignored.
		if (responseResult instanceof SaveRegisterInfoResbean) {
			mInterface.saveRegisterSuccess((SaveRegisterInfoResbean) responseResult);
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void onSysFail(int statusCode, String reqCode, String sysErrorHandling) {
		// Only the base class handling runs; unlike the other handlers, mInterface gets no
		// onSysFail call.
		super.onSysFail(statusCode, reqCode, sysErrorHandling);
	}

	@Override
	public void onFail(String serverFailedREQC) {
		// Same for server failures: the listener is never told.
		super.onFail(serverFailedREQC);
	}
}
