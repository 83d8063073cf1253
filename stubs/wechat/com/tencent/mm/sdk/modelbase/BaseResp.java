/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk, not served): the answer to a
 * request. errCode 0 means done (for a payment: paid), -2 that the user cancelled; getType() is 5
 * for a payment.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
