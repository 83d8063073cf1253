/*
 * Lets the doctor choose which of four follow-up forms to send to one patient, and preview each
 * form first. onCreate takes the patient mobile from the intent and the doctor name from
 * SharePref. When the mobile is non-empty and a matching contact is stored, it then takes the
 * mobile and name from ContactDataDao. Each preview icon opens the matching detail activity with
 * the patient mobile. The create button posts one SendExtensionMsgEvent per checked box on
 * EventBus, with follow-up types 1 to 4, and always finishes the screen.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.followup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.common.util.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 随访任务页面
 */
public class FollowUpTaskActivity extends BaseActivity {
    private final static String tag = FollowUpTaskActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.followup_basic_info_checkbox)
    CheckBox followup_basic_info_checkbox;
    @ViewInject(R.id.followup_basic_info_preview_iv)
    private ImageView followup_basic_info_preview_iv;
    @ViewInject(R.id.followup_sick_info_checkbox)
    private CheckBox followup_sick_info_checkbox;
    @ViewInject(R.id.followup_sick_info_preview_iv)
    private ImageView followup_sick_info_preview_iv;
    @ViewInject(R.id.followup_life_info_checkbox)
    private CheckBox followup_life_info_checkbox;
    @ViewInject(R.id.followup_life_info_preview_iv)
    private ImageView followup_life_info_preview_iv;
    @ViewInject(R.id.followup_recently_info_checkbox)
    private CheckBox followup_recently_info_checkbox;
    @ViewInject(R.id.followup_recently_info_preview_iv)
    private ImageView followup_recently_info_preview_iv;
    @ViewInject(R.id.create_followup_info_tv)
    TextView create_followup_info_tv;

    /**
     * Sent to every preview screen and every posted event; it may be null when the intent has no
     * extra.
     */
    String customerMobile;
    /**
     * Filled from the stored contact's name when a contact is found.
     */
    private String userName = "";
    /**
     * Read once in onCreate and used in every message text built by sendFollowUpMsg.
     */
    private String doctorUserName = "";


    @Override
    protected int getContentViewId() {
        return R.layout.activity_followup_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerMobile = getIntent().getStringExtra("customerMobile");
        doctorUserName = new SharePref(mContext).getUserName();
        // TextUtils.isEmpty covers both null and "", so the contact lookup runs only with a real
        // mobile.
        if (!TextUtils.isEmpty(customerMobile)) {
            ContactData contactData = new ContactDataDao(mContext)
                    .getContactByMoblie(customerMobile);
            if (contactData != null) {
                // Replaces the intent value with the mobile stored on the contact record.
                customerMobile = contactData.getCustomerMobile();
                userName = contactData.getCustomerName();
            }
        }
        initListener();

    }

    private void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        followup_basic_info_preview_iv.setOnClickListener(this);
        followup_sick_info_preview_iv.setOnClickListener(this);
        followup_life_info_preview_iv.setOnClickListener(this);
        followup_recently_info_preview_iv.setOnClickListener(this);
        create_followup_info_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_followup_info_tv:
                sendFollowUpMsg();
                break;
            // The four preview cases differ only in the target activity; each passes the same
            // "customerMobile" extra.
            case R.id.followup_basic_info_preview_iv:
                Intent intent = new Intent(mContext, FollowUpBasicInfoActivity.class);
                intent.putExtra("customerMobile", customerMobile);
                startActivity(intent);
                break;
            case R.id.followup_sick_info_preview_iv:
                // Opened without "isFromChat", so FollowUpSickInfoActivity keeps its own create
                // button visible.
                Intent intent2 = new Intent(mContext, FollowUpSickInfoActivity.class);
                intent2.putExtra("customerMobile", customerMobile);
                startActivity(intent2);

                break;
            case R.id.followup_life_info_preview_iv:
                Intent intentLife = new Intent(mContext, FollowUpEatSportLifeInfoActivity.class);
                intentLife.putExtra("customerMobile", customerMobile);
                startActivity(intentLife);

                break;
            case R.id.followup_recently_info_preview_iv:
                Intent intentRecentlyInfo = new Intent(mContext, FollowUpRecentlyCheckInfoActivity.class);
                intentRecentlyInfo.putExtra("customerMobile", customerMobile);
                startActivity(intentRecentlyInfo);
                break;
            case R.id.interrogation_header_back_iv:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Each checked box adds its own event, so checking all four posts four events in the order 1,
     * 2, 3, 4; with none checked nothing is posted.
     */
    private void sendFollowUpMsg() {

        if (followup_basic_info_checkbox.isChecked()) {
            //基本信息随访
            SendExtensionMsgEvent event = new SendExtensionMsgEvent();
            event.setConent("基础信息随访 - " + doctorUserName + "医生");
            event.setCurrentMobile(customerMobile);
            event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(),
                    "yyyy-MM-dd"));
            // Every follow-up event uses type 3; only followup_type and the text tell the four
            // kinds apart.
            event.setType(3);
            event.setFollowup_type(1);
            EventBus.getDefault().post(event);
        }
        if (followup_sick_info_checkbox.isChecked()) {
            //疾病情况随访
            SendExtensionMsgEvent event = new SendExtensionMsgEvent();
            event.setConent("疾病情况随访 - " + doctorUserName + "医生");
            event.setCurrentMobile(customerMobile);
            event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(),
                    "yyyy-MM-dd"));
            event.setType(3);
            // Type 2 is the same value that FollowUpSickInfoActivity posts from its create button.
            event.setFollowup_type(2);
            EventBus.getDefault().post(event);
        }
        if (followup_life_info_checkbox.isChecked()) {
            //生活情况随访
            SendExtensionMsgEvent event = new SendExtensionMsgEvent();
            event.setConent("生活情况随访 - " +   doctorUserName+ "医生");
            event.setCurrentMobile(customerMobile);
            event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(),
                    "yyyy-MM-dd"));
            event.setType(3);
            event.setFollowup_type(3);
            EventBus.getDefault().post(event);
        }
        if (followup_recently_info_checkbox.isChecked()) {
            //近期检测数据随访
            SendExtensionMsgEvent event = new SendExtensionMsgEvent();
            event.setConent("近期检测数据随访 - " +   doctorUserName+ "医生");
            event.setCurrentMobile(customerMobile);
            event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(),
                    "yyyy-MM-dd"));
            event.setType(3);
            event.setFollowup_type(4);
            EventBus.getDefault().post(event);
        }
        // Runs whether or not any event was posted, so pressing create with nothing checked just
        // closes the screen.
        finish();


    }

    @Override
    protected void initCommonView() {
        // Sets the shared header title.
        interrogation_header_name_tv.setText("随访任务");
    }

}
