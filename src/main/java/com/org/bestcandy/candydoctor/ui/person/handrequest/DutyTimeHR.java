/*
 * Sends the four duty-time requests (list, add, delete, update) to server paths under /user and
 * hands each reply to a DutyTimeInterface callback. Each req method builds parameters with the
 * inherited getBaseParam, then passes them to BuildRequest along with this object as handler and
 * the response class it expects. When a result reaches onComplete, its runtime type picks the
 * callback to call. Failures go only to the base class handlers.
 */
package com.org.bestcandy.candydoctor.ui.person.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.person.DutyTimeInterface;
import com.org.bestcandy.candydoctor.ui.person.request.AddDutyTimeReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.DeleteDutyTimeReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.GetDutyTimeListReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.UpdateDutyTimeReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.AddDutyTimeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.DeleteDutyTimeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDutyTimeListResbean;
import com.org.bestcandy.candydoctor.ui.person.response.UpdateDutyTimeResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/****
 * 值班时间设置
 * 
 */

public class DutyTimeHR extends BaseRequestHanding {

	/**
	 * Receives every successful reply. It is set once in the constructor and never null-checked,
	 * so onComplete needs a non-null value.
	 */
	private DutyTimeInterface mInterface;
	/**
	 * Kept only for getContext. It is separate from the context that each req method gets per
	 * call.
	 */
	private Context mContext;

	public DutyTimeHR(DutyTimeInterface mminterface, Context context) {
		this.mContext = context;
		this.mInterface = mminterface;
	}

	/**
	 * 获取值班记录列表
	 * 
	 * @param context
	 * @param methodName
	 * @param reqBean
	 */
	public void reqGetDutyTimeList(Context context, String methodName, GetDutyTimeListReqBean reqBean) {
		try {

			// Any exception thrown here or in buildRequest is caught below and only printed, so
			// the caller gets neither a return value nor a callback for it.
			HttpRequestParams params = getBaseParam(methodName, context, reqBean);

			// The response class given here decides which onComplete branch runs. For example,
			// GetDutyTimeListResbean leads to getDutyTimeListSuccess.
			BuildRequest.instance().buildRequest(params, this, GetDutyTimeListResbean.class, context, "", "/user/getDutyTimeList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 添加值班记录
	 * 
	 * @param context
	 * @param methodName
	 * @param reqBean
	 */
	public void reqAddDutyTime(Context context, String methodName, AddDutyTimeReqBean reqBean) {
		try {

			HttpRequestParams params = getBaseParam(methodName, context, reqBean);

			BuildRequest.instance().buildRequest(params, this, AddDutyTimeResbean.class, context, "", "/user/addDutyTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除值班记录
	 * 
	 * @param context
	 * @param methodName
	 * @param reqBean
	 */
	public void reqDeleteDutyTime(Context context, String methodName, DeleteDutyTimeReqBean reqBean) {
		try {

			HttpRequestParams params = getBaseParam(methodName, context, reqBean);

			// The path says delDutyTime, and the DeleteDutyTimeResbean reply is routed to
			// delDutyTimeSuccess.
			BuildRequest.instance().buildRequest(params, this, DeleteDutyTimeResbean.class, context, "", "/user/delDutyTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 更新值班记录
	 * 
	 * @param context
	 * @param methodName
	 * @param reqBean
	 */
	public void reqUpdateDutyTime(Context context, String methodName, UpdateDutyTimeReqBean reqBean) {
		try {

			HttpRequestParams params = getBaseParam(methodName, context, reqBean);

			BuildRequest.instance().buildRequest(params, this, UpdateDutyTimeResbean.class, context, "", "/user/updateDutyTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object result) {

		// Dispatches on the runtime type of the reply. A result of any other type, or null,
		// matches no branch and is dropped without a callback.
		if (result instanceof GetDutyTimeListResbean) {
			mInterface.getDutyTimeListSuccess((GetDutyTimeListResbean) result);
		}
		else if (result instanceof AddDutyTimeResbean) {
			mInterface.addDutyTimeSuccess((AddDutyTimeResbean) result);
		}
		else if (result instanceof DeleteDutyTimeResbean) {
			mInterface.delDutyTimeSuccess((DeleteDutyTimeResbean) result);
		}
		else if (result instanceof UpdateDutyTimeResbean) {
			mInterface.updateDutyTimeSuccess((UpdateDutyTimeResbean) result);
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	/**
	 * Only delegates to the base class, so DutyTimeInterface is never told about system failures.
	 */
	@Override
	public void onSysFail(int errorCode, String methodName, String errorMessage) {
		super.onSysFail(errorCode, methodName, errorMessage);
	}

	/**
	 * Plain failures also stay in the base class with no interface callback.
	 */
	@Override
	public void onFail(String errorMessage) {
		super.onFail(errorMessage);
	}

}
