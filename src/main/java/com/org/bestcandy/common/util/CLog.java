/*
 * Logs at error level; String.valueOf prints a null message as "null". The Context overload
 * ignores its context.
 */
package com.org.bestcandy.common.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具
 */
public class CLog {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Context context) {
		e(tag, msg);
	}
}
