/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served): a billing
 * stand-in. WeChat is not reached and no key or licence is made or checked. sendReq takes an
 * order only after registerApp and with every field of the order filled (else it returns false); it
 * then answers the way the WeChat client does, by starting the app's wxapi.WXPayEntryActivity
 * with the result, which handleIntent reads back into a payment BaseResp (type 5). Every payment
 * answers unpaid (errCode -2, cancelled by the user), unless a test has called
 * setNextPaymentPaid(true) first: then that one payment answers paid (errCode 0). The pay service's
 * other side: a merchant backend places each prepay order with placeOrder, leaving what WeChat's
 * payment notice would tell it; a payment answered paid sends that notice first.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wxapi_stand_in_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in_resp_err_code";
    private static final int TYPE_PAY = 5;
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    private static boolean nextPaymentPaid;
    private static final Map<String, Runnable> paidNotices = new HashMap<String, Runnable>();

    /** The merchant backend's side: a prepay order and the notice to send once it is paid. */
    public static synchronized void placeOrder(String prepayId, Runnable paidNotice) {
        paidNotices.put(prepayId, paidNotice);
    }

    private static synchronized Runnable takePaidNotice(String prepayId) {
        return paidNotices.remove(prepayId);
    }

    /** For tests only: the next payment answers paid (true) or unpaid (false). */
    public static synchronized void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    private static synchronized boolean takeNextPaymentPaid() {
        boolean paid = nextPaymentPaid;
        nextPaymentPaid = false;
        return paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String registeredAppId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            if (req == null || registeredAppId == null || TextUtils.isEmpty(req.appId)
                    || TextUtils.isEmpty(req.partnerId) || TextUtils.isEmpty(req.prepayId)
                    || TextUtils.isEmpty(req.nonceStr) || TextUtils.isEmpty(req.timeStamp)
                    || TextUtils.isEmpty(req.packageValue) || TextUtils.isEmpty(req.sign)) {
                return false;
            }
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
            intent.putExtra(EXTRA_TYPE, TYPE_PAY);
            boolean paid = takeNextPaymentPaid();
            Runnable notice = paid ? takePaidNotice(req.prepayId) : null;
            if (notice != null) {
                notice.run();
            }
            intent.putExtra(EXTRA_ERR_CODE, paid ? ERR_OK : ERR_USER_CANCEL);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0),
                    intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL)));
            return true;
        }
    }
}
