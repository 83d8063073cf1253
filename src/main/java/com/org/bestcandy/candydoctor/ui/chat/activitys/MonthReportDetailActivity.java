/*
 * Opens one monthly report as a web page. The URL is built from the intent's month, report id and
 * customer mobile plus the stored token. JavaScript is enabled and the activity is exposed to the
 * page as "monthReportObject", so the page can call closePage to close the screen.
 * isNetworkConnected is a standalone helper.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.utils.view.CustomWebView;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.CommonConstants;

import java.util.Date;

public class MonthReportDetailActivity extends BaseActivity {

	private static  String TAG = MonthReportDetailActivity.class.getName();
	
	private  String yearMonth;
	private  String reportId;
	@ViewInject(R.id.monthReportWebView)
	CustomWebView monthReportWebView;

	String customerMobile="";
	@Override
	protected int getContentViewId() {
		return R.layout.activity_month_report_layout;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		Intent intent = getIntent();
		
		// With no intent, yearMonth and reportId stay null and appear as "null" in the URL. A
		// missing customerMobile extra likewise replaces the "" default with null.
		if(intent != null){
			yearMonth = intent.getStringExtra("yearMonth");
			reportId = intent.getStringExtra("reportId");
			customerMobile=intent.getStringExtra("customerMobile");
			CLog.e(TAG, "yearMonth is : "+yearMonth + " reportId is : " + reportId);
		}
		String token = new SharePref(mContext).getToken();
		// The "t" parameter carries the current time in milliseconds, so each load uses a
		// different URL.
		String url = CommonConstants.SERVER+"/ys/bg.html?yearMonth="+yearMonth+"&token="+token+"&reportId="+reportId+"&bgType=0"+"&mobileType=android"+"&customerMobile="+customerMobile+"&t="+new Date().getTime();
		// 日志中不输出token
		CLog.e("monthReportWebView", "monthReportWebView and url is " + url.replace("&token=" + token, "&token=***"));
		monthReportWebView.getSettings().setJavaScriptEnabled(true);
		// From API 17 the page can reach only methods marked @JavascriptInterface, which here
		// means closePage.
		monthReportWebView.addJavascriptInterface(this, "monthReportObject");
		monthReportWebView.loadUrl(url);
	}

	

	@Override
	protected void initCommonView() {

	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}
	
	@JavascriptInterface
	public void closePage(){
		// Called by the page's script.
		finish();
	}
	
	/**
	 * Returns true only when the context is non-null, an active network exists and that network
	 * reports itself available; otherwise it returns false.
	 */
	public boolean isNetworkConnected(Context context) {
		 if (context != null) {  
			    ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
			    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
			    if (mNetworkInfo != null) {  
			    	return mNetworkInfo.isAvailable();  
			    }  
		 }  
		 return false;  
		}

	public static  AlertDialog dialog;

	
}
