/*
 * Returns the doctor's service packages, each with an id, a name, a description, a price, the
 * allowed price range and an enabled flag. It also has isSelected, the only field with a setter,
 * for marking an entry as chosen.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 医生的服务套餐列表
 */
public class GetDoctorPackageListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<PackageList> packageList;

	public List<PackageList> getPackageList() {
		return packageList;
	}

	/**
	 * 一个服务套餐
	 */
	public class PackageList {
		private String packageId;
		private String packageName;
		private String packageInfo;// 套餐说明
		/**
		 * Prices are strings, so parse them before checking moneyCost against minMoney and
		 * maxMoney, because as strings "9" sorts after "10".
		 */
		private String moneyCost;// 价格
		private String minMoney;// 可设定的最低价
		private String maxMoney;// 可设定的最高价
		private boolean enable;// 是否启用
		/**
		 * Starts false for every entry, and nothing here keeps the selection to a single entry.
		 */
		private boolean isSelected;// 列表中是否选中

		public String getPackageId() {
			return packageId;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getPackageInfo() {
			return packageInfo;
		}

		public String getMoneyCost() {
			return moneyCost;
		}

		public String getMinMoney() {
			return minMoney;
		}

		public String getMaxMoney() {
			return maxMoney;
		}

		public boolean isEnable() {
			return enable;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
