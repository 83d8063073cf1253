/*
 * Response listing a patient's medication reminder records; each has a drug name, a dose name and
 * a ready-made display string.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取患者的用药提醒记录
 */
public class GetDrugRemindRecordResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the response has no list.
	 */
	private List<RecordList> recordList;

	public List<RecordList> getRecordList() {
		return recordList;
	}

	/**
	 * 一条用药提醒记录
	 */
	public class RecordList {
		private String name;
		private String doseName;
		/**
		 * Text shown as is; nothing here builds it from name and doseName.
		 */
		private String showStr;

		public String getName() {
			return name;
		}

		public String getDoseName() {
			return doseName;
		}

		public String getShowStr() {
			return showStr;
		}
	}
}
