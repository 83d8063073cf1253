/*
 * Response listing a patient's prescriptions as summaries: id, name, update date, whether each is
 * in effect, and the names of its modules.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取处方列表
 */
public class GetPrescriptionListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<PrescriptionList> prescriptionList;

	public List<PrescriptionList> getPrescriptionList() {
		return prescriptionList;
	}

	/**
	 * 处方
	 */
	public class PrescriptionList {
		/**
		 * Same name as the prescriptionId that the update request sets.
		 */
		private String prescriptionId;
		private String name;
		private String updateDate;
		private boolean effectiveState;
		/**
		 * Names only; the getter returns this array itself, so a caller that changes it alters
		 * this object.
		 */
		private String[] moduleNames;

		public String getPrescriptionId() {
			return prescriptionId;
		}

		public String getName() {
			return name;
		}

		public String getUpdateDate() {
			return updateDate;
		}

		public boolean isEffectiveState() {
			return effectiveState;
		}

		public String[] getModuleNames() {
			return moduleNames;
		}
	}
}
