/*
 * Shown when a phone-number search finds no registered patient: it displays the searched number
 * and lets the doctor go on to enter that patient's details. The number and the hasOtherVip flag
 * arrive as intent extras and are forwarded unchanged to PatientAddFillInInfoActivity.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

public class PatientSearchResultNotExistActivity extends BaseActivity {
	private static final String tag = PatientSearchResultNotExistActivity.class.getSimpleName();
	@ViewInject(R.id.customer_not_exist_phonenumber)
	private TextView customer_not_exist_phonenumber;
	@ViewInject(R.id.patient_add_invate_tv)
	private TextView patient_add_invate_tv;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	String searchCustomerMobile = "";
	
	boolean hasOtherVip;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_patient_add_search_result_not_exist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// If the extra is missing this is null. The number view then shows nothing, and null is
		// forwarded to the next screen.
		searchCustomerMobile = intent.getStringExtra("searchCustomerMobile");
		hasOtherVip = intent.getBooleanExtra("hasOtherVip", false);
		customer_not_exist_phonenumber.setText(searchCustomerMobile);
		initListener();
	}
	
	private void initListener(){
		interrogation_header_back_iv.setOnClickListener(this);
		patient_add_invate_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.patient_add_invate_tv:
			Intent intent = new Intent(mContext, PatientAddFillInInfoActivity.class);
			intent.putExtra("searchCustomerMobile", searchCustomerMobile);
			intent.putExtra("hasOtherVip", hasOtherVip);
			// This screen is not finished here, so backing out of the fill-in form returns to it.
			startActivity(intent);
			break;
		}
		
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("添加患者");
	}
	
	
	
}
