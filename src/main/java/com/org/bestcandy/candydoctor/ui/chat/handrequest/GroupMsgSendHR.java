/*
 * Saves and fetches group-send messages and uploads an image for a group send, reporting successes
 * to a GroupMsgSendInterface. The save and fetch calls build parameters with getBaseParam and
 * queue them through BuildRequest. The image upload instead assembles the token, recipient list
 * and message type itself and sends the file through buildRequestUploadFile. Both the text save
 * and the image upload parse into SaveGroupMsgSendResbean, so onComplete reports either one
 * through saveGroupMsgSendSuccess.
 */
package com.org.bestcandy.candydoctor.ui.chat.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.GroupMsgSendInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetGroupMsgSendReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.SaveGroupMsgSendReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetGroupMsgSendResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.SaveGroupMsgSendResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.CommonConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 群发消息
 * */
public class GroupMsgSendHR extends BaseRequestHanding {

	/**
	 * Used by getContext and to read the token in uploadGroupImageMessage.
	 */
	private Context mContext;

	private GroupMsgSendInterface mInterface;

	public GroupMsgSendHR(GroupMsgSendInterface mminterface, Context mContext) {
		this.mContext = mContext;
		this.mInterface = mminterface;
	}

	/**
	 * 保存群发消息
	 * */
	public void reqsaveGroupMsgSend(Context context, String tag,
			SaveGroupMsgSendReqBean req) {
		// Build or queue exceptions are printed and swallowed, with no callback.
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, SaveGroupMsgSendResbean.class,
					context, "", "/emChat/saveGroupSend");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 获取群发消息内容
	 * */
	public void reqGetGroupMsgSend(Context context, String tag,
			GetGroupMsgSendReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetGroupMsgSendResbean.class,
					context, "", "/emChat/getGroupSend");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片
	 * */
	public void uploadGroupImageMessage(Context context, String tag,
			File file, String[] customerMobiles,String messageType) {
		CLog.e("selectcamer", "cameraFile info is: uploadGroupImageMessage");
		// This method has no try/catch, so its exceptions propagate to the caller. Parameters are
		// built by hand rather than with getBaseParam.
		HttpRequestParams params = new HttpRequestParams();
		Map<String, String> prop = new HashMap<String, String>();
		// The token is read through SharePref on the stored context, not on the context argument.
		prop.put("token", new SharePref(mContext).getToken());
		// Recipients are joined with commas by stringArrayToString; a null or empty array puts
		// null into the map.
		prop.put("customerMobiles", stringArrayToString(customerMobiles));
		prop.put("messageType", messageType);
		params.setParams(prop);
		Map<String, List<File>> fileparams = new HashMap<String, List<File>>();
		List<File> listFiles = new ArrayList<File>();
		CLog.e("selectcamer", "cameraFile info is : file is: " + (file == null)
				+ " and file size is:" + file.length());
		listFiles.add(file);
		
		// The file list is keyed as imageFile and holds exactly one file.
		fileparams.put("imageFile", listFiles);
		// This passes a full address prefixed with CommonConstants.SERVER, whereas the other calls
		// pass only a path.
		BuildRequest.instance().buildRequestUploadFile(params, fileparams, this,
				SaveGroupMsgSendResbean.class, CommonConstants.SERVER
						+ "/emChat/saveGroupImageSend");
	}
	/**
	 * Joins with commas. For example, {"138", "139"} becomes "[138, 139]" via Arrays.toString,
	 * then the regex strips the leading bracket, every space and the trailing bracket to give
	 * "138,139". Spaces inside an element are removed too.
	 */
	public static String stringArrayToString(String[] strArray) {
		if (strArray == null || strArray.length <= 0)
			return null;
		String string = Arrays.toString(strArray);
		return string.replaceAll("^\\[| |\\]$", "");
	}

	

	// 集成方法回调
	@Override
	public void onComplete(Object result) {
		// Image uploads also land in this first branch because they parse as
		// SaveGroupMsgSendResbean; other types are ignored.
		if (result instanceof SaveGroupMsgSendResbean) {
			SaveGroupMsgSendResbean saveGroupMsgSendResbean = (SaveGroupMsgSendResbean) result;
			mInterface.saveGroupMsgSendSuccess(saveGroupMsgSendResbean);
		} else if (result instanceof GetGroupMsgSendResbean) {
			GetGroupMsgSendResbean getGroupMsgSendResbean = (GetGroupMsgSendResbean) result;
			mInterface.getGroupMsgSendSuccess(getGroupMsgSendResbean);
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
		super.onFail(result);
	}
}
