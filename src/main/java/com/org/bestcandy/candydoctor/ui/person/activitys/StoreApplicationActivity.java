/*
 * Shows where a doctor's store application stands, as a three-dot progress track and one of four
 * status panels, and lets the doctor submit the application. The status arrives as an Intent
 * extra. When that extra is missing or empty, the screen asks the server for the certification
 * status through PersonHR, and AuthenticationRRes paints the result. The apply button submits
 * through WorkbenchMissionHR, and RRes then switches the screen to the in-review state. Every
 * request carries the token read from SharePref, and the callbacks write directly to the injected
 * views.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetCertificationStatusResbean;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionHR;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetSubmitApplyResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;

/**
 * Views are bound through xUtils ViewInject annotations. Every click handler registered here
 * points back to this activity's onClick, which dispatches on the view id.
 */
public class StoreApplicationActivity extends BaseActivity {

	private static final String tag = StoreApplicationActivity.class.getSimpleName();

	
	/**
	 * The three progress dots. Each reached step swaps its dot to dot_checked.
	 */
	@ViewInject(R.id.applystatus_iv1)
	private ImageView applystatus_iv1;
	@ViewInject(R.id.applystatus_iv2)
	private ImageView applystatus_iv2;
	@ViewInject(R.id.applystatus_iv3)
	private ImageView applystatus_iv3;
	
	/**
	 * Six connector segments, painted in pairs: 1–2 go with dot 1, 3–4 with dot 2, and 5–6 with
	 * dot 3. Painting a pair blue marks that stage as reached.
	 */
	@ViewInject(R.id.applystatus_line1)
	private View applystatus_line1;
	@ViewInject(R.id.applystatus_line2)
	private View applystatus_line2;
	@ViewInject(R.id.applystatus_line3)
	private View applystatus_line3;
	@ViewInject(R.id.applystatus_line4)
	private View applystatus_line4;
	@ViewInject(R.id.applystatus_line5)
	private View applystatus_line5;
	@ViewInject(R.id.applystatus_line6)
	private View applystatus_line6;
	
	
	/**
	 * Status panels. Most branches below show one panel and set the rest to GONE.
	 */
	@ViewInject(R.id.apply_store_fail_layout)
	LinearLayout apply_store_fail_layout;
	@ViewInject(R.id.apply_store_ing_layout)
	LinearLayout apply_store_ing_layout;
	@ViewInject(R.id.apply_store_has_register_layout)
	LinearLayout apply_store_has_register_layout;
	@ViewInject(R.id.apply_store_never_register_layout)
	LinearLayout apply_store_never_register_layout;

	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	@ViewInject(R.id.apply_store_goto_register_tv)
	TextView apply_store_goto_register_tv;
	@ViewInject(R.id.apply_store_call_service_tv)
	TextView apply_store_call_service_tv;
	@ViewInject(R.id.apply_store_call_service_tv2)
	TextView apply_store_call_service_tv2;
	@ViewInject(R.id.apply_store_call_service_tv3)
	TextView apply_store_call_service_tv3;

	@ViewInject(R.id.store_apply_btn)
	Button store_apply_btn;
	
