/*
 * Builds Volley requests from an HttpRequestParams, a target URL and an INetCallBack, and queues
 * them on the shared RequestQueueHandler. The three entry points follow one pattern: getMethod
 * maps the request's method to a Volley constant, bindParamsIfNeed appends parameters to the URL
 * for GET and DELETE, and the response listener parses the body with GsonHelp into the given class
 * before handing it to the callback. Transport failures reach the callback through onFail, while
 * server error codes and JSON-path parse errors go to onSysFail. The last string and JSON requests
 * are kept in fields, and only the string request can be cancelled.
 */
package com.org.bestcandy.common.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.org.bestcandy.common.network.HttpRequestParams.HttpRequestMethod;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestHandler {
	/**
	 * Most recent request from the form-style doHttpRequest; each call replaces it, and cancel
	 * acts only on this one.
	 */
	private StringRequest volleyRequest;
	/**
	 * Most recent request from doHttpJSONRequest; each call replaces it, and cancel never touches
	 * it.
	 */
	private JsonObjectRequest jsonRequest;

	public void doHttpRequest(HttpRequestParams requestParams,
			final INetCallBack netBack, final Class<?> obj, final Context context, String serviceUrl) {
		
		// The form body is only the key req holding an empty JSON object's text, {}; requestParams
		// contributes just its method and tag.
		JSONObject jsonObject=new JSONObject();
		final Map<String, String> reqParams = new HashMap<String, String>();
		reqParams.put("req", jsonObject.toString());
		CLog.e("req", jsonObject.toString(), context);
		final HttpRequestMethod httpRequestMethod = requestParams.getHttpRequestMethod();
		int method=getMethod(httpRequestMethod);
		// For GET and DELETE the same map is also appended to the URL, giving serviceUrl?req={}.
		String url = bindParamsIfNeed(method,serviceUrl,reqParams);
		CLog.e("url", url, context);
		final Listener<String> listener = new Listener<String>() {
			@Override
			public void onResponse(String response) {
				CLog.e("请求成功", "请求成功", context);
				// A parse or callback exception here is printed and reported to netBack through onFail.
				try {
					HttpRequestHandler.this.onSuccess(GsonHelp
							.jsonStringToObject(response, obj, context), netBack);
				} catch (Exception e) {
					e.printStackTrace();
					onFail("解析错误", netBack);
				}
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				onFail("链接服务器失败", netBack);
				error.printStackTrace();
				CLog.e("链接服务器失败", "链接服务器失败", context);
			}
		};
		
		volleyRequest = new StringRequest(method, url, listener,errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				if (reqParams == null)
					return super.getParams();
				return reqParams;
			}
				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Charset", "UTF-8");
					headers.put("Content-Type", "application/json");
					return headers;
				}
		};
		// A 10000 ms timeout with 0 retries means a single attempt; the backoff multiplier has no
		// effect without retries.
		volleyRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
				0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		if (StringUtil.isEmpty(requestParams.getTag())) {
			volleyRequest.setTag(requestParams.getTag());
		}
		RequestQueueHandler.getInstance().addRequest(volleyRequest);
	}

	public void doHttpJSONRequest(HttpRequestParams requestParams,
			final INetCallBack netBack, final Class<?> obj, final Context context, String serviceUrl) {
		
		final Map<String, String> reqParams = new HashMap<String, String>();
		final HttpRequestMethod httpRequestMethod = requestParams.getHttpRequestMethod();
		int method=getMethod(httpRequestMethod);
		// reqParams is empty, so bindParamsIfNeed returns serviceUrl unchanged for every method;
		// the payload travels only as the JSON body from getJsonObj.
		String url = bindParamsIfNeed(method,serviceUrl,reqParams);
		
		CLog.e("requestUrl:", url, context);
		ErrorListener errorListener = new ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				onFail("链接服务器失败", netBack);
				error.printStackTrace();
				CLog.e("connect server error", "error message:"+error, context);
			}
		};
		final Listener<JSONObject> listener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// These defaults matter: if errcode is absent, getInt throws, errcode stays 0 and
				// the body is treated as success; if only errmsg is absent, onSysFail gets the
				// code with an empty message.
				int errcode = 0;
				String errmsg = "";
				CLog.e("请求成功", response.toString(), context);
				try {
					errcode = response.getInt("errcode");
					errmsg = response.getString("errmsg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(errcode != 0){
					netBack.onSysFail(errcode, errmsg);
				}else{
					try {
						HttpRequestHandler.this.onSuccess(GsonHelp
								.jsonStringToObject(response.toString(), obj, context), netBack);
					} catch (Exception e) {
						CLog.e("jsonStringToObject", "解析错误"+obj, context);
						// errcode is always 0 in this branch, so a parse failure arrives as
						// onSysFail(0, 解析错误) rather than onFail.
						netBack.onSysFail(errcode, "解析错误");
						e.printStackTrace();
					}
				}
				
			}
		};
		 CLog.e("req", ""+requestParams.getJsonObj(), context);
		jsonRequest = new JsonObjectRequest(method, url, requestParams.getJsonObj(), listener, errorListener){
		 @Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "UTF-8");
				headers.put("Content-Type", "application/json");
				return headers;
			}
	
		};
		
		if (StringUtil.isEmpty(requestParams.getTag())) {
			jsonRequest.setTag(requestParams.getTag());
		}
		// A 15000 ms timeout with no retries.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
				0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestQueueHandler.getInstance().addRequest(jsonRequest);
	}
	
	
	public void doHttpRequest(HttpRequestParams requestParams,
			Map<String,List<File>> fileParameters,final INetCallBack netBack, final Class<?> obj, String serverUrl) {
		// Unlike the other two entry points, the caller's own params are used, both as multipart
		// fields and, for GET or DELETE, in the URL.
		final Map<String, String> params = requestParams.getParams();
		final HttpRequestMethod httpRequestMethod = requestParams.getHttpRequestMethod();
		int method=getMethod(httpRequestMethod);
		String url = bindParamsIfNeed(method,serverUrl,params);
		ErrorListener errorListener = new ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				CLog.e("selectcamer","cameraFile + + error info is: "+error.getMessage()+"/n"+error.getStackTrace()+"/n"+error.getLocalizedMessage());
				onFail(error.getMessage(), netBack);
			}
		};
		final Listener<String> listener = new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					HttpRequestHandler.this.onSuccess(GsonHelp
							.jsonStringToObject(response, obj), netBack);
				} catch (Exception e) {
					e.printStackTrace();
					onFail("解析错误", netBack);
				}
			}
		};
		// Only the imageFile entry of fileParameters is sent, as parts named imageFile; other keys
		// are ignored. The retry policy below allows one 20000 ms attempt.
		MultipartRequest multipartRequest=new MultipartRequest(method,url, errorListener, listener,"imageFile", fileParameters.get("imageFile"),params);
		multipartRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestQueueHandler.getInstance().addRequest(multipartRequest);
	}
	
	private int getMethod(HttpRequestMethod httpRequestMethod){
		// Unlisted values fall back to POST; a null httpRequestMethod throws NullPointerException
		// at the switch.
		int method = 1;
		switch(httpRequestMethod){
		case POST:
			method = Method.POST;
			break;
		case GET:
			method = Method.GET;
			break;
		case PUT:
			method = Method.PUT;
			break;
		case DELETE:
			method = Method.DELETE;
			break;
		default:
			method = Method.POST;
		}
		return method;
	}

	/**
	 * Both helpers do nothing when no callback was given.
	 */
	private void onFail(String errorMessage, INetCallBack requestListener) {
		if (requestListener != null) {
			requestListener.onFail(errorMessage);
		}
	}

	/**
	 * A callback exception is caught here and turned into onFail with its message, so the
	 * listeners' own catch blocks only see GsonHelp parse failures.
	 */
	private void onSuccess(Object response, INetCallBack requestListener) {
		if (requestListener != null) {
			try {
				requestListener.onSuccess(response);
			} catch (Exception e) {
				e.printStackTrace();
				CLog.e(this.getClass().getName(), e.getMessage());
				onFail(e.getMessage(),requestListener);
			}
		}
	}

	public void cancel() {
		// The field is cleared only when a cancel actually happens; a repeat call after that does
		// nothing.
		if (volleyRequest != null) {
			if (!volleyRequest.isCanceled()) {
				volleyRequest.cancel();
				volleyRequest = null;
			}
		}
	}

	// GET 与 DELETE 请求把参数拼接到 URL 上
	private String bindParamsIfNeed(int method,String url,Map<String, String> params) {
		StringBuilder endUrl = new StringBuilder(url);
		if(method == Method.GET || method == Method.DELETE) {
			// A null or empty map leaves the URL unchanged.
			if(params != null && !params.isEmpty()) {
				endUrl.append("?");
				Set<String> set = params.keySet();
				Iterator<String> its = set.iterator();
				while(its.hasNext()) {
					String key = its.next();
					String value = params.get(key);
					// Each pair is written as key=value& in HashMap iteration order, so {a=1, b=2}
					// yields url?a=1&b=2 or url?b=2&a=1.
					endUrl.append(key).append("=").append(value).append("&");
				}
				// Drops the trailing & left by the loop.
				endUrl.deleteCharAt(endUrl.lastIndexOf("&"));
			}
		}
		return endUrl.toString();
	}
}
