/*
 * Shows one of two reward-rule web pages in a WebView with JavaScript enabled. The "isIntegral"
 * extra picks the page and defaults to true. Each URL carries the stored token and the current
 * time in milliseconds. The header title is the same for both pages, and nothing loads when the
 * activity has no intent.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.utils.view.CustomWebView;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.CommonConstants;

import java.util.Date;

//收益规则说明
public class ShouyiGuizeActivity extends BaseActivity {

    private static String TAG = ShouyiGuizeActivity.class.getName();
    @ViewInject(R.id.interrogation_header_back_iv)
    ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.right_btn)
    private ImageView right_btn;
    @ViewInject(R.id.right_btn2)
    private ImageView right_btn2;
    @ViewInject(R.id.right_btn3)
    private ImageView right_btn3;
    @ViewInject(R.id.monthReportWebView)
    CustomWebView monthReportWebView;
    private String reportId;
    private String yearMonth;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_basewebview_head_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title is set to the same text whichever page is loaded.
        interrogation_header_name_tv.setText("现金规则");
        interrogation_header_back_iv.setOnClickListener(this);
        right_btn.setVisibility(View.GONE);
        right_btn2.setVisibility(View.GONE);
        right_btn3.setVisibility(View.GONE);
        // JavaScript is enabled before loadUrl so the page's scripts run on the first load.
        monthReportWebView.getSettings().setJavaScriptEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as true, which selects the points page.
            boolean type = intent.getBooleanExtra("isIntegral",true);
            if (type) {
            // 积分规则
                String url = CommonConstants.SERVER+"/ys/jf-shouyiguize.html?token=" + new SharePref(mContext).getToken() + "&t=" + new Date().getTime();
                // Only the base path is logged; the token and timestamp are left out of the log
                // line.
                CLog.e(TAG, "url is : " + CommonConstants.SERVER + "/ys/jf-shouyiguize.html");
                monthReportWebView.loadUrl(url);
            } else {
            // 现金规则
                String url = CommonConstants.SERVER+"/ys/gd-shouyiguize.html?token=" + new SharePref(mContext).getToken() + "&t=" + new Date().getTime();
                // As in the other branch, only the path of the cash page is logged, without its
                // query.
                CLog.e(TAG, "url is : " + CommonConstants.SERVER + "/ys/gd-shouyiguize.html");
                monthReportWebView.loadUrl(url);
            }
        }
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }

    @Override
    protected void initCommonView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                // The header back button just finishes, and no result is set.
                finish();
                break;
            default:
                break;
        }
    }

}
