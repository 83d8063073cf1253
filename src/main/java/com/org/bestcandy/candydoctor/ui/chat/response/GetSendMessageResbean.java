/*
 * Response after sending a message. It carries the new message's id, title and banner, each read
 * through a getter and null when absent.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 发送消息
 */
public class GetSendMessageResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	// 消息id、标题、横幅图片
	private String messageId;
	private String title;
	private String banner;

	public String getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getBanner() {
		return banner;
	}
}
