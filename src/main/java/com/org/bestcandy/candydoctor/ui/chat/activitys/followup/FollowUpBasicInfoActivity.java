/*
 * Shows one customer's basic follow-up record (portrait, name, birthday, sex, height, weight,
 * waistline and selected labor intensity) and lets the doctor send a basic-info follow-up into the
 * chat. onCreate reads the customer's mobile number and the isFromChat flag from the launching
 * Intent, then fires an asynchronous request through FollowUpHR using the stored token. The inner
 * RRes callback receives the response and passes its nested info object to updateUI, which fills
 * the views. Pressing the send button posts a SendExtensionMsgEvent on the default EventBus rather
 * than calling chat code directly, then removes activities through the application object.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.FollowUpHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.FollowUpInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetFollowupInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpBasicInfoResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.DateFormatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowUpBasicInfoActivity extends BaseActivity {
	/**
	 * Passed with the request to FollowUpHR as its tag; it is the simple class name, so each
	 * follow-up screen sends a different one.
	 */
	private static final String tag = FollowUpBasicInfoActivity.class
			.getSimpleName();

	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.create_followup_basic_info_tv)
	TextView create_followup_basic_info_tv;

	/**
	 * Replaced in onCreate by getStringExtra, which returns null when the extra is absent, so the
	 * empty default only holds until then.
	 */
	private String customerMobile = "";

	@ViewInject(R.id.followup_basic_info_headimg_iv)
	private ImageView followup_basic_info_headimg_iv;
	/**
	 * Built once in onCreate with the default avatar drawable and reused by updateUI for the
	 * portrait.
	 */
	private DisplayImageOptions options;

	@ViewInject(R.id.followup_basic_info_username_tv)
	private TextView followup_basic_info_username_tv;
	@ViewInject(R.id.followup_borndate_tv)
	private TextView followup_borndate_tv;
	@ViewInject(R.id.followup_basic_info_sex_tv)
	private TextView followup_basic_info_sex_tv;
	@ViewInject(R.id.followup_basic_info_height_tv)
	private TextView followup_basic_info_height_tv;
	@ViewInject(R.id.followup_basic_info_weight_tv)
	private TextView followup_basic_info_weight_tv;
	@ViewInject(R.id.followup_basic_info_waistline_tv)
	private TextView followup_basic_info_waistline_tv;
	@ViewInject(R.id.followup_basic_info_laborIntensity_tv)
	private TextView followup_basic_info_laborIntensity_tv;

	/**
	 * When true the send button is hidden, leaving the screen read-only.
	 */
	boolean isFromChat = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_followup_basic_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before the request goes out, so the options exist by the time a response reaches
		// updateUI.
		options = ImageUtils
				.getDisplayImageOptions(R.drawable.user_defaultxxhdpi);

		Intent intent = getIntent();
		customerMobile = intent.getStringExtra("customerMobile");
		isFromChat = intent.getBooleanExtra("isFromChat", false);
		// A GONE view cannot be clicked, so the send case in onClick cannot be reached even though
		// initListener still attaches the listener.
		if (isFromChat) {
			create_followup_basic_info_tv.setVisibility(View.GONE);
		}
		// The request only starts the network call; the views are filled later, when RRes receives
		// the result.
		reqGetFollowUpBasicInfo();
		initListener();
	}

	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		create_followup_basic_info_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.create_followup_basic_info_tv:
			SendExtensionMsgEvent extensionMsgEvent = new SendExtensionMsgEvent();
			// The text is "基础信息随访 - " followed by the doctor's stored user name and "医生"; for a
			// user name X it reads "基础信息随访 - X医生".
			extensionMsgEvent.setConent("基础信息随访 - "+ new SharePref(mContext).getUserName()+"医生");
			extensionMsgEvent.setCurrentMobile(customerMobile);
			// Stamps the message with today's date only, as a four-digit year, month and day with
			// no time part.
			extensionMsgEvent.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
			// Type 3 is sent together with follow-up type 1 from this screen; the sibling screens
			// send follow-up types 3 and 4.
			extensionMsgEvent.setType(3);
			extensionMsgEvent.setFollowup_type(1);
			// The event is posted before any activity is removed.
			EventBus.getDefault().post(extensionMsgEvent);
			// currentActivity() is read again for each call, so if the first removal changes which
			// activity is current, the second call acts on a different one.
			ChiSugarApplication.getInstance().deleteActivity(
					ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(
					ChiSugarApplication.getInstance().currentActivity());
			break;
		default:
			break;
		}

	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("基础信息随访");

	}

	/**
	 * 请求基础信息随访接口
	 * */
	private void reqGetFollowUpBasicInfo() {
		GetFollowupInfoReqBean reqBean = new GetFollowupInfoReqBean();
		reqBean.setCustomerMobile(customerMobile);
		reqBean.setToken(new SharePref(mContext).getToken());
		new FollowUpHR(new RRes(), mContext).reqFollowUpBasicInfo(mContext,
				tag, reqBean);
	}

	private void updateUI(GetFollowUpBasicInfoResbean.FollowUpBasicInfo followUpBasicInfo) {
		// A null info object leaves every view at its layout default.
		if (followUpBasicInfo != null) {
			// 头像
			ImageLoader.getInstance().displayImage(
					followUpBasicInfo.getPortrait(), followup_basic_info_headimg_iv,options);
			// 昵称
			followup_basic_info_username_tv.setText(followUpBasicInfo.getName());
			// 生日
			followup_borndate_tv.setText(followUpBasicInfo.getBirthday());
			// 性别
			String sex = followUpBasicInfo.getSex();
			// Code "1" shows 男 and "2" shows 女; any other code leaves the sex view unchanged.
			if (sex.equals("1")) {
				followup_basic_info_sex_tv.setText("男");
			} else if (sex.equals("2")) {
				followup_basic_info_sex_tv.setText("女");
			}
			// 身高
			followup_basic_info_height_tv.setText(followUpBasicInfo.getHeight());
			// 体重
			followup_basic_info_weight_tv.setText(followUpBasicInfo.getWeight());
			// 腰围
			followup_basic_info_waistline_tv.setText(followUpBasicInfo.getWaistCircumference());

			// 劳动强度
			List<GetFollowUpBasicInfoResbean.LaborIntensityList> laborIntensityList = followUpBasicInfo
					.getLaborIntensityList();
			// Labor intensity is the last step, so returning early here skips nothing else; the
			// view keeps its layout default.
			if (laborIntensityList == null || laborIntensityList.isEmpty()) {
				return;
			}
			// Stops at the first selected entry; for selections [false, true, true] the name at
			// index 1 is shown. If none is selected, the view is left unchanged.
			for (int i = 0; i < laborIntensityList.size(); i++) {
				if (laborIntensityList.get(i).isSelected()) {
					followup_basic_info_laborIntensity_tv
							.setText(laborIntensityList.get(i).getName());
					break;
				}

			}

		}

	}

	class RRes extends FollowUpInterface {
		/**
		 * 获取基础信息随访成功
		 * */
		@Override
		public void getFollowUpBasicInfoSuccess(
				GetFollowUpBasicInfoResbean followUpBasicInfoResbean) {
			super.getFollowUpBasicInfoSuccess(followUpBasicInfoResbean);
			GetFollowUpBasicInfoResbean.FollowUpBasicInfo followUpBasicInfo = followUpBasicInfoResbean
					.getFollowUpBasicInfo();
			// Runs on the callback from FollowUpHR and passes only the nested info object, which
			// may be null.
			updateUI(followUpBasicInfo);
		}

		/**
		 * Failures are ignored, so on an error the screen keeps its layout defaults.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}
	}
}
