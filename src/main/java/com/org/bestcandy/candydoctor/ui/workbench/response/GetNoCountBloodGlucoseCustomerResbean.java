/*
 * Response for untested patients that reuses the abnormal response's static Result type, so the
 * same list and count fields apply.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 未测血糖的患者
 */
public class GetNoCountBloodGlucoseCustomerResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private GetAbNormalBloodGlucoseCustomerResbean.Result result;

	public GetAbNormalBloodGlucoseCustomerResbean.Result getResult() {
		return result;
	}
}
