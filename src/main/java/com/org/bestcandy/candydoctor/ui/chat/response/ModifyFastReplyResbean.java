/*
 * Declares no fields of its own, so the bean consists only of its serialVersionUID and what
 * BaseResponseBean supplies.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 修改快速回复
 * @Title: ModifyFastReplyResbean.java
 */
public class ModifyFastReplyResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

}
