/*
 * Stand-in for the chat SDK's EMCallBack (com.hyphenate, not served): the outcome of a chat call.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
