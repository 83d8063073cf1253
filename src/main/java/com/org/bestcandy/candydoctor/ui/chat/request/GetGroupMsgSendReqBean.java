/*
 * Paged request for sent group messages. pageSize is a String while pageNo is an int, unlike the
 * other paged requests, so callers pass the size as text.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 获取群发消息
 */
public class GetGroupMsgSendReqBean extends BaseRequestBean {

	private int pageNo;
	private String pageSize;
	private String token;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
