/*
 * Shows the profile of a searched patient who already has an account, passed in as a serialized
 * InvitationCustomer, and offers one action button. When the intent's isBind flag is true, the
 * button opens the chat screen directly. Otherwise it sends a bind request through PatientHR, and
 * the inner RRes callback opens the chat once the server answers. Both routes pass hasOtherVip on
 * to UserChatActivity and then finish this screen, so pressing back from the chat skips it. The
 * sex code that updateUi keeps is reused later when the bind request is built.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.constants.GetDataService;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.bean.InvitationCustomer;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.ui.patient.request.InvitationCustomerBindReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.InvitationCustomerBindResbean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

public class PatientSearchResultHasExistActivity extends BaseActivity {
	private static final String tag = PatientSearchResultHasExistActivity.class.getSimpleName();
	@ViewInject(R.id.userPhotoImg)
	private CircleImageView userPhotoImg;
	@ViewInject(R.id.addCustomerNameTv)
	private TextView addCustomerNameTv;
	@ViewInject(R.id.addCustomerSexTv)
	private TextView addCustomerSexTv;
	@ViewInject(R.id.addCustomerHeightTv)
	private TextView addCustomerHeightTv;
	@ViewInject(R.id.addCustomerWeightTv)
	private TextView addCustomerWeightTv;
	@ViewInject(R.id.addCustomerBrithDayTv)
	private TextView addCustomerBrithDayTv;
	@ViewInject(R.id.patient_add_search_tv)
	private TextView patient_add_search_tv;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	
	/**
	 * Customer read from the "invitationCustomer" extra. When it is null, updateUi is skipped, so
	 * the profile views keep their layout values and sex stays empty.
	 */
	InvitationCustomer invitationCustomer;
	
	String sex = "";
	/**
	 * True when the patient is already bound to this doctor. It decides both the button label and
	 * what a tap on the button does.
	 */
	boolean isBind;
	
	boolean hasOtherVip;
	
	String  emChatId = "";
	@Override
	protected int getContentViewId() {
		return R.layout.activity_patient_add_user_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		invitationCustomer = (InvitationCustomer) intent.getSerializableExtra("invitationCustomer");
		isBind = intent.getBooleanExtra("isBind", false);
		hasOtherVip = intent.getBooleanExtra("hasOtherVip", false);
		if(isBind){
			// Relabels the action button as a chat entry for bound patients. Unbound patients keep
			// the layout's text, and a tap leads to the bind request.
			patient_add_search_tv.setText("问诊聊天");
		}
		if(invitationCustomer != null){
			updateUi(invitationCustomer);
		}
		initListener();

	}

	private void updateUi(InvitationCustomer mInvitationCustomer) {
		// Falls back to the mobile number when the name is null or empty.
		if(!TextUtils.isEmpty(mInvitationCustomer.getName())){
			addCustomerNameTv.setText(mInvitationCustomer.getName());
		}else{
			addCustomerNameTv.setText(mInvitationCustomer.getMobile());			
		}
		// Keeps the raw code for reqInvitationCustomerBind. "1" and "2" map to the two labels, and
		// any other value, including null, leaves the sex view untouched.
		sex = mInvitationCustomer.getSex();
		if("1".equals(sex)){
			addCustomerSexTv.setText("男");			
		}else if("2".equals(sex)){
			addCustomerSexTv.setText("女");						
		}	
		// Units are appended as plain text, so a height of 170 shows as "170cm".
		addCustomerHeightTv.setText(mInvitationCustomer.getHeight()+"cm");
		addCustomerWeightTv.setText(mInvitationCustomer.getWeight()+"kg");
		addCustomerBrithDayTv.setText(mInvitationCustomer.getBirthday());
		ImageLoader.getInstance().displayImage(mInvitationCustomer.getPortrait(), userPhotoImg, ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
	}

	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		patient_add_search_tv.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.patient_add_search_tv:
			// A bound patient goes straight to chat with showDialog false. Other patients must be
			// bound first, and their chat is opened from RRes instead.
			if(isBind){

				Intent intent = new Intent(mContext, UserChatActivity.class);
			    intent.putExtra("userId", invitationCustomer.getMobile()); // 用户手机号
			    intent.putExtra("chatType", 1); // 聊天类型
			    intent.putExtra("emChatId", invitationCustomer.getEmChatId()); //对方环信Id
			    intent.putExtra("userName",invitationCustomer.getName());
			    intent.putExtra("showDialog", false);
			    intent.putExtra("hasOtherVip", hasOtherVip);
			    mContext.startActivity(intent);
			    finish();
			}else{
				reqInvitationCustomerBind();
			}
			
			break;
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("添加患者");
	}
	
	/**
	 * Builds the bind request from the customer's own profile plus the stored token. The answer
	 * arrives in RRes.invitationCustomerBind.
	 */
	private void reqInvitationCustomerBind(){
		InvitationCustomerBindReqBean req = new InvitationCustomerBindReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setBirthday(invitationCustomer.getBirthday());
		req.setCustomerMobile(invitationCustomer.getMobile());
		req.setHeight(invitationCustomer.getHeight());
		req.setWeight(invitationCustomer.getWeight());
		req.setName(invitationCustomer.getName());
		req.setSex(sex);
		new PatientHR(new RRes(), mContext).reqInvitationCustomerBind(mContext, tag, req);
	}
	
	/**
	 * Handles the bind response. The failure callbacks do nothing, so this screen stays open and
	 * the button can be tapped again.
	 */
	class RRes extends PatientInterface{
		@Override
		public void invitationCustomerBind(InvitationCustomerBindResbean resbean) {
			super.invitationCustomerBind(resbean);
			showTextToast(mContext, "添加患者成功");
			// Starts GetDataService after a successful bind. It then opens the chat with
			// showDialog true and with the two flags from the response, which the direct-chat
			// route does not send.
			mContext.startService(new Intent(mContext, GetDataService.class));
			Intent intent = new Intent(mContext, UserChatActivity.class);
		    intent.putExtra("userId", invitationCustomer.getMobile()); 
		    intent.putExtra("chatType", 1); 
		    intent.putExtra("emChatId", invitationCustomer.getEmChatId());
		    intent.putExtra("userName", invitationCustomer.getName());
		    intent.putExtra("showDialog", true);
		    intent.putExtra("hasOtherVip", hasOtherVip);
		    intent.putExtra("sendChangeVip", resbean.isSendChangeVip());
		    intent.putExtra("isInternalDoctor", resbean.isInternalDoctor());
		    mContext.startActivity(intent);
		    finish();
		}
		@Override
		public void onFail(String errorMessage) {
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}
	
}
