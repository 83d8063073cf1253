/*
 * Wraps one CustomerDetail object on top of the fields of BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.CustomerDetail;

public class GetCustomerDetailResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * The getter returns this same reference, so changes made through it show up in this bean. It
	 * is null until set.
	 */
	private CustomerDetail customerDetail;
	
	public CustomerDetail getCustomerDetail() {
		return customerDetail;
	}
	public void setCustomerDetail(CustomerDetail customerDetail) {
		this.customerDetail = customerDetail;
	}
	
	
}
