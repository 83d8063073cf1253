/*
 * Request data for editing a saved fast reply: the token, the reply's id and its new text, each
 * with a getter and setter.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

public class ModifyFastReplyReqBean extends BaseRequestBean{
	private String token;
	/**
	 * Works together with content below: the id selects the reply, and content holds the text that
	 * replaces it.
	 */
	private String fastReplyId;
	/*修改后的问句*/
	private String content;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getFastReplyId() {
		return fastReplyId;
	}
	public void setFastReplyId(String fastReplyId) {
		this.fastReplyId = fastReplyId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
