/*
 * Reply type for removing a star mark, carrying only base fields.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class DeleteStarResbean extends BaseResponseBean {

	/**
	 *  删除星标返回
	 */
	private static final long serialVersionUID = 1L;
	
}
