/*
 * Queries ActivityManager to tell whether a named service is running and to stop it only when it
 * is. It also classifies an app as foreground, background or not running by its tasks.
 */
package com.org.bestcandy.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ServiceUtil {
	/**
	 * Compares each running service's class name exactly with className; Integer.MAX_VALUE asks
	 * for every running service.
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	/**
	 * 停止一个Service对象
	 * */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void stopService(Context context, String srvName, Class srv) {
		// Stops only when a running service matches srvName; srv supplies the class for the stop
		// intent.
		if (ServiceUtil.isServiceRunning(context,srvName)) {
			Intent intent = new Intent(context,srv);
			context.stopService(intent);
		}
	}
	
	/**
	 * Looks at up to 20 running tasks: returns 1 if the first task's top activity belongs to
	 * pkgName, 2 if any other task's does, otherwise 3.
	 */
	public static int getAppSatus(Context context, String pkgName) {
		 
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
		
		/**
		 * 1：前台 应用显示在前台
		 * 2：后台 应用全部退出，但开启了服务，或者按住back键
		 * 3：home 应用退出 ，没开服务，只按home ，或双击home
		 */
		if (!list.get(0).topActivity.getPackageName().equals(pkgName)) {
			
			for (ActivityManager.RunningTaskInfo info : list) {
				if (info.topActivity.getPackageName().equals(pkgName)) {
					return 2;
				} 
			}
			return 3 ;
		} else {
			return 1;
		}
 }
}
