/*
 * Collects a new patient's details for the phone number found by the search screen and sends a
 * bind request for that patient with the stored token. onCreate reads the number and a hasOtherVip
 * flag from the starting intent. onClick opens a choice dialog, a number dialog or the shared date
 * picker for each field. Picked values go into the visible fields, and for sex, diabetes type,
 * height and weight also into separate fields that the request reads. Pressing done checks name
 * and sex, then sends the request. On success RRes starts GetDataService, calls deleteActivity
 * twice and opens the chat with the new patient.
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
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.constants.GetDataService;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.ui.patient.request.InvitationCustomerBindReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.InvitationCustomerBindResbean;
import com.org.bestcandy.candydoctor.ui.register.NumberSelectDialogCallBack;
import com.org.bestcandy.candydoctor.ui.register.SelectDialogCallBack;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.common.util.DateFormatUtils;
import com.org.bestcandy.common.util.view.time.TimePickerView2;
import com.org.bestcandy.common.util.view.time.utils.Type;

import java.util.Calendar;
import java.util.Date;

public class PatientAddFillInInfoActivity extends BaseActivity {
    private static final String tag = PatientAddFillInInfoActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.invitation_input_name_et)
    private EditText invitation_input_name_et;
    @ViewInject(R.id.invitation_input_sex_et)
    private TextView invitation_input_sex_et;
    @ViewInject(R.id.invitation_input_birthday_et)
    private TextView invitation_input_birthday_et;
    @ViewInject(R.id.invitation_input_height_et)
    private TextView invitation_input_height_et;
    @ViewInject(R.id.invitation_input_weight_et)
    private TextView invitation_input_weight_et;
    @ViewInject(R.id.invitation_input_diabetes_et)
    private TextView invitation_input_diabetes_et;
    @ViewInject(R.id.invitation_input_diabetes_type_et)
    private TextView invitation_input_diabetes_type_et;
    @ViewInject(R.id.patient_add_done_tv)
    private TextView patient_add_done_tv;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Sex code sent to the server: empty until chosen, then "1" for 男 or "2" for 女; an empty value
     * blocks submission.
     */
    String sex = "";
    /**
     * Diabetes type code, "1" or "2" matching the labels Ⅰ型 and Ⅱ型; it stays empty if never chosen
     * and is sent that way.
     */
    String diabetesType = "";
    private final static int BIRTHDAY_DIALOG = 1;
    private final static int DIABETES_DIALOG = 2;
    private boolean hasOtherVip;
    /**
     * Tells the shared picker's callback which field to fill, BIRTHDAY_DIALOG or DIABETES_DIALOG,
     * and is set just before the picker opens; the starting -1 matches neither, so a selection
     * made then would change nothing.
     */
    private int dateDialogFlag = -1;
    /**
     * Overwritten in onCreate; getStringExtra returns null when the extra is absent, so this can
     * end up null rather than the empty default.
     */
    private String searchCustomerMobile = "";
    /**
     * Height and weight hold the bare number picked. The fields show that number with a cm or kg
     * suffix, so the request reads these variables and not the field text.
     */
    private String height = "";
    private String weight = "";
    /**
     * Built on first use and then reused for both date fields.
     */
    TimePickerView2 timePickerView = null;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_add_fillin_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        searchCustomerMobile = intent.getStringExtra("searchCustomerMobile");
        hasOtherVip = intent.getBooleanExtra("hasOtherVip", false);
        initListener();
    }
    private void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        patient_add_done_tv.setOnClickListener(this);
        invitation_input_sex_et.setOnClickListener(this);
        invitation_input_birthday_et.setOnClickListener(this);
        invitation_input_height_et.setOnClickListener(this);
        invitation_input_weight_et.setOnClickListener(this);
        invitation_input_diabetes_et.setOnClickListener(this);
        invitation_input_diabetes_type_et.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.invitation_input_sex_et:
                // The dialog's first button maps to 男 and code "1", the second to 女 and code "2";
                // the label handed to the callbacks is ignored.
                ShowPhotoUtil photoUtil = new ShowPhotoUtil();
                photoUtil.showSelectDiaLog(mContext, new SelectDialogCallBack() {
                    @Override
                    public void button2Click(String name) {
                        sex = "2";
                        invitation_input_sex_et.setText("女");
                    }

                    @Override
                    public void button1Click(String name) {
                        sex = "1";
                        invitation_input_sex_et.setText("男");
                    }
                }, "男", "女");
                break;
            case R.id.invitation_input_birthday_et:
                // The flag must be set before the picker shows, because the picker and its
                // listener are shared with the diagnosis date field.
                dateDialogFlag = BIRTHDAY_DIALOG;
                showTimePickerView();
                break;
            case R.id.invitation_input_height_et:
                ShowPhotoUtil showPhotoUtil = new ShowPhotoUtil();
                showPhotoUtil.showSelectHeightNumberDiaLog(mContext, new NumberSelectDialogCallBack() {
                    @Override
                    public void buttonClick(String name) {
                        invitation_input_height_et.setText(name+"cm");
                        height =  name;
                    }
                });
                break;
            case R.id.invitation_input_weight_et:
                new ShowPhotoUtil().showSelectWeightNumberDiaLog(mContext, new NumberSelectDialogCallBack() {
                    @Override
                    public void buttonClick(String name) {
                        invitation_input_weight_et.setText(name+"kg");
                        weight = name;
                    }
                });
                break;
            case R.id.invitation_input_diabetes_et:
                dateDialogFlag = DIABETES_DIALOG;
                showTimePickerView();
                break;
            case R.id.invitation_input_diabetes_type_et:
                new ShowPhotoUtil().showSelectDiaLog(mContext, new SelectDialogCallBack() {
                    @Override
                    public void button2Click(String name) {
                        invitation_input_diabetes_type_et.setText("Ⅱ型");
                        diabetesType = "2";
                    }

                    @Override
                    public void button1Click(String name) {
                        invitation_input_diabetes_type_et.setText("Ⅰ型");
                        diabetesType = "1";
                    }
                }, "Ⅰ型", "Ⅱ型");
                break;
            case R.id.patient_add_done_tv:
                reqInvitationCustomerBind();
                break;
            case R.id.interrogation_header_back_iv:
                finish();
                break;
        }
    }
    private void showTimePickerView() {
        if(timePickerView == null){
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.setTimeInMillis(startDate.getTimeInMillis());
            endDate.setTimeInMillis(startDate.getTimeInMillis());
            // endDate is 999 days after now. setRange below then asks for years from 100 before
            // the current year up to endDate's year: for a current year Y that is Y-100 through
            // Y+2 or Y+3, depending on the day of the year.
            endDate.add(Calendar.DAY_OF_MONTH, 999);
            timePickerView = new TimePickerView2(PatientAddFillInInfoActivity.this, Type.YEAR_MONTH_DAY,startDate,endDate);
            timePickerView.setCyclic(false);
            timePickerView.setTitle("选择日期");
            timePickerView.setCancelable(true);
            timePickerView.setRange(startDate.get(Calendar.YEAR)-100,endDate.get(Calendar.YEAR));
            timePickerView.setOnTimeSelectListener(new OnTimeSelect());
        }
        // Reset to the current time on every opening, so the picker does not start at the date
        // chosen for the other field.
        timePickerView.setTime(new Date(System.currentTimeMillis()));
        timePickerView.show();
    }
    private void reqInvitationCustomerBind() {
        // Only name and sex are required. Birthday, diagnosis date, height, weight and diabetes
        // type are sent as empty strings when left untouched.
        String name = invitation_input_name_et.getText().toString();
        if(TextUtils.isEmpty(name)){
            showTextToast(mContext, "请填写患者姓名");
            return;
        }
        // sex is set only by the dialog callbacks, so this also catches a field the user never
        // touched.
        if(TextUtils.isEmpty(sex)){
            showTextToast(mContext, "请选择患者性别");
            return;
        }
        InvitationCustomerBindReqBean e = new InvitationCustomerBindReqBean();
        e.setToken(new SharePref(mContext).getToken());
        // Birthday and diagnosis date are sent as the displayed yyyy-MM-dd text.
        e.setBirthday(invitation_input_birthday_et.getText().toString());
        e.setDiagnosisDate(invitation_input_diabetes_et.getText().toString());
        e.setCustomerMobile(searchCustomerMobile);
        e.setHeight(height);
        e.setWeight(weight);
        e.setName(invitation_input_name_et.getText().toString());
        e.setDiabetesType(diabetesType);
        e.setSex(sex);
        PatientHR patientHR = new PatientHR(new RRes(), mContext);
        patientHR.reqInvitationCustomerBind(mContext, tag, e);
    }
    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("邀请患者");
    }

    /**
     * Handles the bind reply; the two failure callbacks leave this screen and everything typed
     * into it unchanged.
     */
    class RRes extends PatientInterface{

        @Override
        public void invitationCustomerBind(InvitationCustomerBindResbean resbean) {
            super.invitationCustomerBind(resbean);
            showTextToast(mContext,"邀请患者成功");
            mContext.startService(new Intent(mContext, GetDataService.class));
            // Each call reads currentActivity afresh, so the two calls can pass two different
            // activities to deleteActivity before the chat screen is started.
            ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
            ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
            Intent intent = new Intent(mContext,UserChatActivity.class);
            // The chat is keyed by the searched phone number as userId. emChatId and the two flags
            // after it come from the bind reply, and hasOtherVip comes from this screen's own
            // intent.
            intent.putExtra("userId", searchCustomerMobile);
            intent.putExtra("chatType", 1);
            intent.putExtra("showDialog", true);
            intent.putExtra("hasOtherVip", hasOtherVip);
            intent.putExtra("emChatId", resbean.getEmChatId());
            intent.putExtra("userName",invitation_input_name_et.getText().toString());
            intent.putExtra("sendChangeVip",resbean.isSendChangeVip());
            intent.putExtra("isInternalDoctor",resbean.isInternalDoctor());
            mContext.startActivity(intent);
        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }
    /**
     * 时间选择器下方选择按钮的点击事件
     */
    class OnTimeSelect implements TimePickerView2.OnTimeSelectListener{

        @Override
        public void onTimeSelect(Date date) {
            // Writes the picked date as yyyy-MM-dd into whichever field dateDialogFlag names.
            if(dateDialogFlag==BIRTHDAY_DIALOG){
                invitation_input_birthday_et.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
            }else if(dateDialogFlag==DIABETES_DIALOG){
                invitation_input_diabetes_et.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
            }
        }
    }
}
