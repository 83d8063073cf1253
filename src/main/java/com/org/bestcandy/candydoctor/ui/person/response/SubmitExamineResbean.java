/*
 * Response type for submitting for review; it declares no fields of its own.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *     
* @Description: 提交审核
 */
public class SubmitExamineResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	
}
