/*
 * Starts a WeChat in-app payment: pay copies the order fields from a WXPayBuilder into a PayReq
 * and sends it through an IWXAPI that createWXAPI builds and registers first. If building or
 * sending the request throws, the exception is logged and shown as a short toast instead of
 * reaching the caller.
 */
package com.org.bestcandy.candydoctor.pay.wechat;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay {

    public static void pay(Context context, WXPayBuilder builder){
        // This call sits outside the try, so a failure while creating or registering the API goes
        // to the caller rather than to the toast.
        IWXAPI api = createWXAPI(context);
        try{
                PayReq req = new PayReq();
                req.appId			= builder.appid;
                req.partnerId		= builder.partnerid;
                req.prepayId		= builder.prepayid;
                req.nonceStr		= builder.noncestr;
                req.timeStamp		= builder.timestamp;
                req.packageValue	= builder.packageValue;
                req.sign			= builder.sign;
                req.extData			= "app data";
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                api.sendReq(req);
        }catch(Exception e){
            Log.e("PAY_GET", "异常："+e.getMessage());
            Toast.makeText(context, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registering on every call meets the precondition noted in pay, that the app must be
     * registered before sendReq.
     */
    static IWXAPI createWXAPI(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    public static class WXPayBuilder {
        public String appid;
        /**
         * This field is package-private with a fixed default, so callers outside this package
         * always send "Sign=WXPay" unchanged.
         */
        String packageValue		= "Sign=WXPay";
        public String partnerid;
        public String prepayid;
        public String timestamp;
        public String noncestr;
        public String sign;
    }
}
