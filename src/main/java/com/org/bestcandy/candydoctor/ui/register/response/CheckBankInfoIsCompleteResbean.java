/*
 * Response bean that adds one nested BankInfoState to BaseResponseBean; a caller reaches the
 * completion text and the missingItems array through getBankInfoState().
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class CheckBankInfoIsCompleteResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	private BankInfoState bankInfoState;

	public BankInfoState getBankInfoState() {
		return bankInfoState;
	}

	public void setBankInfoState(BankInfoState bankInfoState) {
		this.bankInfoState = bankInfoState;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Non-static inner class, so creating one by hand needs an enclosing instance, as in outer.new
	 * BankInfoState().
	 */
	public class BankInfoState {
		private String isComplete;
		private String[] missingItems;

		public String getIsComplete() {
			return isComplete;
		}

		public void setIsComplete(String isComplete) {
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
