/*
 * Sends requests to list, add, modify and delete quick-reply phrases and routes each parsed reply
 * to a FastReplyInterface. Every req method builds parameters with getBaseParam and queues them
 * through BuildRequest with its matching response class. onComplete then picks the callback by
 * that class. The failure overrides only call super, so the interface never receives a failure
 * callback from this class.
 */
package com.org.bestcandy.candydoctor.ui.chat.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.FastReplyInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.AddFastReplyReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.DeleteFastReplyReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetFastReplyListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.ModifyFastReplyReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.AddFastReplyResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.DeleteFastReplyResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFastReplyListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.ModifyFastReplyResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class FastReplyHR extends BaseRequestHanding {

	/**
	 * Returned by getContext in place of any per-call context.
	 */
	private Context mContext;

	private FastReplyInterface mInterface;

	public FastReplyHR(FastReplyInterface mminterface, Context mContext) {
		this.mContext = mContext;
		this.mInterface = mminterface;
	}

	/**
	 * 修改常用语
	 * */
	public void reqModifyFastReply(Context context, String tag,
			ModifyFastReplyReqBean req) {
		// Build or queue exceptions are printed and swallowed, and the caller receives no callback
		// in that case.
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// ModifyFastReplyResbean routes this reply to modifyFastReplySucess in onComplete.
			BuildRequest.instance().buildRequest(httpRequestParams, this, ModifyFastReplyResbean.class,
					context, "", "/user/modifyFastReply");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除常用语
	 * */
	public void reqDeleteFastReply(Context context, String tag,
			DeleteFastReplyReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// DeleteFastReplyResbean replies reach deleteFastReplySuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, DeleteFastReplyResbean.class,
					context, "", "/user/delFastReply");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加常用语
	 * */
	public void reqAddFastReply(Context context, String tag,
			AddFastReplyReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, AddFastReplyResbean.class,
					context, "", "/user/addFastReply");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取常用语列表
	 * */
	public void reqGetFastReplyList(Context context, String tag,
			GetFastReplyListReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// The list reply is parsed as GetFastReplyListResbean and delivered through
			// getFastReplyListSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetFastReplyListResbean.class,
					context, "", "/user/getFastReplyList");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 集成方法回调
	@Override
	public void onComplete(Object result) {
		// The first instanceof match wins; a result of any other type, or null, is ignored with no
		// callback.
		if (result instanceof GetFastReplyListResbean) {
			GetFastReplyListResbean getFastReplyListResbean = (GetFastReplyListResbean) result;
			mInterface.getFastReplyListSuccess(getFastReplyListResbean);
		} else if (result instanceof AddFastReplyResbean) {
			AddFastReplyResbean addFastReplyResbean = (AddFastReplyResbean) result;
			mInterface.addFastReplySuccess(addFastReplyResbean);
		} else if (result instanceof DeleteFastReplyResbean) {
			DeleteFastReplyResbean deleteFastReplyResbean = (DeleteFastReplyResbean) result;
			mInterface.deleteFastReplySuccess(deleteFastReplyResbean);
		} else if (result instanceof ModifyFastReplyResbean) {
			ModifyFastReplyResbean modifyFastReplyResbean = (ModifyFastReplyResbean) result;
			mInterface.modifyFastReplySucess(modifyFastReplyResbean);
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
		// Plain failures likewise stop at the base class and never reach mInterface.
		super.onFail(result);
	}
}
