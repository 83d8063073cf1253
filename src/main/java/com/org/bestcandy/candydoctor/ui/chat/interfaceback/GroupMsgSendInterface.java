/*
 * Two empty hooks, one for a saved group message result and one for a fetched one; a subclass
 * overrides either or both and must still supply whatever BaseUICallBack declares.
 */
package com.org.bestcandy.candydoctor.ui.chat.interfaceback;

import com.org.bestcandy.candydoctor.ui.chat.response.GetGroupMsgSendResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.SaveGroupMsgSendResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class GroupMsgSendInterface implements BaseUICallBack {
	public void saveGroupMsgSendSuccess(SaveGroupMsgSendResbean result) {
	}

	public void getGroupMsgSendSuccess(GetGroupMsgSendResbean result) {
	}
}
