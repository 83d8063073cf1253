/*
 * Describes the newest app version with a version number, a display name and an apk download
 * address.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 最新版本
 */
public class GetLatestVersionResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private LatestVersion latestVersion;

	public LatestVersion getLatestVersion() {
		return latestVersion;
	}

	public class LatestVersion {
		/**
		 * An integer sent as a string; parse it before comparing with an installed version,
		 * because as strings "10" sorts before "9".
		 */
		private String version;// 版本号（整数）
		private String versionName;// 版本名称
		private String apk;// 下载地址

		public String getVersion() {
			return version;
		}

		public String getVersionName() {
			return versionName;
		}

		public String getApk() {
			return apk;
		}
	}
}
