/*
 * Holds the parsed result of a blood-glucose record request: a list of rows, each with a date and
 * one string reading per time slot of the day. RecordHR.onComplete recognises this type and passes
 * it to getBloodGlucoseRecordSuccess.
 */
package com.org.bestcandy.candydoctor.ui.record.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class GetBloodGlucoseRecordResbean extends BaseResponseBean {
	
	/**
	 * Stays null until setRecordList is called, so a reader cannot assume an empty list when no
	 * rows were set.
	 */
	private List<RecordList> recordList;
	private static final long serialVersionUID = 1L;
	
	public List<RecordList> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RecordList> recordList) {
		this.recordList = recordList;
	}

	/**
	 * Static accessor for the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Declared as a non-static inner class, so each instance is tied to an enclosing
	 * GetBloodGlucoseRecordResbean, and creating one needs an outer instance, as in outer.new
	 * RecordList().
	 */
	public class RecordList{
		/**
		 * Every reading, and the date, is kept as a raw string; nothing here parses values or
		 * checks units, and a slot that was never set is simply null.
		 */
		private String date;
		private String afterBreakfastValue;
		private String beforeLunchValue;
		private String afterLunchValue;
		private String beforeDinnerValue;
		private String afterDinnerValue;
		private String bedtimeValue;
		private String randomValue;
		private String beforeBreakfastValue;
		private String dawnValue;
		
		
		
		public String getDawnValue() {
			return dawnValue;
		}
		public void setDawnValue(String dawnValue) {
			this.dawnValue = dawnValue;
		}
		public String getBeforeBreakfastValue() {
			return beforeBreakfastValue;
		}
		public void setBeforeBreakfastValue(String beforeBreakfastValue) {
			this.beforeBreakfastValue = beforeBreakfastValue;
		}
		public String getAfterBreakfastValue() {
			return afterBreakfastValue;
		}
		public void setAfterBreakfastValue(String afterBreakfastValue) {
			this.afterBreakfastValue = afterBreakfastValue;
		}
		public String getBeforeLunchValue() {
			return beforeLunchValue;
		}
		public void setBeforeLunchValue(String beforeLunchValue) {
			this.beforeLunchValue = beforeLunchValue;
		}
		public String getAfterLunchValue() {
			return afterLunchValue;
		}
		public void setAfterLunchValue(String afterLunchValue) {
			this.afterLunchValue = afterLunchValue;
		}
		public String getBeforeDinnerValue() {
			return beforeDinnerValue;
		}
		public void setBeforeDinnerValue(String beforeDinnerValue) {
			this.beforeDinnerValue = beforeDinnerValue;
		}
		public String getAfterDinnerValue() {
			return afterDinnerValue;
		}
		public void setAfterDinnerValue(String afterDinnerValue) {
			this.afterDinnerValue = afterDinnerValue;
		}
		public String getBedtimeValue() {
			return bedtimeValue;
		}
		public void setBedtimeValue(String bedtimeValue) {
			this.bedtimeValue = bedtimeValue;
		}
		public String getRandomValue() {
			return randomValue;
		}
		public void setRandomValue(String randomValue) {
			this.randomValue = randomValue;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
	}
}
