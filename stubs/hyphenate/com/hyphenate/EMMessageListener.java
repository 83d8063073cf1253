/*
 * Stand-in for the chat SDK's EMMessageListener (com.hyphenate, not served): told of the messages
 * the chat service delivers to the logged-in user.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
