/*
 * Response type for saving a doctor's personal information; it declares no fields of its own.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *     
* @Description:保存医生个人信息  
 */
public class SaveBasicUserInfoResbean extends BaseResponseBean {

	
	private static final long serialVersionUID = 1L;

	
}
