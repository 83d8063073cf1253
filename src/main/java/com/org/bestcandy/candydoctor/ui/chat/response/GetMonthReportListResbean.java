/*
 * Response listing a patient's monthly reports. Each report has an id, title, month, a comment
 * flag and a list of labels, and each label has a name and a level.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取患者的月报列表
 */
public class GetMonthReportListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<MonthReport> list;

	public List<MonthReport> getList() {
		return list;
	}

	/**
	 * 月报
	 */
	public class MonthReport {
		private String reportId;
		private String title;
		private String month;
		/**
		 * Read through isComment; false when the response omits it.
		 */
		private boolean comment;
		/**
		 * Labels are Laber objects stored under the name label.
		 */
		private List<Laber> label;

		public String getReportId() {
			return reportId;
		}

		public String getTitle() {
			return title;
		}

		public String getMonth() {
			return month;
		}

		public boolean isComment() {
			return comment;
		}

		public List<Laber> getLabel() {
			return label;
		}
	}

	/**
	 * 月报标签
	 */
	public class Laber {
		private String name;
		/**
		 * Level is a string, so any ranking of levels is up to the caller.
		 */
		private String level;

		public String getName() {
			return name;
		}

		public String getLevel() {
			return level;
		}
	}
}
