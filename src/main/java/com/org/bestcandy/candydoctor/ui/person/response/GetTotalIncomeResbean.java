/*
 * Carries the total income as a string, returned unparsed by getTotalIncome and null unless filled
 * from outside.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 累计收益
 */
public class GetTotalIncomeResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String totalIncome;

	public String getTotalIncome() {
		return totalIncome;
	}
}
