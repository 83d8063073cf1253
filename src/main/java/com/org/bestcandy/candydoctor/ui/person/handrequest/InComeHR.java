/*
 * Issues the three earnings-related requests and routes each parsed reply to the matching
 * InComeInterface method: income list and current income under /mine, and gold coin record under
 * /coin. Every req method builds parameters with getBaseParam and hands them to BuildRequest, with
 * this object as handler and the expected response class. onComplete then uses that class to
 * choose the callback. Errors raised while building or sending are printed and swallowed, and
 * server failures go only to the base class.
 */
package com.org.bestcandy.candydoctor.ui.person.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.person.InComeInterface;
import com.org.bestcandy.candydoctor.ui.person.request.GetGoldCoinRecordReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.GetIncomeListReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCurrentIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldCoinRecordResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetIncomeListResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/****
 * 获取收益相关信息的请求
 * 
 */

public class InComeHR extends BaseRequestHanding {

	/**
	 * Set in the constructor; onComplete calls it without a null check.
	 */
	private InComeInterface mInterface;
	private Context mContext;

	public InComeHR(InComeInterface mminterface, Context context) {
		this.mContext = context;
		this.mInterface = mminterface;
	}

	/**
	 * 获取收益列表
	 * @param context
	 * @param methodName
	 * @param reqBean
	 */
	public void reqGetInComeList(Context context, String methodName, GetIncomeListReqBean reqBean) {
		try {

			HttpRequestParams params = getBaseParam(methodName, context, reqBean);

			BuildRequest.instance().buildRequest(params, this, GetIncomeListResbean.class, context, "", "/mine/getIncomeList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前收益
	 * 
	 * @param context
	 * @param methodName
	 * @param reqBean
	 */
	public void reqGetCurrentIncome(Context context, String methodName, OnlyNeedTokenReqBean reqBean) {
		// Takes an OnlyNeedTokenReqBean rather than an income-specific bean, and passes it to
		// getBaseParam like the other beans.
		try {

			HttpRequestParams params = getBaseParam(methodName, context, reqBean);

			BuildRequest.instance().buildRequest(params, this, GetCurrentIncomeResbean.class, context, "", "/mine/getCurrentIncome");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 查看金币流水接口
	 * 
	 * @param context
	 * @param methodName
	 * @param reqBean
	 */
	public void reqGetGoldCoinRecord(Context context, String methodName, GetGoldCoinRecordReqBean reqBean) {
		try {

			HttpRequestParams params = getBaseParam(methodName, context, reqBean);

			// Unlike the other two requests, this one goes to a /coin path, yet its reply still
			// arrives in this object's onComplete.
			BuildRequest.instance().buildRequest(params, this, GetGoldCoinRecordResbean.class, context, "", "/coin/getGoldCoinRecord");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object result) {

		// The checks run in order, and at most one callback fires per result. Unmatched types,
		// including null, are dropped.
		if (result instanceof GetIncomeListResbean) {
			mInterface.getIncomeListSuccess((GetIncomeListResbean) result);
		}
		else if (result instanceof GetCurrentIncomeResbean) {
			mInterface.getCurrentIncomeSuccess((GetCurrentIncomeResbean) result);
		}
		else if (result instanceof GetGoldCoinRecordResbean) {
			mInterface.getGoldCoinRecordSuccess((GetGoldCoinRecordResbean) result);
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	/**
	 * Pure delegation; no InComeInterface method is called on failure.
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
