/*
 * Carries the list of past medication plans: each record has an id, a start date, an end date and
 * the drug names as one string. No code here assigns these fields; they are only read through
 * getters.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 历史用药方案列表
 */
public class HistoryDrugBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<DrugHistoryRecordListBean> recordList;

	/**
	 * Returns the held list itself, not a copy, so a caller's changes show up in this bean.
	 */
	public List<DrugHistoryRecordListBean> getRecordList() {
		return recordList;
	}

	/**
	 * 一个历史用药方案
	 */
	public class DrugHistoryRecordListBean {
		private String id;
		private String startDate;
		private String endDate;
		private String drugNames;

		public String getId() {
			return id;
		}

		public String getStartDate() {
			return startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getDrugNames() {
			return drugNames;
		}
	}
}
