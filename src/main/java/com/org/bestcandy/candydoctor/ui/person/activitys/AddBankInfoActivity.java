/*
 * Lets the doctor enter or edit a bank card and save it to the server. initCommonView pre-fills
 * the bank name, card number, holder name and ID number from SharePref. Tapping the bank name
 * opens RoleSelectListActivity, and the chosen bank is applied when a SetSelectCompleteInfoEvent
 * arrives over EventBus. Saving requires every field, sends the values through PersonHR, and on
 * success writes them back to SharePref before moving on to ApplyWithdrawCashActivity.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.SaveUserBankInfoReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.SaveUserBankInfoResbean;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加银行卡
 */
public class AddBankInfoActivity extends BaseActivity {
	
	private static final String tag = AddBankInfoActivity.class.getSimpleName();
	
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;


	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	
	@ViewInject(R.id.tv_save)
	private TextView tv_save;
	
	@ViewInject(R.id.tv_bank_name)
	private TextView tv_bank_name;
	
	@ViewInject(R.id.et_bank_userid)
	private EditText et_bank_userid;
	
	@ViewInject(R.id.et_bank_username)
	private EditText et_bank_username;
	
	@ViewInject(R.id.et_bank_number)
	private EditText et_bank_number;
	
	SharePref mSharePref;
	/**
	 * Selected bank id, logo and name, filled from SharePref or the selection event; the id and
	 * name must be non-empty before saving.
	 */
	String openingBankId="";
	String openingBankLogo="";
	
	String openingName="";
	@Override
	protected int getContentViewId() {
		return R.layout.activity_add_bank_info;
	}

	@Override
	protected void initCommonView() {
		mSharePref = new SharePref(mContext);
		interrogation_header_name_tv.setText("添加银行卡");
		
		// Each stored value is copied only when non-null and non-empty, so a missing preference
		// leaves the field blank and the "" default in place.
		if( mSharePref.getUserOpeingBank()!=null && !mSharePref.getUserOpeingBank().isEmpty()){
			openingName = mSharePref.getUserOpeingBank();
			tv_bank_name.setText(openingName);
		}
		if(mSharePref.getUserOpeningBankAccount() != null && !mSharePref.getUserOpeningBankAccount().isEmpty()){
			et_bank_number.setText(mSharePref.getUserOpeningBankAccount());
		}
		if(mSharePref.getUserCardHolderName() !=null && !mSharePref.getUserCardHolderName().isEmpty()){
			et_bank_username.setText(mSharePref.getUserCardHolderName());
		}
		if(mSharePref.getUserIdCard() !=null && !mSharePref.getUserIdCard() .isEmpty()){
			et_bank_userid.setText(mSharePref.getUserIdCard() );
		}
		if(mSharePref.getUserOpeingBankId() !=null && !mSharePref.getUserOpeingBankId().isEmpty()){
			openingBankId =mSharePref.getUserOpeingBankId();
		}
		if(mSharePref.getUserOpeingBankLogo() != null && !mSharePref.getUserOpeingBankLogo().isEmpty()){
			openingBankLogo = mSharePref.getUserOpeingBankLogo();
		}
		
		interrogation_header_back_iv.setOnClickListener(this);
		tv_bank_name.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check avoids a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps events from reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Subscribe
	public void onEventMainThread(SetSelectCompleteInfoEvent event) {
		int operateCode = event.getmOperateCoce();
		// Other operate codes are ignored, so only this event updates the id, name and logo
		// together.
		if (5==operateCode) {				//选择开户银行完成后
			tv_bank_name.setText(event.getmName());
			openingBankId = event.getmId();
			openingName = event.getmName();
			openingBankLogo=event.getmLogo();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bank_name:
			Intent intent = new Intent(mContext, RoleSelectListActivity.class);
			// No result is requested; the chosen bank comes back only through the event handler
			// above.
			intent.putExtra("select_type", 3);
			startActivity(intent);
			break;

		case R.id.tv_save:
			reqSaveUserBankInfo();
			break;
		case R.id.interrogation_header_back_iv:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void reqSaveUserBankInfo(){
		// All five values are required but their format is not checked, so any non-empty card or
		// ID number is sent as typed.
		if (!TextUtils.isEmpty(openingBankId) && !TextUtils.isEmpty(openingName) && !TextUtils.isEmpty(et_bank_userid.getText().toString()) 
		 && !TextUtils.isEmpty(et_bank_username.getText().toString()) && !TextUtils.isEmpty(et_bank_number.getText().toString()) ) {
			showProgressDialog();
			SaveUserBankInfoReqBean req = new SaveUserBankInfoReqBean();
			req.setToken(new SharePref(mContext).getToken());
			req.setOpeningBankCard(et_bank_number.getText().toString());
			req.setOpeningBankId(openingBankId);
			req.setIdCard(et_bank_userid.getText().toString());
			req.setCardholderName(et_bank_username.getText().toString());
			
			// A new PersonHR and SaveRRes are built per tap; the progress dialog shown above is
			// closed by whichever SaveRRes callback fires.
			new PersonHR(new SaveRRes(), mContext).reqSaveBankUserInfo(mContext, tag, req);
		} else {
			showTextToast(mContext, "请填写必要信息");
		}
		
	}

	class SaveRRes extends PersonInterface {

		/**
		 * On either failure only the dialog closes, so the typed values stay on screen for another
		 * try.
		 */
		public void onFail(String errorMessage) {
			closeProgressDialog();
		}

		public void onSysFail(int sysErrorCode, String methodName) {
			closeProgressDialog();
		}

		public void saveUserBankInfoSuccess(SaveUserBankInfoResbean resbean) {
			super.saveUserBankInfoSuccess(resbean);
			closeProgressDialog();
			// Values are read from the fields when the response arrives, so edits made while the
			// request was running are what gets stored.
			mSharePref.saveUserOpeningBank(openingName);
			mSharePref.saveUserOpeningBankAccount(et_bank_number.getText().toString());
			mSharePref.saveUserOpeningBankId(openingBankId );
			mSharePref.saveUserIdCard(et_bank_userid.getText().toString());
			mSharePref.saveUserCardHolderName(et_bank_username.getText().toString());
			// The logo is kept locally even though the request does not carry it.
			mSharePref.saveUserOpeningBankLogo(openingBankLogo);
			Intent intentBankInfo = new Intent(mContext, ApplyWithdrawCashActivity.class);
			mContext.startActivity(intentBankInfo);
			// Finishing removes the form, so going back from ApplyWithdrawCashActivity does not
			// return to it.
			finish();
		}
	}
}
