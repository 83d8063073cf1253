/*
 * Response holding a patient's current medication reminders as a three-level tree. There is a list
 * of plans, each plan lists its drugs, and each drug lists reminder times with amounts. The nested
 * beans have private fields and getters only, so values arrive only through reflective
 * deserialization.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 当前用药提醒
 */
public class CurrentDrugRemindBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<RecordListBean> recordList;

	public List<RecordListBean> getRecordList() {
		return recordList;
	}

	/**
	 * 用药方案
	 */
	public class RecordListBean {
		private String id;
		private String startDate;
		private boolean drugRemind;
		private String remarks;
		private List<DrugRemindRecordListBean> drugRemindRecordList;

		public String getId() {
			return id;
		}

		public String getStartDate() {
			return startDate;
		}

		public boolean isDrugRemind() {
			return drugRemind;
		}

		public String getRemarks() {
			return remarks;
		}

		public List<DrugRemindRecordListBean> getDrugRemindRecordList() {
			return drugRemindRecordList;
		}

		/**
		 * 方案中的一种药
		 */
		public class DrugRemindRecordListBean {
			private String drugId;
			private String doseId;
			private String name;
			private String doseName;
			private int type;
			private String unitName;
			private List<RemindTimeListBean> remindTimeList;

			public String getDrugId() {
				return drugId;
			}

			public String getDoseId() {
				return doseId;
			}

			public String getName() {
				return name;
			}

			public String getDoseName() {
				return doseName;
			}

			public int getType() {
				return type;
			}

			public String getUnitName() {
				return unitName;
			}

			public List<RemindTimeListBean> getRemindTimeList() {
				return remindTimeList;
			}

			/**
			 * 用药提醒时间和用量
			 */
			public class RemindTimeListBean {
				/**
				 * Reminder time kept as the unparsed string received.
				 */
				private String time;
				/**
				 * Amount kept as a string; it pairs with the unitName of the enclosing drug.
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
}
