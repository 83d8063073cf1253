/*
 * Response holding one unread message count; being an int, it reads 0 if it is never set.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 未读消息数
 */
public class GetMessageCountResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private int messageCount;

	public int getMessageCount() {
		return messageCount;
	}
}
