/*
 * Details screen for a one-to-one chat partner. It shows which group the customer belongs to,
 * whether this doctor is their private doctor, and a switch that stars or unstars the customer.
 * Values come from the local ContactDataDao and GroupDataDao and are reloaded on every resume.
 * Star changes go to the server through PatientHR and are written back to the local contact only
 * when RRes reports success. Tapping the group name opens RoleSelectListActivity, and a group that
 * arrives through onNewIntent is saved to the contact record and shown at once.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.ui.patient.dao.GroupDataDao;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.ui.patient.request.ChangeStarForUserReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.AddStarResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.DeleteStarResbean;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.common.util.CLog;

public class SingleChatDetailsActivity extends BaseActivity{
	private static final String tag = SingleChatDetailsActivity.class.getSimpleName();
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.belong_group_name_tv)
	TextView belong_group_name_tv;
	@ViewInject(R.id.is_private_doctor_tv)
	TextView is_private_doctor_tv;
	@ViewInject(R.id.right_btn)
	ImageView right_btn;
	@ViewInject(R.id.right_btn2)
	ImageView right_btn2;
	@ViewInject(R.id.collect_switch)
	Switch switchCompat;
	
	/**
	 * Key for every DAO lookup and every star request, read from the "customerMobile" extra in
	 * initCommonView.
	 */
	String customerMobile;
	String customerName;
	String groupId;
	String groupName;
	boolean isVip;
	boolean isStar;
	
	PatientHR patientHR;
	
	ContactDataDao contactDataDao;
	GroupDataDao groupDataDao;
	ContactData contactData;
	GroupData groupData;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_singlechat_details;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A single PatientHR with a single RRes serves both the add-star and delete-star requests.
		patientHR = new PatientHR(new RRes(), mContext);
		initListener();
	}
	
	private void initListener(){
		interrogation_header_back_iv.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.belong_group_name_tv:
			Intent intent = new Intent(mContext, RoleSelectListActivity.class); 
			intent.putExtra("select_type", 4);
			intent.putExtra("customermoblie", customerMobile);
			startActivityForResult(intent, 10);
			break;
		}
	}

	@Override
	protected void initCommonView() {
		Intent intent = getIntent(); 
		customerMobile = intent.getStringExtra("customerMobile");
		customerName = intent.getStringExtra("customerName");
		interrogation_header_name_tv.setText(customerName);
		belong_group_name_tv.setOnClickListener(this);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	protected void onResume() {
		CLog.e(tag, "singlechatd : onResume");

		// Re-reading the contact on each resume picks up changes saved elsewhere, such as a group
		// set in onNewIntent, which Android runs before onResume.
		contactDataDao = new ContactDataDao(mContext);
		contactData = contactDataDao.getContactByMoblie(customerMobile);
		if(contactData != null){
			groupId = contactData.getGroupId();
			isVip = contactData.isVip();
			isStar = contactData.isStar();
			groupDataDao = new GroupDataDao(mContext);
			// A group id with no stored group blanks the label instead of keeping an old name.
			groupData = groupDataDao.getGroupByGroupId(groupId); 
			if(groupData != null){
				groupName = groupData.getName();
				belong_group_name_tv.setText(groupName);
			}else{
				belong_group_name_tv.setText("");
			}
		
			boolean isPrivateDoctor = contactData.isVip();
 	 	 	is_private_doctor_tv.setText(isPrivateDoctor ? "是" : "否");
 	 	 	// The checked state is restored before the listener is attached below, so on the first
 	 	 	// resume restoring it does not send a star request.
 	 	 	switchCompat.setChecked(isStar);
		}
		
		// Each toggle goes straight to the server. The stored star flag is changed only in the
		// success callbacks.
		switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reqAddStar();
				}else{
					deleteAddStar();
				}
				
			}
		});
	
		super.onResume();
	}
	
	private void reqAddStar(){
		ChangeStarForUserReqBean req = new ChangeStarForUserReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setCustomerMobile(customerMobile);
		patientHR.reqAddStarForUser(mContext, tag, req);
	}
	
	private void deleteAddStar(){
		ChangeStarForUserReqBean req = new ChangeStarForUserReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setCustomerMobile(customerMobile);
		patientHR.reqDeleteStarForUser(mContext, tag, req);
	}
	
	
	class RRes extends PatientInterface{
		@Override
		public void addStarSuccess(AddStarResbean resbean) {
			super.addStarSuccess(resbean);
			// setChecked notifies listeners only on an actual change, so confirming a switch the
			// user already turned on does not send the request again.
			switchCompat.setChecked(true);
			if(contactData != null){
				contactData.setStar(true);
				contactDataDao.updateContactData(contactData);
			}
		}
		@Override
		public void deleteStarSuccess(DeleteStarResbean resbean) {
			super.deleteStarSuccess(resbean);
			switchCompat.setChecked(false);
			if(contactData != null){
				contactData.setStar(false);
				contactDataDao.updateContactData(contactData);
			}
		}
		@Override
		public void onFail(String errorMessage) {
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CLog.e(tag, "singlechatd : onNewIntent");
		// Replaces the stored intent so that later getIntent calls see the newest extras.
		setIntent(intent); 
		if(intent != null){
			String tempGroupName = intent.getStringExtra("groupName");
			String tempGroupId = intent.getStringExtra("groupId");
			// The DAO and the contact are loaded here if onResume has not loaded them yet. Without
			// a contact, nothing is saved, but the label still changes.
			if(contactDataDao == null){
				contactDataDao = new ContactDataDao(mContext);
			}
			if(contactData == null){
				contactData = contactDataDao.getContactByMoblie(customerMobile);
			}
			if(contactData != null){
				contactData.setGroupId(tempGroupId);
				contactDataDao.updateContactData(contactData);
			}
				// Shows the name passed in straight away. If a group id of "7" arrives with the
				// name "Diabetes", "7" is stored on the contact and "Diabetes" is shown until the
				// next onResume reads the name for "7" from GroupDataDao.
				belong_group_name_tv.setText(tempGroupName);
			}
	}
	
}
