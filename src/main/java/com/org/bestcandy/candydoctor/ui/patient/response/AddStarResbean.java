/*
 * Reply type for adding a star mark, carrying only base fields.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class AddStarResbean extends BaseResponseBean {

	/**
	 *  添加星标返回
	 */
	private static final long serialVersionUID = 1L;
	
}
