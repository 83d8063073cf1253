/*
 * Two actions an implementer supplies for a fast reply: sending its text, and deleting the entry
 * at a list position.
 */
package com.org.bestcandy.candydoctor.ui.chat.interfaceback;

import com.org.bestcandy.candydoctor.ui.chat.response.GetFastReplyListResbean;

public interface DeleteReplyInterface {
	public void sendFastReplyMsg(String content);

	public void deleteReply(int position, GetFastReplyListResbean.FastReplyList fastReplyList);
}
