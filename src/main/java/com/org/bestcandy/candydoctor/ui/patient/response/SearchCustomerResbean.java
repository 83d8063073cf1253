/*
 * Response listing the patients a search matched, each with nickname, mobile and chat id, read
 * through getters only. The list is returned as stored and is null if it was never filled.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 搜索患者
 */
public class SearchCustomerResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<SearchCustomer> customerList;

	public List<SearchCustomer> getCustomerList() {
		return customerList;
	}

	/**
	 * 搜到的患者
	 */
	public class SearchCustomer {
		private String nickName;
		private String customerMobile;
		private String emChatId;

		public String getNickName() {
			return nickName;
		}

		public String getCustomerMobile() {
			return customerMobile;
		}

		public String getEmChatId() {
			return emChatId;
		}
	}
}
