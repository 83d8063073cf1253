/*
 * Shows the doctor's profile menu, with a status label for each section, and opens the matching
 * editor screen when a row is tapped. initCommonView reads the passed UserInfo, wires the clicks,
 * hides the finance row and builds personHR around RRes. Each onResume then sends two token-only
 * requests: the expert certification status goes through a separate PersonHR bound to
 * AuthenticationRRes, and basic-info completeness goes through personHR. The callbacks repaint the
 * labels with text and a complete or not-complete colour. The certification callback also stores
 * the raw status in authenStatus, which the expert row forwards to ExpertCertificationActivity.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.bean.UserInfo;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetBankInfoCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCertificationStatusResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorBasicInfoCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.QualificationCompleteResbean;

public class PersonalInfoItemActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 标题
	 */
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	/**
	 * 返回
	 */
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	/**
	 * 基础资料 tv
	 */
	@ViewInject(R.id.personalinfo_item_basicinfo_tv)
	private TextView personalinfo_item_basicinfo_tv;
	/**
	 * 基础资料状态
	 */
	@ViewInject(R.id.personalinfo_item_basicinfo_status_tv)
	private TextView personalinfo_item_basicinfo_status_tv;
	/**
	 * 基础资料
	 */
	@ViewInject(R.id.personalinfo_item_basicinfo_layout)
	private RelativeLayout personalinfo_item_basicinfo_layout;
	/**
	 * 专家认证 tv
	 */
	@ViewInject(R.id.personalinfo_item_expert_tv)
	private TextView personalinfo_item_expert_tv;
	/**
	 * 专家认证
	 */
	@ViewInject(R.id.personalinfo_item_expert_layout)
	private RelativeLayout personalinfo_item_expert_layout;
	/**
	 * 专家认证状态
	 */
	@ViewInject(R.id.personalinfo_item_expert_status_tv)
	private TextView personalinfo_item_expert_status_tv;
	/**
	 * 财务资料 tv
	 */
	@ViewInject(R.id.personalinfo_item_finance_tv)
	private TextView personalinfo_item_finance_tv;
	/**
	 * 财务资料
	 */
	@ViewInject(R.id.personalinfo_item_finance_layout)
	private RelativeLayout personalinfo_item_finance_layout;
	/**
	 * 财务资料状态
	 */
	@ViewInject(R.id.personalinfo_item_finance_status_tv)
	private TextView personalinfo_item_finance_status_tv;

	/**
	 * Simple class name, set in initView and passed as the tag of every request this screen sends.
	 */
	private String tag;
	/**
	 * Profile received through the "userInfo" extra and forwarded under the same key to each
	 * editor screen; getSerializableExtra leaves it null when the caller put no such extra.
	 */
	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化数据
	 */
	private void initView() {
		// 隐藏财务资料入口
		personalinfo_item_finance_layout.setVisibility(View.GONE);
		// The four request methods read tag, so initView has to run before any of them is called.
		tag = PersonalInfoItemActivity.class.getSimpleName();
		interrogation_header_name_tv.setText("个人信息");
	}

	/**
	 * 添加监听事件
	 */
	private void setClickListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		personalinfo_item_basicinfo_layout.setOnClickListener(this);
		personalinfo_item_expert_layout.setOnClickListener(this);
		// The finance row is registered like the others, but initView then sets it GONE, so it
		// gets no taps while it stays hidden.
		personalinfo_item_finance_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches by the clicked view's id; each row starts its editor screen with the current
		// userInfo under "userInfo".
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			onBackClick();
			break;
		case R.id.personalinfo_item_basicinfo_layout:
			intent = new Intent(mContext, EditPersonInfoActivity.class);
			intent.putExtra("userInfo", userInfo);
			mContext.startActivity(intent);
			break;
		case R.id.personalinfo_item_expert_layout:
			Intent intentAuthentication = new Intent(mContext,
					ExpertCertificationActivity.class);
			intentAuthentication.putExtra("userInfo", userInfo);
			// authenStatus holds "-100" until a certification response arrives, so tapping the
			// expert row before then sends that initial value.
			intentAuthentication.putExtra("authenStatus", authenStatus);
			mContext.startActivity(intentAuthentication);
			break;
		case R.id.personalinfo_item_finance_layout:
			Intent intentbankInfo = new Intent(mContext,
					EditPersonBankInfoActivity.class);
			intentbankInfo.putExtra("userInfo", userInfo);// 传递详细信息
			mContext.startActivity(intentbankInfo);
			break;

		default:
			break;
		}
	}

	/**
	 * 显示的视图
	 * 
	 * @see com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity#getContentViewId()
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.activity_personalinfo_item;
	}

	@Override
	protected void initCommonView() {
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		// Listeners are set before initView; both steps only need the injected views.
		setClickListener();
		initView();

		// personHR carries the basic-info, qualification and bank-info requests, all answered in
		// RRes; the certification request builds its own PersonHR because its answer must go to
		// AuthenticationRRes.
		personHR = new PersonHR(new RRes(), mContext);
	}

	/**
	 * 资质认证是否完善
	 * 
	 */
	private void reqQualificationComplete() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		// The answer lands in RRes.qualificationCompleteSuccess, which writes the same expert
		// label as the certification callback, so whichever response arrives later decides what
		// that label shows.
		personHR.reqQualificationComplete(mContext, tag, req);
	}

	/**
	 * 基础资料是否完善
	 * 
	 */
	private void reqGetDoctorBasicInfoComplete() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		// The answer lands in RRes.getDoctorBasicInfoCompleteSuccess and updates the basic-info
		// label.
		personHR.reqGetBasicInfoComplete(mContext, tag, req);
	}

	/**
	 * 银行卡信息是否完善
	 * 
	 */
	private void reqGetBankInfoComplete() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		// The answer lands in RRes.getBankInfoCompleteSuccess, which updates the finance label
		// even while its row is hidden.
		personHR.reqGetBankInfoComplete(mContext, tag, req);
	}

	/**
	 * 专家认证状态是否完善
	 */
	private void reqGetCertificationStatus() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		// A new PersonHR is built on every call because the shared personHR reports to RRes, which
		// has no handling for certification results.
		new PersonHR(new AuthenticationRRes(), mContext)
				.reqGetCertificationStatus(mContext, tag, req);
	}

	/**
	 * Handles answers to requests sent through personHR: each success maps isComplete() to "已完善"
	 * with the complete colour or "待补充" with the not-complete colour. Both failure callbacks do
	 * nothing, so a label keeps its previous text and colour.
	 */
	class RRes extends PersonInterface {

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void getBankInfoCompleteSuccess(GetBankInfoCompleteResbean resbean) {
			super.getBankInfoCompleteSuccess(resbean);
			GetBankInfoCompleteResbean.BankInfoState bankInfoState = resbean.getBankInfoState();
			// 是否完善银行卡信息
			if (bankInfoState.isComplete()) {
				personalinfo_item_finance_status_tv.setText("已完善");
				personalinfo_item_finance_status_tv.setTextColor(mContext
						.getResources().getColor(
								R.color.doctor_info_is_complete_color));

			} else {
				personalinfo_item_finance_status_tv.setText("待补充");
				personalinfo_item_finance_status_tv.setTextColor(mContext
						.getResources().getColor(
								R.color.doctor_info_not_complete_color));

			}
		}

		@Override
		public void getDoctorBasicInfoCompleteSuccess(
				GetDoctorBasicInfoCompleteResbean resbean) {
			super.getDoctorBasicInfoCompleteSuccess(resbean);
			// 基础是否完善
			if (resbean.getBasicInfoState().isComplete()) {
				personalinfo_item_basicinfo_status_tv.setText("已完善");
				personalinfo_item_basicinfo_status_tv.setTextColor(mContext
						.getResources().getColor(
								R.color.doctor_info_is_complete_color));

			} else {
				personalinfo_item_basicinfo_status_tv.setText("待补充");
				personalinfo_item_basicinfo_status_tv.setTextColor(mContext
						.getResources().getColor(
								R.color.doctor_info_not_complete_color));

			}
		}

		@Override
		public void qualificationCompleteSuccess(QualificationCompleteResbean resbean) {
			super.qualificationCompleteSuccess(resbean);
			
			//专家状态
			if (resbean.getQualificationState().isComplete()) {
				personalinfo_item_expert_status_tv.setText("已完善");
				personalinfo_item_expert_status_tv.setTextColor(mContext
						.getResources().getColor(
								R.color.doctor_info_is_complete_color));

			} else {
				personalinfo_item_expert_status_tv.setText("待补充");
				personalinfo_item_expert_status_tv.setTextColor(mContext
						.getResources().getColor(
								R.color.doctor_info_not_complete_color));

			}
		}

	}

	/**
	 * Raw certification status from the latest response; it starts as "-100" and is passed to
	 * ExpertCertificationActivity as "authenStatus".
	 */
	String authenStatus = "-100";

	class AuthenticationRRes extends PersonInterface {
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void getCertificationStatusSuccess(
				GetCertificationStatusResbean resbean) {
			super.getCertificationStatusSuccess(resbean);
			String status = resbean.getCertificationStatus().getStatus();
			// The status is stored before the colour check, so the expert row always forwards the
			// latest server value whichever branch runs.
			authenStatus = status;
			// 状态 "0"、"-1"、"1" 视为未完成认证
			if (status.equals("0")
					|| status.equals("-1")
					|| status.equals("1")) {
				// Example: a status of "1" picks the not-complete colour, while any value outside
				// "0", "-1" and "1", such as "2", picks the complete colour.
				personalinfo_item_expert_status_tv
						.setTextColor(mContext.getResources().getColor(
								R.color.doctor_info_not_complete_color));
			} else {
				personalinfo_item_expert_status_tv
						.setTextColor(mContext
								.getResources()
								.getColor(
										R.color.doctor_info_is_complete_color));
			}
			// Unlike RRes, which uses fixed strings, this label's text comes from the server
			// through getCertificationText.
			personalinfo_item_expert_status_tv.setText(resbean
					.getCertificationStatus().getCertificationText());
		}
	}

	/**
	 * Built in initCommonView; reqGetDoctorBasicInfoComplete uses it, so onResume relies on
	 * initCommonView having run first.
	 */
	PersonHR personHR;

	@Override
	protected void onResume() {
		//更新专家认证状态
		reqGetCertificationStatus();
		//判断是否完善基础资料
		reqGetDoctorBasicInfoComplete();
		super.onResume();
	}
}
