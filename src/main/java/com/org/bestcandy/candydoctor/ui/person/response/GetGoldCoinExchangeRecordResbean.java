/*
 * Defines only a record type for exchange rows, which inherits detail, date and goldCoins from the
 * gold coin record type and adds nothing, and holds no list itself.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 金币兑换记录
 */
public class GetGoldCoinExchangeRecordResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 一条兑换记录，字段同金币记录
	 */
	public static class RecordList extends GetGoldCoinRecordResbean.RecordList {
	}
}
