/*
 * Returns a gold coin balance, a reminder text and a list of records, each with a reason, a date
 * and a coin amount, all strings wrapped in one GoldCoinRecord result.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 金币收益记录
 */
public class GetGoldCoinRecordResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private GoldCoinRecord result;

	public GoldCoinRecord getResult() {
		return result;
	}

	/**
	 * An inner class rather than a static one, so each instance belongs to an enclosing response.
	 * RecordList below is static and not final, which lets the exchange record type extend it.
	 */
	public class GoldCoinRecord {
		private String goldCoins;// 金币余额
		private String reminder;// 提现提醒
		private List<RecordList> recordList;

		public String getGoldCoins() {
			return goldCoins;
		}

		public String getReminder() {
			return reminder;
		}

		public List<RecordList> getRecordList() {
			return recordList;
		}
	}

	/**
	 * 一条金币记录
	 */
	public static class RecordList {
		private String detail;// 原因
		private String date;
		private String goldCoins;// 金币数

		public String getDetail() {
			return detail;
		}

		public String getDate() {
			return date;
		}

		public String getGoldCoins() {
			return goldCoins;
		}
	}
}
