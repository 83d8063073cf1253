/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, not served): a request to the WeChat
 * client; PayReq is the only one.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
