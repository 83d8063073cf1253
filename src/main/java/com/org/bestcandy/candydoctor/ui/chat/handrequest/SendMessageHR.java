/*
 * Sends a chat message or marks messages as read through the /interaction endpoints, and passes
 * each reply to a SendMessageInterface listener, chosen by the reply's runtime class. Its failure
 * overrides only call the base class, so the listener hears about successful replies alone.
 */
package com.org.bestcandy.candydoctor.ui.chat.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.SendMessageInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetReadMessageReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetSendMessageReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetReadMessageResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetSendMessageResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/**
 * 发送消息
 *
 */
public class SendMessageHR extends BaseRequestHanding{
	private  Context mContext;
	private SendMessageInterface mInterface;
	public SendMessageHR(SendMessageInterface back,Context con){
		this.mContext = con;
		this.mInterface = back;
	}
	/**
	 * 发送消息
	 * @param con
	 * @param tag
	 * @param getSendMessageReqBean
	 */
	public void reqGetSendMessage(Context con,String tag,GetSendMessageReqBean getSendMessageReqBean){
		// An exception here is only printed, and nothing reaches the listener.
		try {
			HttpRequestParams param = getBaseParam(tag, con, getSendMessageReqBean);
		    BuildRequest.instance().buildRequest(param,this, GetSendMessageResbean.class, con, "","/interaction/sendMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 消息已读状态
	 * @param con
	 * @param tag
	 * @param getReadMessageReqBean
	 */
	public void reqGetReadMessage(Context con,String tag,GetReadMessageReqBean getReadMessageReqBean){
		try {
			HttpRequestParams param = getBaseParam(tag, con, getReadMessageReqBean);
		    BuildRequest.instance().buildRequest(param, this, GetReadMessageResbean.class, con, "","/interaction/readMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onComplete(Object object) {
		// A reply of any class other than the two response types is ignored.
		if (object instanceof GetSendMessageResbean) {
			mInterface.getSendMessageSuccess((GetSendMessageResbean)object);
		}else if (object instanceof GetReadMessageResbean) {
			mInterface.getReadMessageSuccess((GetReadMessageResbean)object);
		}
		
	}
	@Override
	public Context getContext() {
		// Returns the constructor's context; the requests use their own con argument.
		return mContext;
	}
	
	/**
	 * Only the base handling runs here; SendMessageInterface gets no failure call, so a caller
	 * waiting on it hears nothing when a request fails.
	 */
	@Override
	public void onFail(String msg) {
		super.onFail(msg);
	}
	@Override
	public void onSysFail(int errorCodeId, String method,String msg) {
		super.onSysFail(errorCodeId, method,msg);
	}
}
