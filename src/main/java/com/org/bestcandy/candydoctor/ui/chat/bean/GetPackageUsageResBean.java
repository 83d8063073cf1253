/*
 * Response describing a patient's service packages. havPackage flags whether there is any package.
 * result holds the package list, and each package has an end date and service items with counts
 * and remaining time. The nested classes are inner and read-only, filled through deserialization.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 患者的套餐使用情况
 */
public class GetPackageUsageResBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private boolean havPackage;
	private Result result;

	public boolean isHavPackage() {
		return havPackage;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * 套餐使用情况
	 */
	public class Result {
		private List<PackageList> packageList;

		public List<PackageList> getPackageList() {
			return packageList;
		}
	}

	/**
	 * 套餐
	 */
	public class PackageList {
		private String packageName;
		/**
		 * End date kept as an unparsed string.
		 */
		private String packageEndDate;
		private List<ServerList> serverList;

		public String getPackageName() {
			return packageName;
		}

		public String getPackageEndDate() {
			return packageEndDate;
		}

		public List<ServerList> getServerList() {
			return serverList;
		}
	}

	/**
	 * 套餐中的服务项目
	 */
	public class ServerList {
		private String serverName;
		/**
		 * Compared with totalCount it gives usage: for example, 3 remaining of 10 total means 7
		 * used.
		 */
		private int remainingCount;
		private long remainingTime;
		private int totalCount;

		public String getServerName() {
			return serverName;
		}

		public int getRemainingCount() {
			return remainingCount;
		}

		public long getRemainingTime() {
			return remainingTime;
		}

		public int getTotalCount() {
			return totalCount;
		}
	}
}
