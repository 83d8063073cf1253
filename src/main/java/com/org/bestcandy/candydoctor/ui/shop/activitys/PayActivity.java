/*
 * Shows an order's number and total, and when the user confirms it asks the server (through
 * ShopHR) for payment parameters for that order, then hands them to the WeChat SDK to open
 * payment. Data flows from the launching Intent into orderId, from the confirm click into
 * requestWXParameters, and back through the RRes callback into weChatPay. The order id read at
 * start is shared by the payment request and by Up navigation, so initContentData must run before
 * any click can fire.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.pay.wechat.WXPayModule;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.UnifiedOrderReqBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    public static final String tag = PayActivity.class.getSimpleName();
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tv_order_no)
    private TextView tv_order_no;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.ll_wechatpay)
    private LinearLayout ll_wechatpay;
    @ViewInject(R.id.iv_wechat)
    private ImageView iv_wechat;
    ShopHR shopHR;
    /**
     * Filled from the "orderId" extra in initContentData. It is sent with the unified-order
     * request and passed back to OrderDetailActivity on Up.
     */
    private String orderId = "";
    /**
     * Holds the last server reply; only its result data is read, to build the payment request.
     */
    private WXPayModule wxData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initCommonView() {
        // RRes is created here so that server replies come back into this activity's fields.
        shopHR = new ShopHR(new RRes(), mContext);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        initContentData();
        initlization();
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }

    private void initContentData() {
        Intent intent = getIntent();
        // The launching Intent must carry extras with orderId, orderNo and totalAmount; getDouble
        // returns 0.0 when totalAmount is absent.
        Bundle bundle = intent.getExtras();
        orderId = bundle.getString("orderId");
        String orderNo = bundle.getString("orderNo");
        double totalAmount = bundle.getDouble("totalAmount");
        tv_order_no.setText(orderNo);
        // The double is joined to the string the way Java prints it, so 12.5 shows as "12.5" and
        // 30 shows as "30.0", with no fixed two decimals.
        tv_price.setText("\uffe5" + totalAmount);
    }

    private void requestWXParameters() {
        UnifiedOrderReqBean reqBean = new UnifiedOrderReqBean();
        // The stored login token goes with the order id so the server can issue payment parameters
        // for this user's order.
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setOrderId(orderId);
        shopHR.reqUnifiedOrder(mContext, tag, reqBean);
    }

    private void initlization() {
        ll_wechatpay.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 关于 Home/Up 导航的支持
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up opens the order detail for the same order and closes this screen, rather than
                // returning to whatever screen lay below.
                Intent intent = new Intent();
                intent.putExtra("orderId", orderId);
                intent.setClass(mContext, OrderDetailActivity.class);
                startActivity(intent);
                finish();
                break;
        }

        // 其余的选项事件
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                requestWXParameters();
                break;
            case R.id.ll_wechatpay:
                // Only marks the WeChat option as chosen; payment itself starts from the confirm
                // button.
                iv_wechat.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
                break;
        }
    }

    class RRes extends ShopInterface {

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void unifiedOrderSuccess(WXPayModule bean) {
            super.unifiedOrderSuccess(bean);
            wxData = bean;
            // Payment starts only once this reply arrives; a failed request ends in the empty
            // handlers above, and no payment opens.
            weChatPay(wxData.getResult());
        }
    }

    private void weChatPay(WXPayModule.Data data) {
        // The app id is registered before the request is sent. Each PayReq field is copied from
        // the server's signed data except packageValue, which the WeChat app-pay flow expects as
        // the fixed value "Sign=WXPay".
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        PayReq request = new PayReq();
        request.appId = data.getAppId();
        request.prepayId = data.getPrepayId();
        request.partnerId = data.getPartnerId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getNonceStr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(request);
    }

}
