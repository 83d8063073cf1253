/*
 * Stand-in for the chat UI kit's EaseConstant (com.hyphenate.easeui, not served): the argument
 * names the chat screen reads.
 */
package com.hyphenate.easeui;

public class EaseConstant {
    /** The chat user name of the other party, as the app's screens pass it. */
    public static final String EXTRA_USER_ID = "emChatId";
}
