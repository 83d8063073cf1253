/*
 * Shared server settings and the media service handle. A static block fills IP, SHARE_HOST and
 * PORT when IS_SERVER is true, then builds SERVER and H5_SERVER from them.
 */
package com.org.bestcandy.common.util;

import com.alibaba.sdk.android.media.MediaService;

public class CommonConstants {

	public static final String NAMESPACE = "cim-dev";
	// 医生界面无权限跳转
	public static final String DOCTOR_NONEPERMISSIONACTION = "com.org.bestcandy.candydoctor";
	/**
	 * Starts null; the image adapter's uploads call it, so it must be assigned first.
	 */
	public static MediaService MEDIASERVICECTTQ = null;

	public static final int SERVER_SUCCESS_CODE = 0;
	public static final int SERVER_TOKEN_EXPIRED = -4;
	public static final int SERVER_OTHER_FAILED = -1;

	public static boolean IS_SERVER = true;
	/* 服务器 */
	public static String IP = "";
	public static String PORT = "";
	public static String SHARE_HOST = "";
	public static final String SERVER;

	public static final String H5_SERVER;


	static {
		if (IS_SERVER) {
			IP = "api.service-host.example";
			SHARE_HOST = "api.service-host.example/";
			PORT = "83";
		}
		SERVER =  "http://" + IP
				+ (StringUtil.isEmpty(PORT) ? "" : ":" + PORT + "/aitang-api-doctor");
		H5_SERVER = "http://"+ IP;
	}
}
