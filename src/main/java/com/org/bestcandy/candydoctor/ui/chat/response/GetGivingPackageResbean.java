/*
 * Carries one boolean, chartRight, on top of the fields of BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class GetGivingPackageResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is a primitive, so it reads false when it was never set.
	 */
	private boolean chartRight;

	public boolean isChartRight() {
		return chartRight;
	}

	public void setChartRight(boolean chartRight) {
		this.chartRight = chartRight;
	}
	
	
}
