/*
 * Downloads an installer through the system DownloadManager into the app's external Downloads
 * folder under one fixed name, then opens the install screen when that particular download
 * completes. downloadApk first deletes any earlier file and then enqueues the request. It then
 * registers a one-shot receiver on the application context, which matches the completion broadcast
 * by download id.
 */
package com.org.bestcandy.candydoctor.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 用系统下载管理器下载新版安装包，下载完成后打开安装界面
 */
public class DownloadApk {
	private static final String APK_NAME = "candydoctor.apk";

	public static void downloadApk(Context context, String url, String title, String description) {
		final Context app = context.getApplicationContext();
		// Removes the previous package so the fixed file name is not already taken when the new
		// download is saved.
		removeFile(app);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(description);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
		final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		final long downloadId = manager.enqueue(request);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Completion broadcasts for other downloads are ignored, and the receiver stays
				// registered until its own id arrives.
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
					return;
				}
				app.unregisterReceiver(this);
				Uri apk = manager.getUriForDownloadedFile(downloadId);
				// A null URI, as when the download did not succeed, skips the install screen.
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(apk, "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					app.startActivity(install);
				}
			}
		}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * 删除上次下载的安装包
	 */
	public static void removeFile(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir != null) {
			new File(dir, APK_NAME).delete();
		}
	}
}
