/*
 * Response bean shaped like the bank check: a nested QualificationState with a string isComplete
 * and a missingItems array, read through getQualificationState().
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class CheckQualificationIsCompleteResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private QualificationState qualificationState;

	public QualificationState getQualificationState() {
		return qualificationState;
	}

	public void setQualificationState(QualificationState qualificationState) {
		this.qualificationState = qualificationState;
	}

	/**
	 * Static accessor that only returns the constant 1L; Java serialization reads the field
	 * itself, not this method.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public class QualificationState {
		private String isComplete;
		private String[] missingItems;

		public String getIsComplete() {
			return isComplete;
		}

		public void setIsComplete(String isComplete) {
			this.isComplete = isComplete;
		}

		/**
		 * Hands back the stored array itself, so a caller's edits show up in this bean; null if
		 * never set.
		 */
		public String[] getMissingItems() {
			return missingItems;
		}

		public void setMissingItems(String[] missingItems) {
			this.missingItems = missingItems;
		}

	}
}
