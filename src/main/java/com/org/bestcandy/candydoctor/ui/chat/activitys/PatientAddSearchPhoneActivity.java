/*
 * Looks up a patient by mobile number and routes to one of two result screens, depending on
 * whether the reply says the customer exists. The search button sends the typed number with the
 * stored token. RRes keeps the number it was created for. On a successful reply it opens the
 * not-exist screen with that number and the hasOtherVip flag, or the has-exist screen with the
 * returned customer, chat id, bind state and hasOtherVip. The delete icon clears the field, and
 * both the scan link and the back arrow close this screen.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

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
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.ui.patient.request.SearchInvitationCustomerReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.SearchInvitationCustomerResbean;

public class PatientAddSearchPhoneActivity extends BaseActivity {
    private static final String tag = PatientAddSearchPhoneActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.invitation_customer_phone_edittext)
    private EditText invitation_customer_phone_edittext;
    @ViewInject(R.id.patient_add_search_tv)
    private TextView patient_add_search_tv;
    @ViewInject(R.id.invitation_customer_search_delete_iv)
    private ImageView invitation_customer_search_delete_iv;
    @ViewInject(R.id.scan_qrcode_tv)
    private TextView scan_qrcode_tv;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_add_search_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    private void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        patient_add_search_tv.setOnClickListener(this);
        invitation_customer_search_delete_iv.setOnClickListener(this);
        scan_qrcode_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.patient_add_search_tv:
                String searchMoible = invitation_customer_phone_edittext.getText().toString();
                // Only an empty field is rejected; text made of spaces or non-digits is sent as
                // typed.
                if(!TextUtils.isEmpty(searchMoible)){
                    reqSearchInvatitionCustomer(searchMoible);
                }else{
                    showTextToast(mContext, "请输入查询的手机号");
                }
                break;
            case R.id.scan_qrcode_tv:
                // Closes this screen exactly as the back arrow does, returning to the activity
                // beneath it.
                finish();
                break;
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            case R.id.invitation_customer_search_delete_iv:
                invitation_customer_phone_edittext.setText("");
                break;
        }
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("添加患者");
    }
    private void reqSearchInvatitionCustomer(String customerMobile) {
        SearchInvitationCustomerReqBean e = new SearchInvitationCustomerReqBean();
        e.setToken(new SharePref(mContext).getToken());
        e.setCustomerMobile(customerMobile);
        RRes rRes = new RRes();
        // Stored on this callback object so each reply is paired with the number it answers, even
        // if the field has been edited since.
        rRes.searchedMobile = customerMobile;
        PatientHR patientHR = new PatientHR(rRes, mContext);
        patientHR.reqSearchInvitationCustomer(mContext, customerMobile, e);
    }
    class RRes extends PatientInterface{
        /**
         * Set once in reqSearchInvatitionCustomer before the request is sent.
         */
        String searchedMobile;

        @Override
        public void onFail(String errorMessage) {

        }
        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
        @Override
        public void searchInvitationCustomerSuccess(SearchInvitationCustomerResbean resbean) {
            super.searchInvitationCustomerSuccess(resbean);
            boolean isCustomerExist = resbean.isCustomerExist();
            // The extra keys used in this branch, searchCustomerMobile and hasOtherVip, are the
            // same ones PatientAddFillInInfoActivity reads in onCreate.
            if(!isCustomerExist){
                Intent intent = new Intent(mContext,PatientSearchResultNotExistActivity.class);
                // The number passed on is the one that was searched, not the current field text.
                intent.putExtra("searchCustomerMobile", searchedMobile);
                intent.putExtra("hasOtherVip", resbean.isHasOtherVip());
                startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, PatientSearchResultHasExistActivity.class);
                // This branch needs getInvitationCustomer to be non-null whenever isCustomerExist
                // is true, since the next line reads its emChatId.
                intent.putExtra("invitationCustomer",resbean.getInvitationCustomer());
                intent.putExtra("emChatId", resbean.getInvitationCustomer().getEmChatId());
                intent.putExtra("isBind", resbean.isBind());
                intent.putExtra("hasOtherVip", resbean.isHasOtherVip());
                mContext.startActivity(intent);
            }
        }
    }
}
