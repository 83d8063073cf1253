/*
 * Turns a request bean into a JSON object by serializing it to a JSON string with GsonHelp and
 * then parsing that string.
 */
package com.org.bestcandy.candydoctor.ui;

import android.content.Context;

import com.org.bestcandy.common.network.GsonHelp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的请求JSon对象的基类，由请求Bean序列化生成
 */
public class BaseJSONObject extends JSONObject {

	public BaseJSONObject(Context context, BaseRequestBean brb) throws JSONException {
		super(GsonHelp.objectToJsonString(brb));
	}

}
