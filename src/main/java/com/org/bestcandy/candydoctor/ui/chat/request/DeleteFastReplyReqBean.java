/*
 * Request for deleting one fast reply, named by fastReplyId, with the session token; both fields
 * are set-only.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 删除快捷回复
 */
public class DeleteFastReplyReqBean extends BaseRequestBean {

	private String fastReplyId;
	private String token;

	public void setFastReplyId(String fastReplyId) {
		this.fastReplyId = fastReplyId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
