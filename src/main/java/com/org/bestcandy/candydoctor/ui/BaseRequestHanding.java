/*
 * Base network callback that builds request parameters from a bean and handles failures by
 * default. Each failure handler shows a toast only when the subclass's getContext is the
 * application's current foreground activity. Requests started from screens in the background
 * therefore fail silently.
 */
package com.org.bestcandy.candydoctor.ui;

import android.content.Context;

import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.utils.ToastUtil;
import com.org.bestcandy.common.network.HttpRequestParams;
import com.org.bestcandy.common.network.UICallBack;
import com.org.bestcandy.common.util.CLog;

/**
 * 所有的Result抽象类 继承该类给默认的失败提示信息
 */
public abstract class BaseRequestHanding implements UICallBack {

	public BaseRequestHanding() {
	}

	public abstract Context getContext();

	/**
	 * Wraps the bean as a BaseJSONObject under the given tag. If serialization throws, the stack
	 * trace is printed and the params are still returned, without setJsonObj having been called.
	 */
	public HttpRequestParams getBaseParam(String tag, Context context, BaseRequestBean brb) {
		HttpRequestParams httpRequestParams = new HttpRequestParams();
		httpRequestParams.setTag(tag);
		try {
			httpRequestParams.setJsonObj(new BaseJSONObject(context, brb));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpRequestParams;
	}

	@Override
	public void onFail(String errorMessage) {
		Context context = getContext();
		// Shows a fixed network-error text rather than errorMessage, and only when this callback's
		// context is the foreground activity.
		if (context == ChiSugarApplication.getApplication().currentActivity()) {
			ToastUtil.showTextToast(context, "网络异常请稍后重试");
		}
	}

	@Override
	public void onSysFail(final int sysErrorCode, String methodName, final String serverFailedMsg) {
		CLog.e("Baserequest", "onSysFail and serverFailedMsg ::: " + serverFailedMsg);
		final Context context = getContext();
		if (context == ChiSugarApplication.getApplication().currentActivity()) {
			BaseActivity activity = ChiSugarApplication.getApplication().currentActivity();
			if (activity != null) {
				// The toast carries the server's own message and is posted onto the foreground
				// activity's UI thread; the null check skips posting when no activity is current.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastUtil.showTextToast(context, serverFailedMsg);
					}
				});
			}
			CLog.e("Baserequest", "onSysFail and context == ChiSugarApplication.getApplication().currentActivity() ::: ");
		} else {
			CLog.e("Baserequest", "onSysFail and context != ChiSugarApplication.getApplication().currentActivity() ::: ");
		}

	}

}
