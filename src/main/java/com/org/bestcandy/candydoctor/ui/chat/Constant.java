/*
 * Holds key strings and integer codes shared by the chat screens, and extends the EaseUI constants
 * so both sets are reached through one class. The strings are list-item ids, broadcast action
 * names and keys for message attributes. The nested groups map follow-up message kinds and
 * extension message kinds to numbers.
 */
package com.org.bestcandy.candydoctor.ui.chat;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
	/**
	 * 新的朋友
	 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	/**
	 * 聊天室
	 */
	public static final String CHAT_ROOM = "item_chatroom";
	/**
	 * 群聊
	 */
	public static final String GROUP_USERNAME = "item_groups";
	/**
	 * 机器人
	 */
	public static final String CHAT_ROBOT = "item_robots";

	/**
	 * Action and state names. The string values are what gets matched, so changing one changes
	 * what every comparing piece of code must use.
	 */
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";

	/**
	 * Attribute keys for article, date, reply-id, mobile, picture and doctor fields carried with a
	 * chat message.
	 */
	public static final String ARTICLE_TITLE = "articleTitle";
	// 文章内容
	public static final String CONTENT = "content";
	public static final String ARTICLE_DESCRIPTION = "description";
	public static final String ARTICLE_IMAGE = "articleImage";
	public static final String ARTICLE_LINK = "articleLink";
	// 消息发送日期
	public static final String MSG_DATE = "msgdate";
	// 消息发送回复ID
	public static final String ID = "id";
	// 消息患者手机号
	public static final String MSG_MOBILE = "mobile";

	// 随访类型
	public static final String FOLLOW_UP_TYPE = "followup_type";

	public static final String PIC_URL = "url";
	// 医生id
	public static final String DOCTORID = "doctorId";

	// 随访跟踪消息FollowUpType
	public static class FollowUpType {
		// 基本资料
		public static final int FOLLOWUP_TYPE_BASIC_INFO = 1;

		// 疾病调查
		public static final int FOLLOWUP_TYPE_DIEASE_INFO = 2;

		// 生活运动
		public static final int FOLLOWUP_TYPE_LIFE_SPORT = 3;

		// 最近检查
		public static final int FOLLOWUP_TYPE_RECENTLY_CHECK_INFO = 4;

	}

	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	/**
	 * Codes stored under the extensionMsgType key, telling which kind of extended chat message it
	 * is, from 0 for a fast reply to 5 for a VIP invitation.
	 */
	public static class EmchatAttribute {
		// 扩展字段
		public static final String extensionMsgType = "extensionMsgType";
		// 快捷回复消息
		public static final int EXTENSION_MSG_FAST_REPLY = 0;
		// 文章消息
		public static final int EXTENSION_MSG_ACTICLE_SEND = 1;
		// 处方消息
		public static final int EXTENSION_MSG_PRESCRIPTION_SEND = 2;
		// 随访消息
		public static final int EXTENSION_MSG_FOLLOW_UP_SEND = 3;
		// 检测任务消息
		public static final int EXTENSION_MSG_DETECTION_TASK = 4;
		// VIP邀请消息
		public static final int EXTENSION_MSG_CHANGE_VIP = 5;
	}

}
