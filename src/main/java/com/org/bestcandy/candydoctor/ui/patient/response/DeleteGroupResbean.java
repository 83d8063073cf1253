/*
 * Reply type for deleting a group, carrying only inherited base fields.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class DeleteGroupResbean extends BaseResponseBean {
/**
 * 删除group 返回
 */
	private static final long serialVersionUID = 1L;
	
}
