/*
 * Response telling whether the bank card information is complete, wrapped in one BankInfoState
 * that pairs a completion flag with the names of missing items; the state stays null until
 * setBankInfoState is called.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *     
* @Description:获取是否填写完银行卡信息（完善信息） 
 */
public class GetBankInfoCompleteResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	BankInfoState bankInfoState;
	
	
	public BankInfoState getBankInfoState() {
		return bankInfoState;
	}

	public void setBankInfoState(BankInfoState bankInfoState) {
		this.bankInfoState = bankInfoState;
	}


	/**
	 * A non-static inner class, so building one needs an outer response instance; missingItems
	 * stays null when never set.
	 */
	public class BankInfoState{
		private boolean isComplete;
		String[] missingItems;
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
