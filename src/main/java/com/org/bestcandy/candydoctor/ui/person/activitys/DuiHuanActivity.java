/*
 * Hosts the points-exchange web page inside a CustomWebView. initView enables JavaScript, exposes
 * this activity to the page under the name monthReportObject, and loads the server page with the
 * stored login token added as a query parameter. Page script can then call closePage to finish the
 * screen, or phoneCall to open the dialer with a number. The header back arrow also finishes the
 * activity.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.utils.view.CustomWebView;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.CommonConstants;

/**
 * <br/>类描述:积分兑换
 */
public class DuiHuanActivity extends BaseActivity {
    private static String TAG = DuiHuanActivity.class.getName();
    @ViewInject(R.id.monthReportWebView)
    CustomWebView monthReportWebView;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.right_btn)
    private ImageView right_btn;
    @ViewInject(R.id.right_btn2)
    private ImageView right_btn2;
    @ViewInject(R.id.right_btn3)
    private ImageView right_btn3;

    @ViewInject(R.id.interrogation_header_back_iv)
    ImageView interrogation_header_back_iv;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_basewebview_head_layout;
    }

    @Override
    protected void initCommonView() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        interrogation_header_name_tv.setText("积分兑换");
        interrogation_header_back_iv.setOnClickListener(this);
        monthReportWebView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface, closePage and phoneCall here, can be reached
        // from page script, for example as monthReportObject.closePage().
        monthReportWebView.addJavascriptInterface(this, "monthReportObject");
        monthReportWebView.loadUrl(CommonConstants.SERVER + "/ys/jfdh.html?token=" + new SharePref(mContext).getToken());
        // The logged URL leaves out the token query parameter that the loaded URL carries.
        CLog.e(TAG, "积分兑换 url is : " + CommonConstants.SERVER + "/ys/jfdh.html");
    }

    @JavascriptInterface
    public void closePage() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                finish();
                break;
        }
    }

    @JavascriptInterface
    public void phoneCall(String mobilePhone) {
        // ACTION_DIAL with a tel URI opens the dialer with the number filled in but does not place
        // the call; the user still has to confirm it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobilePhone, null));
        startActivity(intent);
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }
}
