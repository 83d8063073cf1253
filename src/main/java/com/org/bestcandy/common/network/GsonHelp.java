/*
 * Thin static wrappers over one shared Gson instance for turning beans into JSON and JSON into
 * beans.
 */
package com.org.bestcandy.common.network;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Gson转换工具：请求Bean转JSON，返回的JSON转Bean
 */
public class GsonHelp {

	private static final Gson GSON = new Gson();

	public static String objectToJsonString(Object object) {
		return GSON.toJson(object);
	}

	public static <T> T jsonStringToObject(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	/**
	 * The Context argument is unused; this method and parseBean behave like the two-argument
	 * jsonStringToObject.
	 */
	public static <T> T jsonStringToObject(String json, Class<T> clazz, Context context) {
		return jsonStringToObject(json, clazz);
	}

	public static <T> T parseBean(String json, Class<T> clazz) {
		return jsonStringToObject(json, clazz);
	}
}
