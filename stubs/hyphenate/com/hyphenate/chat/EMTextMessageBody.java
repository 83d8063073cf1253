/*
 * Stand-in for the chat SDK's EMTextMessageBody (com.hyphenate, not served): a text content.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
