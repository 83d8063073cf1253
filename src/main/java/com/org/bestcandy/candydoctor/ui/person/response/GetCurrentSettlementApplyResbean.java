/*
 * Exposes the current settlement application, whose amount, status and date are all strings.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 当前的提现申请
 */
public class GetCurrentSettlementApplyResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing in this class assigns the field, so getSettlementApply returns null unless the field
	 * is filled from outside, and callers must check for that.
	 */
	private SettlementApply settlementApply;

	public SettlementApply getSettlementApply() {
		return settlementApply;
	}

	/**
	 * 提现申请：状态 0未审批 1已通过 2已驳回
	 */
	public class SettlementApply {
		private String amount;
		/**
		 * Status is text, so compare it with "0", "1" or "2" as strings, not as numbers.
		 */
		private String status;
		private String date;

		public String getAmount() {
			return amount;
		}

		public String getStatus() {
			return status;
		}

		public String getDate() {
			return date;
		}
	}
}
