/*
 * Holds a shared upload thread pool, the camera folder path, and a helper that grabs one video
 * frame as a bitmap.
 */
package com.org.bestcandy.common.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;

import java.io.FileDescriptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
	static final String TAG = "Utils";
	/**
	 * 上传线程池
	 */
	public static final ExecutorService SERVICE = Executors.newCachedThreadPool();
	
	/**
	 * 文件目录
	 */
	public static final String DIRECTORY;

	static {
		// Computed once at class load: the public DCIM directory plus "/Camera".
		String DCIM = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
				.toString();
		DIRECTORY = DCIM + "/Camera";

	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public static Bitmap createVideoThumbnail(String filePath, FileDescriptor fd,
			long millisecond) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap = null;
		try {
			// A non-null filePath takes precedence; fd is used only when the path is null.
			if (filePath != null)
				retriever.setDataSource(filePath);
			else
				retriever.setDataSource(fd);
			// getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000.
			bitmap = retriever.getFrameAtTime(millisecond * 1000);
		} catch (Throwable ex) {
			// 读取失败时返回 null
		} finally {
			try {
				// Runs in finally so the retriever is released even when reading failed, in which
				// case bitmap stays null.
				retriever.release();
			} catch (Exception ex) {
				// 释放失败可忽略（新版SDK的release()声明抛出IOException）
			}
		}
		return bitmap;

	}

}
