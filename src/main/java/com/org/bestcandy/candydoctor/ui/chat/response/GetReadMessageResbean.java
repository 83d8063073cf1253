/*
 * Response for reading a message, wrapping one object with a banner string and the message
 * content.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 读取消息
 */
public class GetReadMessageResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private MessageInfo messageInfo;

	public MessageInfo getMessageInfo() {
		return messageInfo;
	}

	/**
	 * 消息内容
	 */
	public class MessageInfo {
		/**
		 * Null if the response has no banner; no default is chosen here.
		 */
		private String banner;
		private String messageContent;

		public String getBanner() {
			return banner;
		}

		public String getMessageContent() {
			return messageContent;
		}
	}
}
