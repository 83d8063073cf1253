/*
 * Response carrying the income that can be settled now, held as a String exactly as received, with
 * no numeric parsing done here.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *     
* @Description:获取当前可结算的收益
 */
public class GetCanSettleMentInComeResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	private String currentIncome;//获取的当前的收益
	
	public String getCurrentIncome() {
		return currentIncome;
	}

	public void setCurrentIncome(String currentIncome) {
		this.currentIncome = currentIncome;
	}

	
}
