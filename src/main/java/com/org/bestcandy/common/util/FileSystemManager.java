/*
 * Returns app-owned folders under the external files directory. When that is unavailable, it falls
 * back to internal files. Each folder is created on demand.
 */
package com.org.bestcandy.common.util;

import android.content.Context;

import java.io.File;

/**
 * 应用的本地文件目录
 */
public class FileSystemManager {

	/**
	 * 拍照和裁剪头像等图片的临时目录，以"/"结尾
	 */
	public static String getUserHeadPathTemp(Context context) {
		return dir(context, "head");
	}

	public static String getPatientUserHeadPathTemp(Context context) {
		return dir(context, "patienthead");
	}

	/**
	 * 缓存图片的完整路径
	 */
	public static String getCacheImgFilePath(Context context, String name) {
		// name goes straight after the separator; e.g. "a.jpg" gives .../img/a.jpg.
		return dir(context, "img") + name;
	}

	private static String dir(Context context, String name) {
		File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
				: context.getFilesDir(), name);
		// The result of mkdirs is ignored, and a folder that already exists is fine.
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
