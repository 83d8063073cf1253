/*
 * Stand-in for the chat SDK's EMConversation (com.hyphenate, not served): the messages exchanged
 * with one user, read from the local chat's database.
 */
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {
    private final EMChatManager manager;
    private final String conversationId;

    EMConversation(EMChatManager manager, String conversationId) {
        this.manager = manager;
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public List<EMMessage> getAllMessages() {
        return manager.loadMessages(conversationId);
    }

    public EMMessage getLastMessage() {
        List<EMMessage> messages = getAllMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        return manager.unreadCount(conversationId);
    }

    public void markAllMessagesAsRead() {
        manager.markRead(conversationId);
    }
}
