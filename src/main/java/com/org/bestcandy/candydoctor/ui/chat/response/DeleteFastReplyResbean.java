/*
 * Adds no fields of its own, so everything it carries comes from BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 删除快速回复	
 * @Title: DeleteFastReplyResbean.java
 */
public class DeleteFastReplyResbean extends BaseResponseBean{

	private static final long serialVersionUID = 1L;
	
}
