/*
 * Response bean holding a freight charge, kept as a string, on top of the fields inherited from
 * BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

public class CalculateFreightBean extends BaseResponseBean implements Serializable{
	private String freight;

	public String getFreight() {
		return freight;
	}

	
}
