/*
 * Holds the details of one past medication plan as a tree. At the top are the plan's drugs, each
 * with a type, dose name and unit name. Under each drug are its reminder times, with the amount
 * taken at each time. Fields are only read here, through getters.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 历史用药方案详情
 */
public class HistoryDrugDetailBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<HistoryDrugDetailList> recordList;

	public List<HistoryDrugDetailList> getRecordList() {
		return recordList;
	}

	/**
	 * 方案中的一种药
	 */
	public class HistoryDrugDetailList {
		private String type;
		private String doseName;
		private String unitName;
		private List<RemindTimeList> remindTimeList;

		public String getType() {
			return type;
		}

		public String getDoseName() {
			return doseName;
		}

		public String getUnitName() {
			return unitName;
		}

		public List<RemindTimeList> getRemindTimeList() {
			return remindTimeList;
		}

		/**
		 * 用药提醒时间和用量
		 */
		public class RemindTimeList {
			private String time;
			/**
			 * Amount as text, in the unit given by the enclosing drug's unitName.
			 */
			private String unitValue;

			public String getTime() {
				return time;
			}

			public String getUnitValue() {
				return unitValue;
			}
		}
	}
}
