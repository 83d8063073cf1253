package com.org.bestcandy.common.network;

/**
 * onFail carries only a message; onSysFail also carries a numeric type.
 */
public interface BaseUICallBack {
    void onFail(String msg);

    void onSysFail(int sysType, String failedMsg);
}
