/*
 * Checks whether the system download provider package is enabled and, if not, opens that package's
 * app details screen so the user can enable it. The single instance holds the application context,
 * which lets skipToDownloadManager start an activity from outside any activity.
 */
package com.org.bestcandy.candydoctor.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统下载管理器是否可用；被停用时引导用户到其设置页启用
 */
public class DownLoadUtils {
	private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";
	private static DownLoadUtils instance;
	private final Context context;

	private DownLoadUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownLoadUtils getInstance(Context context) {
		if (instance == null) {
			instance = new DownLoadUtils(context);
		}
		return instance;
	}

	public boolean canDownload() {
		try {
			int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
			// Any of the three disabled states counts as unusable; the default and enabled states
			// return true.
			return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
					&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
		} catch (IllegalArgumentException e) {
			// 没有这个应用时按可用处理，由下载管理器自己报错
			return true;
		}
	}

	public void skipToDownloadManager() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
		// NEW_TASK is required because the activity is started from the application context rather
		// than an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
