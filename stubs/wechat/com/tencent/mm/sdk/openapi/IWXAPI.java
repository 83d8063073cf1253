/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk, not served): the app's handle on the
 * WeChat client (a billing stand-in, see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
