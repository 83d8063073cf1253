/*
 * Response holding the doctor's current income as an unparsed String, read and written through one
 * getter and setter.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class GetCurrentIncomeResbean extends BaseResponseBean{

	private String currentIncome;
	
	public String getCurrentIncome() {
		return currentIncome;
	}
	public void setCurrentIncome(String currentIncome) {
		this.currentIncome = currentIncome;
	}

}
