/*
 * Returns one identifier string for a customer detection task, alongside the fields of
 * BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class CreateCustomerDetectionTaskResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The id is held as text and is null until set, and its format is never checked.
	 */
	private String customerDetectionTaskId;

	public String getCustomerDetectionTaskId() {
		return customerDetectionTaskId;
	}

	public void setCustomerDetectionTaskId(String customerDetectionTaskId) {
		this.customerDetectionTaskId = customerDetectionTaskId;
	}
	
	
}
