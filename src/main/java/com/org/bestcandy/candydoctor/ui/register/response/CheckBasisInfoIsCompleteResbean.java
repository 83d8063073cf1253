/*
 * Response bean holding a BasicInfoState whose isComplete is a real boolean, unlike the string
 * flag in the bank and qualification beans, next to a missingItems array.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class CheckBasisInfoIsCompleteResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private BasicInfoState basicInfoState;

	public BasicInfoState getBasicInfoState() {
		return basicInfoState;
	}

	public void setBasicInfoState(BasicInfoState basicInfoState) {
		this.basicInfoState = basicInfoState;
	}

	public class BasicInfoState {
		/**
		 * Stays false until setComplete is called, so an unset state reads as incomplete.
		 */
		private boolean isComplete;
		private String[] missingItems;

		public boolean isComplete() {
			return isComplete;
		}

		public void setComplete(boolean isComplete) {
			this.isComplete = isComplete;
		}

		public String[] getMissingItems() {
			return missingItems;
		}

		public void setMissingItems(String[] missingItems) {
			this.missingItems = missingItems;
		}
	}
}
