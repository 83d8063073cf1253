/*
 * Response telling whether the qualification certificate information is complete, wrapped in one
 * QualificationState that pairs a completion flag with the names of missing items; it is null
 * until setQualificationState runs.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *     
* @Description:  获取是否填写完资质证书信息（完善信息） 
 */
public class QualificationCompleteResbean extends BaseResponseBean {

	
	private static final long serialVersionUID = 1L;
	QualificationState qualificationState;

	

	public QualificationState getQualificationState() {
		return qualificationState;
	}


	public void setQualificationState(QualificationState qualificationState) {
		this.qualificationState = qualificationState;
	}


	/**
	 * Non-static inner class, so construction needs an enclosing response instance; missingItems
	 * remains null when never set.
	 */
	public class QualificationState{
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
