/*
 * Returns height and weight records, each with a date, height, weight and bmi as strings; bmi
 * arrives with the record, and nothing here computes it from height and weight.
 */
package com.org.bestcandy.candydoctor.ui.record.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取身高体重记录
 */
public class GetHeightWeightRecordResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<RecordList> recordList;

	public List<RecordList> getRecordList() {
		return recordList;
	}

	/**
	 * 一条身高体重记录
	 */
	public class RecordList {
		private String date;
		private String height;
		private String weight;
		private String bmi;

		public String getDate() {
			return date;
		}

		public String getHeight() {
			return height;
		}

		public String getWeight() {
			return weight;
		}

		public String getBmi() {
			return bmi;
		}
	}
}
