/*
 * Response model that carries the user's current points balance as one int.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

public class UserIntegralBean extends BaseResponseBean implements Serializable {

	private int integral;

	public int getIntegral() {
		return integral;
	}
}
