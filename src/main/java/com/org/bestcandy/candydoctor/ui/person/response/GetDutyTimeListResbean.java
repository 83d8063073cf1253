/*
 * Returns a week of duty times as a list of days, each with its weekday, its total hours and the
 * periods that make it up. DutyList and Detail are static nested classes that implement
 * Serializable, so they exist and can be passed on without an enclosing response object.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一周的值班时间
 */
public class GetDutyTimeListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<DutyList> dutyList;

	public List<DutyList> getDutyList() {
		return dutyList;
	}

	/**
	 * 一天的值班：weeks 为 "1"~"7"（周一~周日）
	 */
	public static class DutyList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String weeks;
		private String totalTime;// 当天总时长（小时）
		private List<Detail> detail;

		public String getWeeks() {
			return weeks;
		}

		public String getTotalTime() {
			return totalTime;
		}

		public List<Detail> getDetail() {
			return detail;
		}
	}

	/**
	 * 一段值班时间
	 */
	public static class Detail implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Matches the dutyId that DeleteDutyTimeReqBean sends, so it is the handle for removing
		 * this one period.
		 */
		private String dutyId;
		private String startTime;
		private String endTime;
		private String showHours;// 时长（小时）

		public String getDutyId() {
			return dutyId;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getShowHours() {
			return showHours;
		}
	}
}
