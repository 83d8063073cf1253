/*
 * Lists settlement records, each with a timestamp, the amount applied for, the amount actually
 * paid and a status code, all kept as strings.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 提现记录
 */
public class GetSettlementRecordResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<SettlementRecordList> settlementRecordList;

	public List<SettlementRecordList> getSettlementRecordList() {
		return settlementRecordList;
	}

	/**
	 * 一条提现记录：状态 0审核中 1已完成 2驳回
	 */
	public class SettlementRecordList {
		private String date;// yyyy-MM-dd HH:mm:ss
		private String amount;// 申请金额
		/**
		 * This can differ from amount, so it is the figure that was paid out; both are strings and
		 * need parsing before any sum.
		 */
		private String actualAmount;// 实际到账金额
		private String status;

		public String getDate() {
			return date;
		}

		public String getAmount() {
			return amount;
		}

		public String getActualAmount() {
			return actualAmount;
		}

		public String getStatus() {
			return status;
		}
	}
}
