/*
 * Two empty hooks, one taking a send-message response and one taking a read-message response; a
 * subclass overrides the ones it needs.
 */
package com.org.bestcandy.candydoctor.ui.chat.interfaceback;

import com.org.bestcandy.candydoctor.ui.chat.response.GetReadMessageResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetSendMessageResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class SendMessageInterface implements BaseUICallBack {
	public void getSendMessageSuccess(GetSendMessageResbean result) {
	}

	public void getReadMessageSuccess(GetReadMessageResbean result) {
	}
}
