/*
 * Response listing bulk messages already sent. Each entry has a type code, the text, a send time
 * and its recipients, each with a name, a mobile number and a chat id.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取群发消息记录
 */
public class GetGroupMsgSendResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<GroupSendList> groupSendList;

	public List<GroupSendList> getGroupSendList() {
		return groupSendList;
	}

	/**
	 * 一条群发消息
	 */
	public class GroupSendList {
		/**
		 * String type code; the save request's comment lists 1 as text.
		 */
		private String messageType;
		private String context;
		private String sendTime;
		/**
		 * Recipients are nested per message, so a patient who received several messages appears
		 * once under each.
		 */
		private List<UserList> userList;

		public String getMessageType() {
			return messageType;
		}

		public String getContext() {
			return context;
		}

		public String getSendTime() {
			return sendTime;
		}

		public List<UserList> getUserList() {
			return userList;
		}

		/**
		 * 接收人
		 */
		public class UserList {
			private String name;
			private String mobile;
			private String emChatId;

			public String getName() {
				return name;
			}

			public String getMobile() {
				return mobile;
			}

			public String getEmChatId() {
				return emChatId;
			}
		}
	}
}
