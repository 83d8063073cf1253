/*
 * Response telling whether the doctor's basic information is complete, wrapped in one
 * BasicInfoState that pairs a completion flag with the names of missing items; the state is null
 * until setBasicInfoState runs.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *     
* @Description:获取是否填写完医生基本信息（完善信息） 
 */
public class GetDoctorBasicInfoCompleteResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	BasicInfoState basicInfoState;
	
	
	public BasicInfoState getBasicInfoState() {
		return basicInfoState;
	}

	public void setBasicInfoState(BasicInfoState basicInfoState) {
		this.basicInfoState = basicInfoState;
	}


	/**
	 * Non-static inner class, so it needs an outer instance to construct; missingItems is null
	 * when never set.
	 */
	public class BasicInfoState{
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
