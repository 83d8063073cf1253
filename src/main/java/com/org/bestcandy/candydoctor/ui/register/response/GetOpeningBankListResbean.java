/*
 * Reply listing the banks a user can open an account at, each entry with an id, a name and a logo.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取开户银行列表
 */
public class GetOpeningBankListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply omits the list.
	 */
	private List<OpeningBankList> openingBankList;

	public List<OpeningBankList> getOpeningBankList() {
		return openingBankList;
	}

	/**
	 * 开户银行
	 */
	public class OpeningBankList {
		private String openingBankId;
		private String name;
		/**
		 * Taken as a string; the logo may be null if the entry has none.
		 */
		private String logo;

		public String getOpeningBankId() {
			return openingBankId;
		}

		public String getName() {
			return name;
		}

		public String getLogo() {
			return logo;
		}
	}
}
