/*
 * Shows a monitoring task as a web page served from CommonConstants.SERVER and, when opened with
 * fromSend, lets the doctor send that task to a patient. initCommonView runs initData, which reads
 * the intent and wires the header, before initWebView, whose URL uses the task id and task type
 * that initData stored. Page script can close the screen through closePage, exposed under the name
 * monthReportObject. A send tap calls reqCreateDetectionTask, and RRes either re-enables the send
 * text on failure or posts a chat event and closes screens on success.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.TaskDetectionHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.TaskDetectionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.CreateDetectionTaskReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.CreateDetectionTaskResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.utils.view.CustomWebView;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.CommonConstants;
import com.org.bestcandy.common.util.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 监测任务详情界面
 */
public class DetectionTaskDetailWebActivity extends BaseActivity {

	private static final String tag = DetectionTaskDetailWebActivity.class.getSimpleName();
	private String detectionTaskId;
	@ViewInject(R.id.monthReportWebView)
	CustomWebView monthReportWebView;
	/**
	 * Set from the fromSend extra; the send text appears in the header only when it is true.
	 */
	boolean isFromSend = false;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	@ViewInject(R.id.right_btn)
	private ImageView right_btn;

	@ViewInject(R.id.right_textview)
	private TextView right_textview;
	/**
	 * Stays -1 when the intent has no docTaskType extra, and is passed to the page unchanged.
	 */
	int docTaskType = -1;
	private String customerMobile;

	private void initWebView() {
		WebSettings webSettings = monthReportWebView.getSettings();
		// JavaScript must stay enabled for the page script and for its calls into the
		// monthReportObject bridge.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDisplayZoomControls(false);

		// Wide viewport with overview mode lets the page lay out at its own width and scale down
		// to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		monthReportWebView.setVerticalScrollBarEnabled(true);
		monthReportWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Exposes this activity's @JavascriptInterface methods, here closePage, to page script
		// under the name monthReportObject.
		monthReportWebView.addJavascriptInterface(this, "monthReportObject");
		// For example, with detectionTaskId "t1" and docTaskType 2, the query ends with
		// detectionTaskId=t1&mobileType=android, then doctorName with the encoded name, then
		// &docTaskType=2. Only the doctor name goes through Uri.encode; the other values are
		// appended as they are.
		String url = CommonConstants.SERVER + "/ys/renwu.html?" + "token=" + (new SharePref(mContext).getToken()) + "&detectionTaskId=" + detectionTaskId + "&mobileType=android&doctorName=" + Uri.encode(new SharePref(mContext).getUserName())
				+ "&docTaskType=" + docTaskType;

		// 日志中不输出 token
		CLog.e("weburl", "detectionTaskId is: " + detectionTaskId + ", docTaskType is: " + docTaskType);
		monthReportWebView.loadUrl(url);
	}

	private void initListener() {
		monthReportWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		detectionTaskId = intent.getStringExtra("detectionTaskId");
		isFromSend = intent.getBooleanExtra("fromSend", false);
		docTaskType = intent.getIntExtra("docTaskType", -1);
		customerMobile = intent.getStringExtra("customerMobile");
		interrogation_header_name_tv.setText("血糖监测任务");
		interrogation_header_back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The image button is always hidden, so the header's right side is either empty or shows
		// the send text.
		right_btn.setVisibility(View.GONE);
		if (isFromSend) {
			right_textview.setVisibility(View.VISIBLE);
			right_textview.setText("发送");
			right_textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabled before the request so further taps start no second one; RRes
					// re-enables it only on failure.
					right_textview.setEnabled(false);
					reqCreateDetectionTask(customerMobile, detectionTaskId);
				}
			});
		}
	}

	@JavascriptInterface
	public void closePage() {
		finish();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_basewebview_head_layout;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		// initData must run first because initWebView builds its URL from detectionTaskId and
		// docTaskType.
		initData();
		initWebView();
		initListener();
	}

	class RRes extends TaskDetectionInterface {
		@Override
		public void onFail(String errorMessage) {
			right_textview.setEnabled(true);
		}

		@Override
		public void createDetectionTaskSuccess(CreateDetectionTaskResbean resbean) {
			super.createDetectionTaskSuccess(resbean);
			showTextToast(mContext, "发送血糖监测任务成功");
			// Posts a type 4 chat event for customerMobile with the new customer task id and
			// today's date. It then re-reads the current activity before each of two
			// deleteActivity calls.
			SendExtensionMsgEvent event = new SendExtensionMsgEvent();
			event.setType(4);
			event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
			event.setId(resbean.getCustomerDetectionTaskId());
			event.setCurrentMobile(customerMobile);
			event.setConent("血糖监测任务" + " - " + (new SharePref(mContext).getUserName()) + "医生");
			EventBus.getDefault().post(event);
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			right_textview.setEnabled(true);
		}

	}

	/**
	 * Each call builds a new TaskDetectionHR with its own RRes, so the callbacks above handle this
	 * request. The token is read from SharePref at send time.
	 */
	void reqCreateDetectionTask(String customerMobile, String detectionTaskId) {
		CreateDetectionTaskReqBean req = new CreateDetectionTaskReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setCustomerMobile(customerMobile);
		req.setDetectionTaskId(detectionTaskId);
		new TaskDetectionHR(new RRes(), mContext).reqCreateDetectionTask(mContext, tag, req);
	}
}
