package com.org.bestcandy.common.network;

/**
 * onFail carries only a message; onSysFail carries the server's error code and the request method.
 */
public interface BaseUICallBack {
    void onFail(String msg);

    void onSysFail(int sysErrorCode, String methodName);
}
