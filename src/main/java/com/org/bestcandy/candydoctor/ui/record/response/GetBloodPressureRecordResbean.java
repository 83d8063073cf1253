/*
 * Returns blood pressure readings as a list, each row holding a date and the systolic and
 * diastolic values as strings; RecordList is an inner class, so each row belongs to an enclosing
 * response.
 */
package com.org.bestcandy.candydoctor.ui.record.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取血压记录
 */
public class GetBloodPressureRecordResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<RecordList> recordList;

	public List<RecordList> getRecordList() {
		return recordList;
	}

	/**
	 * 一条血压记录
	 */
	public class RecordList {
		private String date;
		private String systolicPressure;
		private String diastolicPressure;

		public String getDate() {
			return date;
		}

		public String getSystolicPressure() {
			return systolicPressure;
		}

		public String getDiastolicPressure() {
			return diastolicPressure;
		}
	}
}
