/*
 * Reply type for moving a patient into another group, with only base fields.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class MovePersonToGroupResbean extends BaseResponseBean {

	/**
	 * 移动分组返回
	 */
	private static final long serialVersionUID = 1L;
	
}
