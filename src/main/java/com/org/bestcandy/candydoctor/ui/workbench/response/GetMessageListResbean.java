/*
 * Message list response. Each MessageList entry carries an id, a type code, a title, content, a
 * creation date as text and two flags. Only isRead has a setter, so callers can mark an entry read
 * on the local copy.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 工作台消息列表
 */
public class GetMessageListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<MessageList> messageList;

	public List<MessageList> getMessageList() {
		return messageList;
	}

	/**
	 * 一条消息：type "1"系统 "2"服务 "3"活动；isUrl 为 true 时 content 为链接
	 */
	public class MessageList {
		private String workMessageId;
		/**
		 * Type codes are strings, so compare them with equals, for example "2".equals(type),
		 * rather than with ==.
		 */
		private String type;
		private String title;
		private String content;
		private String createDate;
		private boolean isUrl;
		private boolean isRead;

		public String getWorkMessageId() {
			return workMessageId;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}

		public boolean isUrl() {
			return isUrl;
		}

		public boolean isRead() {
			return isRead;
		}

		/**
		 * Changes only this in-memory object; nothing here sends the change anywhere else.
		 */
		public void setRead(boolean isRead) {
			this.isRead = isRead;
		}
	}
}
