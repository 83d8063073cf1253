/*
 * Returns one service package's details, namely its name, price, enabled flag and picture URL,
 * nested in a PackageInfo.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 服务套餐详情
 */
public class GetServerDetailsResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private PackageInfo packageInfo;

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public class PackageInfo {
		private String packageName;
		private String moneyCost;// 价格
		/**
		 * A primitive boolean, so a value that was never set reads as false, the same as disabled.
		 */
		private boolean enable;// 是否启用
		private String picUrl;// 套餐图片

		public String getPackageName() {
			return packageName;
		}

		public String getMoneyCost() {
			return moneyCost;
		}

		public boolean isEnable() {
			return enable;
		}

		public String getPicUrl() {
			return picUrl;
		}
	}
}
