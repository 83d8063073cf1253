/*
 * Response with one prescription's details: its start and end times, comments, whether it is in
 * effect, and its modules in the shared PrescriptionModuleList type.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleList;

import java.util.List;

/**
 * 获取处方详情
 */
public class GetPrescriptionDetailsResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private Prescription prescription;

	public Prescription getPrescription() {
		return prescription;
	}

	/**
	 * 处方详情
	 */
	public class Prescription {
		private String startTime;
		private String endTime;
		private String comments;
		/**
		 * Read through isEffectiveState; false if the response omits it.
		 */
		private boolean effectiveState;
		/**
		 * A different element type from the ModuleList that the update request takes.
		 */
		private List<PrescriptionModuleList> prescriptionModuleList;

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getComments() {
			return comments;
		}

		public boolean isEffectiveState() {
			return effectiveState;
		}

		public List<PrescriptionModuleList> getPrescriptionModuleList() {
			return prescriptionModuleList;
		}
	}
}
