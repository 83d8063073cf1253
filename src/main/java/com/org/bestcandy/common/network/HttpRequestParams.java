/*
 * Mutable holder for one request's method, tag, JSON body and form parameters. It only stores
 * values, and every field except the method starts out null.
 */
package com.org.bestcandy.common.network;

import org.json.JSONObject;

import java.util.Map;

/**
 * 一次http请求的参数：请求方式、标签、JSON请求体和表单参数
 */
public class HttpRequestParams {

	public enum HttpRequestMethod {
		POST, GET, PUT, DELETE
	}

	/**
	 * POST unless set otherwise.
	 */
	private HttpRequestMethod httpRequestMethod = HttpRequestMethod.POST;
	private String tag;
	private JSONObject jsonObj;
	private Map<String, String> params;

	public HttpRequestMethod getHttpRequestMethod() {
		return httpRequestMethod;
	}

	public void setHttpRequestMethod(HttpRequestMethod httpRequestMethod) {
		this.httpRequestMethod = httpRequestMethod;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public JSONObject getJsonObj() {
		return jsonObj;
	}

	public void setJsonObj(JSONObject jsonObj) {
		this.jsonObj = jsonObj;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
