/*
 * Static helpers for null-safe string checks, joining arrays and reading the app's own version
 * info.
 */
package com.org.bestcandy.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

/**
 * 字符串与版本信息工具
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Null-safe; two nulls count as equal.
	 */
	public static boolean isEquals(String a, String b) {
		return TextUtils.equals(a, b);
	}

	/**
	 * 用分隔符把字符串数组连成一个字符串
	 */
	public static String stringArrayToString(String separator, String[] array) {
		StringBuilder sb = new StringBuilder();
		// A null array gives ""; e.g. "," with {"a","b"} gives "a,b", and a null element is
		// appended as "null".
		for (int i = 0; array != null && i < array.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(array[i]);
		}
		return sb.toString();
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// 0 when the package lookup fails.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		// "" when the package lookup fails.
		return info == null ? "" : info.versionName;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks for basic package info only.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
