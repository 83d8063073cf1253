/*
 * Builds the data for changing a patient's current medication reminders. The plan fields are the
 * plan id, start date, reminder switch and remarks. Below them sits one ModifyDrugRemindList per
 * drug, each holding DrugTimeList entries of time and amount. There are only setters; nothing here
 * reads the values back.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import java.util.List;

/**
 * 变更当前用药提醒的数据
 */
public class ModifyDrugReqListBean {

	private String drugPlanId;
	private String drugStartDate;
	private boolean drugRemind;
	private String remarks;
	private List<ModifyDrugRemindList> modifyDrugRemindReqList;

	public void setDrugPlanId(String drugPlanId) {
		this.drugPlanId = drugPlanId;
	}

	public void setDrugStartDate(String drugStartDate) {
		this.drugStartDate = drugStartDate;
	}

	public void setDrugRemind(boolean drugRemind) {
		this.drugRemind = drugRemind;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setModifyDrugRemindReqList(List<ModifyDrugRemindList> modifyDrugRemindReqList) {
		this.modifyDrugRemindReqList = modifyDrugRemindReqList;
	}

	/**
	 * 药
	 */
	public class ModifyDrugRemindList {
		private String drugId;
		private String doseId;
		private String name;
		private String doseName;
		/**
		 * Type is an int here, while HistoryDrugDetailBean keeps type as a String, so values
		 * copied between them need converting.
		 */
		private int type;
		private String unitName;
		private List<DrugTimeList> remindTimeList;

		public void setDrugId(String drugId) {
			this.drugId = drugId;
		}

		public void setDoseId(String doseId) {
			this.doseId = doseId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDoseName(String doseName) {
			this.doseName = doseName;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}

		public void setRemindTimeList(List<DrugTimeList> remindTimeList) {
			this.remindTimeList = remindTimeList;
		}

		/**
		 * 药提醒时间
		 */
		public class DrugTimeList {
			/**
			 * Both nested classes are non-static inner classes, so building a time entry takes the
			 * chain outer.new ModifyDrugRemindList(), then drug.new DrugTimeList().
			 */
			private String time;
			private String unitValue;

			public void setTime(String time) {
				this.time = time;
			}

			public void setUnitValue(String unitValue) {
				this.unitValue = unitValue;
			}
		}
	}
}
