/*
 * Shows a customer's recent measurement values (height, weight, blood pressure, hemoglobin,
 * glucose and lipids) and lets the doctor send a detection-data follow-up into the chat. onCreate
 * reads the customer's mobile number and isFromChat from the Intent, hides the send button when
 * isFromChat is true, and requests the data through FollowUpHR with the stored token. RRes
 * receives the response and hands its nested object to updateUi, which copies each value into its
 * TextView. The send button posts a SendExtensionMsgEvent on the default EventBus and then removes
 * activities through the application object.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.FollowUpHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.FollowUpInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetFollowupInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpDetectionInfoResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.common.util.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 近期检测数据随访
 * 
 */
public class FollowUpRecentlyCheckInfoActivity extends BaseActivity {

	/**
	 * Sent as the request tag; it is the simple class name of this screen.
	 */
	private static final String tag = FollowUpRecentlyCheckInfoActivity.class
			.getSimpleName();
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.create_followup_recently_check_info_tv)
	private TextView create_followup_recently_check_info_tv;
	@ViewInject(R.id.followup_recently_checkinfo_height_tv)
	private TextView followup_recently_checkinfo_height_tv;
	@ViewInject(R.id.followup_recently_checkinfo_weight_tv)
	private TextView followup_recently_checkinfo_weight_tv;
	@ViewInject(R.id.followup_recently_checkinfo_systolicPressure_tv)
	private TextView followup_recently_checkinfo_systolicPressure_tv;
	@ViewInject(R.id.followup_recently_checkinfo_diastolicPressure_tv)
	private TextView followup_recently_checkinfo_diastolicPressure_tv;
	@ViewInject(R.id.followup_recently_checkinfo_hemoglobin_tv)
	private TextView followup_recently_checkinfo_hemoglobin_tv;
	@ViewInject(R.id.followup_recently_checkinfo_emptyBloodGlucose_tv)
	private TextView followup_recently_checkinfo_emptyBloodGlucose_tv;
	@ViewInject(R.id.followup_recently_checkinfo_fullBloodGlucose_tv)
	private TextView followup_recently_checkinfo_fullBloodGlucose_tv;
	@ViewInject(R.id.followup_recently_checkinfo_cholesterol_tv)
	private TextView followup_recently_checkinfo_cholesterol_tv;
	@ViewInject(R.id.followup_recently_checkinfo_triglycerides_tv)
	private TextView followup_recently_checkinfo_triglycerides_tv;
	@ViewInject(R.id.followup_recently_checkinfo_highDensityLipoprotein_tv)
	private TextView followup_recently_checkinfo_highDensityLipoprotein_tv;
	@ViewInject(R.id.followup_recently_checkinfo_lowDensityLipoprotein_tv)
	private TextView followup_recently_checkinfo_lowDensityLipoprotein_tv;
	/**
	 * When true, onCreate hides the send button.
	 */
	private boolean isFromChat = false;
	/**
	 * Null if the Intent carries no "customerMobile" extra; it is used both for the request and
	 * for the posted event.
	 */
	private String customerMobile;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_followup_recently_check_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		customerMobile = intent.getStringExtra("customerMobile");
		isFromChat = intent.getBooleanExtra("isFromChat", false);
		if (isFromChat) {
			// Once GONE the button receives no clicks, so only the back case of onClick stays
			// reachable.
			create_followup_recently_check_info_tv.setVisibility(View.GONE);
		}
		// Starts the asynchronous fetch; updateUi runs later from RRes.
		reqGetFollowUpRecentlyCheckInfo();
		initListener();

	}

	/**
	 * All eleven values are copied as returned, with no formatting or units added. The object is
	 * dereferenced directly, so the callback must supply a non-null one.
	 */
	private void updateUi(GetFollowUpDetectionInfoResbean.FollowUpDetectionInfo followUpDetectionInfo) {
		followup_recently_checkinfo_height_tv.setText(followUpDetectionInfo
				.getHeight());
		followup_recently_checkinfo_weight_tv.setText(followUpDetectionInfo
				.getWeight());
		followup_recently_checkinfo_systolicPressure_tv
				.setText(followUpDetectionInfo.getSystolicPressure());
		followup_recently_checkinfo_diastolicPressure_tv
				.setText(followUpDetectionInfo.getDiastolicPressure());
		followup_recently_checkinfo_hemoglobin_tv
				.setText(followUpDetectionInfo.getHemoglobin());
		followup_recently_checkinfo_emptyBloodGlucose_tv
				.setText(followUpDetectionInfo.getEmptyBloodGlucose());
		followup_recently_checkinfo_fullBloodGlucose_tv
				.setText(followUpDetectionInfo.getFullBloodGlucose());
		followup_recently_checkinfo_cholesterol_tv
				.setText(followUpDetectionInfo.getCholesterol());
		followup_recently_checkinfo_triglycerides_tv
				.setText(followUpDetectionInfo.getTriglycerides());
		followup_recently_checkinfo_highDensityLipoprotein_tv
				.setText(followUpDetectionInfo.getHighDensityLipoprotein());
		followup_recently_checkinfo_lowDensityLipoprotein_tv
				.setText(followUpDetectionInfo.getLowDensityLipoprotein());

	}

	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		create_followup_recently_check_info_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.create_followup_recently_check_info_tv:

			SendExtensionMsgEvent extensionMsgEvent = new SendExtensionMsgEvent();
			// The text is "近期检测数据随访 - " followed by the doctor's stored user name and "医生".
			extensionMsgEvent.setConent("近期检测数据随访 - "+ new SharePref(mContext).getUserName()+"医生");
			extensionMsgEvent.setCurrentMobile(customerMobile);
			// Today's date only, in year-month-day form.
			extensionMsgEvent.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
			extensionMsgEvent.setType(3);
			// Follow-up type 4 marks this screen's message; type 3 matches the other follow-up
			// screens.
			extensionMsgEvent.setFollowup_type(4);
			// Posted first, so the event is out before any activity removal.
			EventBus.getDefault().post(extensionMsgEvent);
			// Each call re-reads currentActivity(), so the second call acts on whatever activity
			// is current after the first removal.
			ChiSugarApplication.getInstance().deleteActivity(
					ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(
					ChiSugarApplication.getInstance().currentActivity());
			break;
		default:
			break;
		}

	}

	/**
	 * 近期检测数据随访
	 * */
	private void reqGetFollowUpRecentlyCheckInfo() {
		GetFollowupInfoReqBean resBean = new GetFollowupInfoReqBean();
		// The stored token goes with the customer's mobile number in the same request bean used by
		// the other follow-up screens.
		resBean.setToken(new SharePref(mContext).getToken());
		resBean.setCustomerMobile(customerMobile);
		new FollowUpHR(new RRes(), mContext).reqFollowUpDetectionInfo(
				mContext, tag, resBean);
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("近期检测数据随访");
	}

	class RRes extends FollowUpInterface {
		/**
		 * 近期检测数据随访
		 * */
		@Override
		public void getFollowUpDetectionInfo(
				GetFollowUpDetectionInfoResbean followUpDetectionInfoResbean) {
			super.getFollowUpDetectionInfo(followUpDetectionInfoResbean);
			// This response's getFollowUpBasicInfo accessor yields the detection-info object that
			// updateUi expects.
			GetFollowUpDetectionInfoResbean.FollowUpDetectionInfo followUpDetectionInfo = followUpDetectionInfoResbean
					.getFollowUpBasicInfo();
			updateUi(followUpDetectionInfo);
		}

		/**
		 * Both failure callbacks are empty, so on an error the values keep their layout defaults.
		 */
		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}
}
