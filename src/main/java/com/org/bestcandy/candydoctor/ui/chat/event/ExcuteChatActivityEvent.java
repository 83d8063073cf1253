/*
 * Event holding an int type and a chat-permission response, both set once in the constructor.
 * ChatFragment posts it from onResume with type 2 and a null response, so receivers must allow a
 * null bean.
 */
package com.org.bestcandy.candydoctor.ui.chat.event;

import com.org.bestcandy.candydoctor.ui.chat.response.GetIsCanChatResbean;

/**
 * 通知聊天界面刷新问诊权限的事件
 */
public class ExcuteChatActivityEvent {

	private int type;
	private GetIsCanChatResbean chatRightResBean;

	public ExcuteChatActivityEvent(int type, GetIsCanChatResbean chatRightResBean) {
		this.type = type;
		this.chatRightResBean = chatRightResBean;
	}

	public int getType() {
		return type;
	}

	public GetIsCanChatResbean getChatRightResBean() {
		return chatRightResBean;
	}
}
