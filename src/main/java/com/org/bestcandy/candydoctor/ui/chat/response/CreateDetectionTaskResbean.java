/*
 * Holds a single customerDetectionTaskId string on top of the fields of BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class CreateDetectionTaskResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The value is stored and returned as given, and it is null until setCustomerDetectionTaskId
	 * is called.
	 */
	private String customerDetectionTaskId;

	public String getCustomerDetectionTaskId() {
		return customerDetectionTaskId;
	}

	public void setCustomerDetectionTaskId(String customerDetectionTaskId) {
		this.customerDetectionTaskId = customerDetectionTaskId;
	}
	
	
}
