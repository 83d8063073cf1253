/*
 * Returns glycated hemoglobin records, one row per date, with the value as a string that callers
 * must parse before comparing or plotting.
 */
package com.org.bestcandy.candydoctor.ui.record.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取糖化血红蛋白记录
 */
public class GetHemoglobinRecordResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<RecordList> recordList;

	public List<RecordList> getRecordList() {
		return recordList;
	}

	/**
	 * 一条糖化血红蛋白记录
	 */
	public class RecordList {
		private String date;
		private String hemoglobin;

		public String getDate() {
			return date;
		}

		public String getHemoglobin() {
			return hemoglobin;
		}
	}
}
