/*
 * Process-wide singleton that receives runtime permission results and only logs each one as
 * granted or denied. It stores nothing and calls nothing back.
 */
package com.org.bestcandy.candydoctor.runtimepermissions;

import android.content.pm.PackageManager;

import com.org.bestcandy.common.util.CLog;

/**
 * 运行时权限结果的汇总处：各页面在 onRequestPermissionsResult 里把结果交给它，逐个记日志
 */
public class PermissionsManager {

	private static final String TAG = PermissionsManager.class.getSimpleName();
	private static final PermissionsManager INSTANCE = new PermissionsManager();

	private PermissionsManager() {
	}

	public static PermissionsManager getInstance() {
		return INSTANCE;
	}

	public void notifyPermissionsChange(String[] permissions, int[] results) {
		// Stops at the shorter array, so arrays of different lengths never index out of bounds.
		for (int i = 0; i < permissions.length && i < results.length; i++) {
			Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
			CLog.e(TAG, "permission " + permissions[i] + " : " + result);
		}
	}
}