	/**
	 * Holds the raw "status" extra. Only a null or empty value triggers the server lookup in
	 * updateUi.
	 */
	private String status = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_apply_store;
	}

	@Override
	protected void initCommonView() {

		interrogation_header_name_tv.setText("申请店铺");
		interrogation_header_back_iv.setOnClickListener(this);
		
		//从其他页面带过来的状态
		status = getIntent().getStringExtra("status");
		updateUi(status);
		initListeners();
	}

	/**
	 * 该页面三种状态展示
	 */
	private void updateUi(String status){
		// The null check comes first because equals is called on status below. Null or empty skips
		// every branch and goes to the server query in the else.
		if(status != null&&!TextUtils.isEmpty(status)){
			// Rejected: the whole track is painted and the fail panel is shown. The button is
			// enabled so the doctor can submit again. Its visibility is not touched here.
			if (status.equals("2")) {//审核不通过
				//绘制整个线条颜色
				applystatus_line5.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line6.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				
				applystatus_line3.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line4.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				
				applystatus_line2.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line1.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				
				applystatus_iv1.setImageResource(R.drawable.dot_checked);
				applystatus_iv2.setImageResource(R.drawable.dot_checked);
				applystatus_iv3.setImageResource(R.drawable.dot_checked);
				
				
				apply_store_fail_layout.setVisibility(View.VISIBLE);
				apply_store_ing_layout.setVisibility(View.GONE);
				apply_store_has_register_layout.setVisibility(View.GONE);
				apply_store_never_register_layout.setVisibility(View.GONE);
				store_apply_btn.setEnabled(true);
				
			}else if (status.equals("0")) {//审核中
				// Under review: only the first two stages are painted, and the apply button is
				// hidden so the same request cannot be sent twice.
				apply_store_fail_layout.setVisibility(View.GONE);
				apply_store_ing_layout.setVisibility(View.VISIBLE);
				apply_store_has_register_layout.setVisibility(View.GONE);
				apply_store_never_register_layout.setVisibility(View.GONE);
				store_apply_btn.setVisibility(View.GONE);
				
				applystatus_line3.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line4.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				
				applystatus_line2.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line1.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_iv1.setImageResource(R.drawable.dot_checked);
				applystatus_iv2.setImageResource(R.drawable.dot_checked);
				
			}else if(status.endsWith("1")) {//审核通过
				//绘制整个线条颜色
				applystatus_line5.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line6.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				
				applystatus_line3.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line4.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				
				applystatus_line2.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line1.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				
				applystatus_iv1.setImageResource(R.drawable.dot_checked);
				applystatus_iv2.setImageResource(R.drawable.dot_checked);
				applystatus_iv3.setImageResource(R.drawable.dot_checked);
				
				
				// Approved: the full track stays visible, but every panel and the button are
				// hidden.
				apply_store_fail_layout.setVisibility(View.GONE);
				apply_store_ing_layout.setVisibility(View.GONE);
				apply_store_has_register_layout.setVisibility(View.GONE);
				apply_store_never_register_layout.setVisibility(View.GONE);
				store_apply_btn.setVisibility(View.GONE);
			}
		}else {
			// Non-empty values that match none of the branches leave the views as the layout
			// defines them and send no request.
			reqGetCertificationStatus();
		}	
	}
	
	
	/**
	 * The response is delivered to AuthenticationRRes, which updates the views asynchronously
	 * after updateUi has returned.
	 */
	private void reqGetCertificationStatus() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		new PersonHR(new AuthenticationRRes(), mContext).reqGetCertificationStatus(mContext, tag, req);
	}

	/**
	 * Handles the certification lookup. Only success changes the screen. On either failure
	 * callback it keeps the layout's initial look.
	 */
	class AuthenticationRRes extends PersonInterface {
		@Override
		public void getCertificationStatusSuccess(GetCertificationStatusResbean resbean) {
			super.getCertificationStatusSuccess(resbean);
			// A certified doctor reaches stage one and may apply: the button is enabled and the
			// has-register panel is shown.
			if (resbean.getCertificationStatus().getStatus().equals("2")) {//已认证
				store_apply_btn.setEnabled(true);
				applystatus_line2.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_line1.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_iv1.setImageResource(R.drawable.dot_checked);
				
				apply_store_has_register_layout.setVisibility(View.VISIBLE);
			} else {
				// Anything else counts as not yet certified. The never-register panel, with its
				// link to the certification screen, is shown, and the button is disabled until
				// certification exists. Only segment 1 is painted here, not segment 2.
				apply_store_fail_layout.setVisibility(View.GONE);
				apply_store_ing_layout.setVisibility(View.GONE);
				apply_store_has_register_layout.setVisibility(View.GONE);
				apply_store_never_register_layout.setVisibility(View.VISIBLE);
				store_apply_btn.setEnabled(false);
				applystatus_line1.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
				applystatus_iv1.setImageResource(R.drawable.dot_checked);
				
			}
		}
		@Override
		public void onFail(String errorMessage) {
			
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}
	}
	
	/**
	 * The header back button is registered separately in initCommonView. This method covers the
	 * body views, and must run after injection so the fields are non-null.
	 */
	private void initListeners() {
		apply_store_goto_register_tv.setOnClickListener(this);
		
		apply_store_call_service_tv.setOnClickListener(this);
		apply_store_call_service_tv2.setOnClickListener(this);
		apply_store_call_service_tv3.setOnClickListener(this);
		
		store_apply_btn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The base class gets the click first, then this switch handles the ids known to this
		// screen.
		super.onClick(v);

		switch (v.getId()) {
		
		case R.id.store_apply_btn://申请店铺按钮
			// Submits the application. The screen changes only when the success callback arrives.
			reqSubmitApplyStore();
			break;
		case R.id.apply_store_goto_register_tv://立即认证
			// Starts the certification flow. Nothing in this class reloads the status when the
			// doctor comes back.
			Intent intentAuthentication = new Intent(mContext, ExpertCertificationActivity.class);
			mContext.startActivity(intentAuthentication);
			break;
		case R.id.apply_store_call_service_tv:
		case R.id.apply_store_call_service_tv2:
		case R.id.apply_store_call_service_tv3:
			// The three service links share one handler. ACTION_DIAL opens the dialer with the
			// number filled in but does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:4000000000"));
			// 跳到拔号界面
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Launched from the activity itself, with the new-task flag set above.
			startActivity(intent);
			break;
		
		case R.id.interrogation_header_back_iv:// 返回按钮
			// Back navigation is left to the base class's onBackClick.
			onBackClick();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same token-only request shape as the certification lookup. The result goes to RRes.
	 */
	private void reqSubmitApplyStore() {
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		new WorkbenchMissionHR(new RRes(), mContext).reqSubmitApply(mContext, tag, reqBean);
	}
	
	/**
	 * Handles the submit response. A successful submit puts the screen in the same state as the
	 * "0" branch of updateUi.
	 */
	class RRes extends WorkbenchMissionInterface {
		@Override
		public void getSubmitApplySuccess(GetSubmitApplyResbean resbean) {
			super.getSubmitApplySuccess(resbean);
			
			// Stages one and two are painted, dot 3 stays unchecked, and the in-review panel
			// replaces the others.
			applystatus_line3.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
			applystatus_line4.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
			
			applystatus_line2.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
			applystatus_line1.setBackgroundColor(mContext.getResources().getColor(R.color.shitj_blue));
			applystatus_iv1.setImageResource(R.drawable.dot_checked);
			applystatus_iv2.setImageResource(R.drawable.dot_checked);
			
			apply_store_fail_layout.setVisibility(View.GONE);
			apply_store_ing_layout.setVisibility(View.VISIBLE);
			apply_store_has_register_layout.setVisibility(View.GONE);
			apply_store_never_register_layout.setVisibility(View.GONE);
			// Hiding the button blocks a second submit while the request is under review.
			store_apply_btn.setVisibility(View.GONE);
			
			// After the views switch, a notice says review takes three to five working days. Both
			// button callbacks are empty, so tapping either does no further work.
			DialogUtil.showCommonDialogCanDismiss(mContext, new DialogCallBack() {		
				@Override
				public void doRightBtn() {
					
				}
				@Override
				public void doLeftBtn() {
					
				}
			}, "申请提示", "我们将在3-5个工作日内完成审核", "", "知道了", false).show();
			
		}			
		@Override
		public void onFail(String errorMessage) {
			
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}
	}


}
