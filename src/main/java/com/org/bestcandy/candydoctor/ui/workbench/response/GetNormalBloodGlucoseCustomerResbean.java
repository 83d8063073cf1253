/*
 * Response for normal patients that reuses the abnormal response's static Result type, so the same
 * list and count fields apply.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 血糖正常的患者
 */
public class GetNormalBloodGlucoseCustomerResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private GetAbNormalBloodGlucoseCustomerResbean.Result result;

	public GetAbNormalBloodGlucoseCustomerResbean.Result getResult() {
		return result;
	}
}
