/*
 * Stand-in for the chat SDK's EMGroupManager (com.hyphenate, not served). The app has no group
 * chats, so the local chat holds no groups to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
