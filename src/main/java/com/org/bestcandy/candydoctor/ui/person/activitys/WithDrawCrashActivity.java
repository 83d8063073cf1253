/*
 * Shows a doctor's withdrawable income and bank details, and submits a withdrawal request. Setup
 * records the current month and then asks for the settleable income. Each resume asks whether the
 * bank info is complete. That answer fills the bank fields from SharePref, enables or disables the
 * submit button, and then asks for the current application, whose answer shows or hides the
 * pending-record row. Every request carries only the stored token, and every response comes back
 * through the inner RRes callbacks handed to PersonHR.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetBankInfoCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCanSettleMentInComeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCurrentSettlementApplyResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SettlementApplySuccessResbean;

import java.util.Calendar;

public class WithDrawCrashActivity extends BaseActivity {

	/**
	 * Passed as the request tag on every PersonHR call made here.
	 */
	private static final String tag = WithDrawCrashActivity.class
			.getSimpleName();
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	@ViewInject(R.id.can_withdraw_money_account_tv)
	private TextView can_withdraw_money_account_tv;
	@ViewInject(R.id.can_withdraw_count_tv)
	private TextView can_withdraw_count_tv;
	/**
	 * Visible only while the server reports a current application with data.
	 */
	@ViewInject(R.id.withdraw_ing_record_layout)
	private RelativeLayout withdraw_ing_record_layout;

	@ViewInject(R.id.withdraw_date_tv)
	private TextView withdraw_date_tv;
	@ViewInject(R.id.withdraw_ing_state_and_money_tv)
	private TextView withdraw_ing_state_and_money_tv;

	@ViewInject(R.id.withdraw_edit_tv)
	private TextView withdraw_edit_tv;
	@ViewInject(R.id.withdraw_status_tv)
	private TextView withdraw_status_tv;

	@ViewInject(R.id.withdraw_finace_info_layout)
	private LinearLayout withdraw_finace_info_layout;

	@ViewInject(R.id.withdraw_opening_bank_name_tv)
	private TextView withdraw_opening_bank_name_tv;
	@ViewInject(R.id.withdraw_opening_bank_cardnum_tv)
	private TextView withdraw_opening_bank_cardnum_tv;
	@ViewInject(R.id.withdraw_opening_bank_account_name_tv)
	private TextView withdraw_opening_bank_account_name_tv;
	@ViewInject(R.id.withdraw_opening_bank_idcard_tv)
	private TextView withdraw_opening_bank_idcard_tv;

	/**
	 * Enabled only after the bank-info response says the financial details are complete.
	 */
	@ViewInject(R.id.withdraw_crash_commit_tv)
	private TextView withdraw_crash_commit_tv;

	@ViewInject(R.id.application_withdraw_notice_tips_tv)
	private TextView application_withdraw_notice_tips_tv;
	@ViewInject(R.id.cannot_application_withdraw_notice_layout)
	private RelativeLayout cannot_application_withdraw_notice_layout;
	@ViewInject(R.id.withdraw_tips_tv)
	private TextView withdraw_tips_tv;

	public static final int INTEGRAL_EXCHANGE_HISTORY = 1;

	public static final int WITHDRAW_HISTORY = 2;

	/**
	 * Source of the stored bank fields shown in getBankInfoCompleteSuccess; the request methods
	 * build their own SharePref just to read the token.
	 */
	SharePref mSharePref;
	/**
	 * Created with an RRes so that every response from these requests lands in the inner callbacks
	 * below.
	 */
	PersonHR mPersonHR;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_withdraw_crash_layout;
	}

	@Override
	protected void initCommonView() {
		mSharePref = new SharePref(mContext);
		mPersonHR = new PersonHR(new RRes(), mContext);

		// Must run before the income request so currentMonth is set when its response builds the
		// label; otherwise the label would show -1.
		getCurrentTime();

		reqGetCanSettleMentIncome();

		interrogation_header_name_tv.setText("提现申请");

		String source = "<font color='blue'>提现规则：</font>每月5号之前申请的提现，当月10号左右打到指定银行，如遇节假日顺延。"
				+ "5号之后提交的申请，下月10号打到指定银行。";
		// Html.fromHtml turns the font tag into styling, so only the rule heading appears blue.
		application_withdraw_notice_tips_tv.setText(Html.fromHtml(source));

		initListener();
	}

	protected void initListener() {
		// The activity itself handles these clicks, and onClick dispatches on the view id.
		interrogation_header_back_iv.setOnClickListener(this);

		withdraw_edit_tv.setOnClickListener(this);
		withdraw_crash_commit_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.withdraw_edit_tv:// 编辑财务信息
			// After editing, returning here calls onResume, which re-requests completeness and
			// redraws the bank fields.
			Intent intentbankInfo = new Intent(mContext,
					EditPersonBankInfoActivity.class);
			mContext.startActivity(intentbankInfo);
			break;
		case R.id.withdraw_crash_commit_tv:// 提交提现申请
			// The request carries only the token, with no amount.
			reqSettlementApply();
			break;

		default:
			break;
		}
	}

	/**
	 * Holds a 1-based month, for example 3 for March, and is -1 until getCurrentTime runs.
	 */
	int currentMonth = -1;
	int currentDay = -1;

	public void getCurrentTime() {
		Calendar c = Calendar.getInstance();// 日历对象
		// Calendar.MONTH is zero-based, so January gives 0 and becomes 1.
		currentMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		currentDay = c.get(Calendar.DAY_OF_MONTH);// 获取当期月份的第几天
	}

	private void reqGetBankInfoComplete() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		mPersonHR.reqGetBankInfoComplete(mContext, tag, req);
	};

	@Override
	protected void onResume() {
		// Running this in onResume refreshes the bank state on first display and on each return
		// from the edit screen. It also starts the follow-up request for the current application.
		reqGetBankInfoComplete();
		super.onResume();
	}

	/**
	 * 获取当前提现申请
	 */
	private void reqGetCurrentMentApply() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		mPersonHR.reqGetCurrentSettleMentApply(mContext, tag, req);
	}

	/**
	 * 提交提现申请
	 */
	private void reqSettlementApply() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		mPersonHR.reqApplySettle(mContext, tag, req);
	}

	/**
	 * 获取可结算金额
	 */
	private void reqGetCanSettleMentIncome() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		mPersonHR.reqGetCanSettlementIncome(mContext, tag, req);
	}

	/**
	 * Receives the parsed responses for this screen's requests; each override calls super before
	 * updating views.
	 */
	class RRes extends PersonInterface {

		@Override
		public void settleMentApplySuccess(
				SettlementApplySuccessResbean resbean) {
			super.settleMentApplySuccess(resbean);
			showTextToast(mContext, "申请提现成功");
			// Closes the screen after the toast, so the user goes back to the previous page.
			finish();
		}

		@Override
		public void getCanSettleMentIncome(GetCanSettleMentInComeResbean resbean) {
			super.getCanSettleMentIncome(resbean);
			// With currentMonth 3 this reads "您3月可提现金额(元)".
			can_withdraw_money_account_tv.setText("您" + currentMonth
					+ "月可提现金额(元)");
			// The amount is shown exactly as the server string, without formatting.
			can_withdraw_count_tv.setText(resbean.getCurrentIncome());
		}

		@Override
		public void getCurrentSettlementApplySuccess(
				GetCurrentSettlementApplyResbean resbean) {
			super.getCurrentSettlementApplySuccess(resbean);

			GetCurrentSettlementApplyResbean.SettlementApply settleMentApply = resbean.getSettlementApply();
			// A missing application object hides the record row entirely.
			if (settleMentApply != null) {
				String status = settleMentApply.getStatus();
				withdraw_ing_record_layout.setVisibility(View.VISIBLE);
				withdraw_date_tv.setText(settleMentApply.getDate());

				// Default label, kept for any status other than "0", "1" or "2".
				String textStatus = "可申请";

				if (status.equals("0")) {
					textStatus = "未审批";
				} else if (status.equals("1")) {
					textStatus = "已通过";
				} else if (status.equals("2")) {
					textStatus = "已驳回";
				} else {
					// An empty amount, status and date means there is no real application, so the
					// row is hidden. A different non-empty status keeps the row visible with the
					// default label.
					if (resbean.getSettlementApply().getAmount().isEmpty()
							&& resbean.getSettlementApply().getStatus()
									.isEmpty()
							&& resbean.getSettlementApply().getDate().isEmpty()) {
						textStatus = "可申请";
						withdraw_ing_record_layout.setVisibility(View.GONE);
					}
				}

				// For example, status "1" and amount "200" give "已通过  提现200元".
				withdraw_ing_state_and_money_tv.setText(textStatus + "  "
						+ "提现" + settleMentApply.getAmount() + "元");
			} else {
				withdraw_ing_record_layout.setVisibility(View.GONE);
			}

		}

		@Override
		public void getBankInfoCompleteSuccess(
				GetBankInfoCompleteResbean resbean) {
			super.getBankInfoCompleteSuccess(resbean);
			GetBankInfoCompleteResbean.BankInfoState bankInfoState = resbean.getBankInfoState();
			// Complete info enables submitting and labels the edit link as editing; the other
			// branch disables submitting and asks the user to fill in the details.
			if (bankInfoState.isComplete()) {// 财务信息已填写完整
				withdraw_crash_commit_tv.setEnabled(true);
				withdraw_tips_tv.setText("您的财务信息如下");
				withdraw_edit_tv.setText("编辑");
				withdraw_edit_tv.setVisibility(View.VISIBLE);

				withdraw_edit_tv.setTextColor(mContext.getResources().getColor(
						R.color.shitj_blue));

				// Each field falls back to a "未填写" text when the stored value is empty, and
				// otherwise formats it into its string resource.
				if (TextUtils.isEmpty(mSharePref.getUserOpeingBank())) {
					withdraw_opening_bank_name_tv.setText("开户银行：未填写");
				} else {
					withdraw_opening_bank_name_tv.setText(String.format(
							getString(R.string.opening_bank_name_input_str),
							mSharePref.getUserOpeingBank()));
				}

				if (TextUtils.isEmpty(mSharePref.getUserOpeningBankAccount())) {
					withdraw_opening_bank_cardnum_tv.setText("银行卡号：未填写");
				} else {
					withdraw_opening_bank_cardnum_tv.setText(String.format(
							getString(R.string.opening_bank_cardnum_input_str),
							mSharePref.getUserOpeningBankAccount()));
				}

				if (TextUtils.isEmpty(mSharePref.getUserCardHolderName())) {
					withdraw_opening_bank_account_name_tv.setText("开户姓名：未填写");
				} else {
					withdraw_opening_bank_account_name_tv.setText(String
							.format(getString(R.string.opening_bank_account_name_input_str),
									mSharePref.getUserCardHolderName()));
				}

				if (TextUtils.isEmpty(mSharePref.getUserIdCard())) {
					withdraw_opening_bank_idcard_tv.setText("身份证号：未填写");
				} else {
					withdraw_opening_bank_idcard_tv.setText(String.format(
							getString(R.string.opening_bank_idcard_input_str),
							mSharePref.getUserIdCard()));
				}

				// The current application is fetched only after this answer, so the record row
				// updates after the bank section.
				reqGetCurrentMentApply();
			} else {
				// Blocks submitting until the financial details are complete.
				withdraw_crash_commit_tv.setEnabled(false);

				withdraw_tips_tv.setText("您还未填写财务信息，不能提现");

				// Clears any status text left from an earlier display.
				withdraw_status_tv.setText("");

				withdraw_edit_tv.setVisibility(View.VISIBLE);
				withdraw_edit_tv.setText("请填写");

				withdraw_edit_tv.setTextColor(mContext.getResources().getColor(
						R.color.shitj_blue));

				if (TextUtils.isEmpty(mSharePref.getUserOpeingBank())) {
					withdraw_opening_bank_name_tv.setText("开户银行：未填写");
				} else {
					withdraw_opening_bank_name_tv.setText(String.format(
							getString(R.string.opening_bank_name_input_str),
							mSharePref.getUserOpeingBank()));
				}

				if (TextUtils.isEmpty(mSharePref.getUserOpeningBankAccount())) {
					withdraw_opening_bank_cardnum_tv.setText("银行卡号：未填写");
				} else {
					withdraw_opening_bank_cardnum_tv.setText(String.format(
							getString(R.string.opening_bank_cardnum_input_str),
							mSharePref.getUserOpeningBankAccount()));
				}

				if (TextUtils.isEmpty(mSharePref.getUserCardHolderName())) {
					withdraw_opening_bank_account_name_tv.setText("开户姓名：未填写");
				} else {
					withdraw_opening_bank_account_name_tv.setText(String
							.format(getString(R.string.opening_bank_account_name_input_str),
									mSharePref.getUserCardHolderName()));
				}

				if (TextUtils.isEmpty(mSharePref.getUserIdCard())) {
					withdraw_opening_bank_idcard_tv.setText("身份证号：未填写");
				} else {
					withdraw_opening_bank_idcard_tv.setText(String.format(
							getString(R.string.opening_bank_idcard_input_str),
							mSharePref.getUserIdCard()));
				}
				// Called in this branch too, so the pending record is shown even while submitting
				// is disabled.
				reqGetCurrentMentApply();

			}
		}

		/**
		 * Errors are not reported here, so the screen keeps whatever it showed last.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}

}
