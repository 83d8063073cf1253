/*
 * Reply type for reordering groups, with only inherited base fields.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class SortGroupResbean extends BaseResponseBean {

	/**
	 * 分组排序返回
	 */
	private static final long serialVersionUID = 1L;
	

}
