/*
 * Shows a read-only view of one patient's follow-up disease information and lets the doctor send
 * it as a disease follow-up message. onCreate reads the patient mobile and a chat flag from the
 * intent, then asks FollowUpHR for the data with an RRes callback. On success, updateUi fills the
 * switches, symptoms and family history, and calls updateDiabeticInfo only when the diabetic flag
 * is "1". When the screen is not opened from chat, the create button posts a SendExtensionMsgEvent
 * on EventBus with type 3 and follow-up type 2. It then passes two activities to the application's
 * deleteActivity.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.followup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.FollowUpHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.FollowUpInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetFollowupInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpDiseaseInfoResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.common.util.DateFormatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 随访疾病情况详情
 */
public class FollowUpSickInfoActivity extends BaseActivity {
    /**
     * Passed as the request tag to reqFollowUpDiseaseInfo.
     */
    private final static String tag = FollowUpSickInfoActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.followp_sick_diabetes_switch)
    private Switch followp_sick_diabetes_switch;
    @ViewInject(R.id.followup_sick_diabetes_info_layout)
    private LinearLayout followup_sick_diabetes_info_layout;
    @ViewInject(R.id.followup_sick_diabetes_type_tv)
    private TextView followup_sick_diabetes_type_tv;
    @ViewInject(R.id.followup_sick_diabetes_treatment_tv)
    private TextView followup_sick_diabetes_treatment_tv;
    @ViewInject(R.id.followup_sick_diabetes_complications_tv)
    private TextView followup_sick_diabetes_complications_tv;
    @ViewInject(R.id.followp_sick_otherDiseases_switch)
    private Switch followp_sick_otherDiseases_switch;
    @ViewInject(R.id.followup_sick_symptom_tv)
    TextView followup_sick_symptom_tv;
    @ViewInject(R.id.followup_sick_familyDisease_tv)
    TextView followup_sick_familyDisease_tv;
    @ViewInject(R.id.followup_sick_otherdiease_layout)
    private LinearLayout followup_sick_otherdiease_layout;
    @ViewInject(R.id.followup_sick_diabetes_diagnosis_date_tv)
    private TextView followup_sick_diabetes_diagnosis_date_tv;
    @ViewInject(R.id.create_followup_diease_info_tv)
    private TextView create_followup_diease_info_tv;

    /**
     * Overwritten in onCreate by getStringExtra, which returns null when the caller put no
     * "customerMobile" extra.
     */
    private String customerMobile = "";

    /**
     * True only when the starting intent carries "isFromChat" = true; it then hides the create
     * button.
     */
    boolean isFromChat = false;
    /**
     * Used by updateDiabeticInfo to inflate one row per selected other disease.
     */
    LayoutInflater inflater;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_followup_sick_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the request is sent, so it is ready when the success callback reaches
        // updateDiabeticInfo.
        inflater = LayoutInflater.from(mContext);
        Intent intent = getIntent();
        if (intent != null) {
            customerMobile = intent.getStringExtra("customerMobile");
            isFromChat = intent.getBooleanExtra("isFromChat", false);
            // FollowUpTaskActivity starts this screen without this extra, so the button stays
            // visible there.
            if (isFromChat) {
                create_followup_diease_info_tv.setVisibility(View.GONE);
            }
        }
        // Sent after the extras are read, so the request carries the patient mobile taken from the
        // intent.
        reqGetFollowUpDieaseInfo();
        initListener();

    }

    private void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        create_followup_diease_info_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_followup_diease_info_tv:

                SendExtensionMsgEvent event = new SendExtensionMsgEvent();
                // The message text is the fixed prefix plus the logged-in doctor's name from
                // SharePref plus the suffix.
                event.setConent("基疾病情况随访 - " + new SharePref(mContext).getUserName() + "医生");
                event.setCurrentMobile(customerMobile);
                event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(),
                        "yyyy-MM-dd"));
                // Type 3 with follow-up type 2 matches the disease follow-up event that
                // FollowUpTaskActivity.sendFollowUpMsg posts.
                event.setType(3);
                event.setFollowup_type(2);
                EventBus.getDefault().post(event);

                // currentActivity() is read again before each of the two calls, so two activities
                // from the application's list are handed to deleteActivity in turn.
                ChiSugarApplication.getInstance().deleteActivity(
                        ChiSugarApplication.getInstance().currentActivity());
                ChiSugarApplication.getInstance().deleteActivity(
                        ChiSugarApplication.getInstance().currentActivity());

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
        interrogation_header_name_tv.setText("疾病随访");
    }

    // 请求随访疾病信息
    private void reqGetFollowUpDieaseInfo() {
        GetFollowupInfoReqBean req = new GetFollowupInfoReqBean();
        req.setCustomerMobile(customerMobile);
        req.setToken(new SharePref(mContext).getToken());
        new FollowUpHR(new RRes(), mContext).reqFollowUpDiseaseInfo(mContext, tag, req);
    }

    /**
     * Callback for the disease info request; only the success path updates the screen.
     */
    class RRes extends FollowUpInterface {
        /**
         * Does nothing, so on a system error the views keep their layout defaults.
         */
        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        /**
         * Does nothing, so the views keep their layout defaults.
         */
        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void getFollowUpDiseaseInfoSuccess(
                GetFollowUpDiseaseInfoResbean resbean) {
            super.getFollowUpDiseaseInfoSuccess(resbean);
            // Only the nested FollowUpDiseaseInfo object is passed on for display.
            updateUi(resbean.getFollowUpDiseaseInfo());
        }
    }

    /**
     * Fills the diabetes section; updateUi calls it only when the diabetic flag is "1", so
     * other-disease rows are also added only in that case.
     */
    private void updateDiabeticInfo(
            GetFollowUpDiseaseInfoResbean.FollowUpDiseaseInfo followUpDiseaseInfo) {
        followup_sick_diabetes_diagnosis_date_tv.setText(followUpDiseaseInfo.getDiagnosisDate());
        List<GetFollowUpDiseaseInfoResbean.DiabetesTypeList> mDiabetesTypeList = followUpDiseaseInfo.getDiabetesTypeList();
        if (mDiabetesTypeList != null && !mDiabetesTypeList.isEmpty()) {
            // When several types are selected the last one wins; when none is selected the text is
            // left unchanged.
            for (int i = 0; i < mDiabetesTypeList.size(); i++) {
                if (mDiabetesTypeList.get(i).isSelected()) {
                    followup_sick_diabetes_type_tv.setText(mDiabetesTypeList.get(i).getName());
                }
            }
        }

        List<GetFollowUpDiseaseInfoResbean.TreatmentList> mTreatmentList = followUpDiseaseInfo.getTreatmentList();
        if (mTreatmentList != null && !mTreatmentList.isEmpty()) {
            StringBuilder mTreatment = new StringBuilder();
            for (int i = 0; i < mTreatmentList.size(); i++) {
                if (mTreatmentList.get(i).isSelected()) {
                    mTreatment.append(mTreatmentList.get(i).getName() + ",");
                }
            }
            if (!TextUtils.isEmpty(mTreatment)) {
                followup_sick_diabetes_treatment_tv.setText(mTreatment.substring(0,
                        mTreatment.length() - 1));
            } else {
                // The list exists but nothing is selected, so the field is cleared; a null or
                // empty list leaves it untouched.
                followup_sick_diabetes_treatment_tv.setText("");
            }

        }

        List<GetFollowUpDiseaseInfoResbean.ComplicationsList> mComplicationList = followUpDiseaseInfo.getComplicationsList();
        if (mComplicationList != null && !mComplicationList.isEmpty()) {
            // Same join-and-trim rule as the treatments: the selected names are joined with commas
            // and the last comma is removed.
            StringBuilder mComplication = new StringBuilder();
            for (int i = 0; i < mComplicationList.size(); i++) {
                if (mComplicationList.get(i).isSelected()) {
                    mComplication.append(mComplicationList.get(i).getName() + ",");
                }
            }
            if (!TextUtils.isEmpty(mComplication)) {
                followup_sick_diabetes_complications_tv.setText(mComplication.substring(0,
                        mComplication.length() - 1));
            } else {
                followup_sick_diabetes_complications_tv.setText("");
            }

        }

        // The other-disease layout follows the same flag that updateUi uses for the other-diseases
        // switch.
        boolean isOtherDiease = followUpDiseaseInfo.isOtherDiseases();
        if (isOtherDiease) {
            followup_sick_otherdiease_layout.setVisibility(View.VISIBLE);
        } else {
            followup_sick_otherdiease_layout.setVisibility(View.GONE);
        }
        List<GetFollowUpDiseaseInfoResbean.DiseaseList> diseaseList = followUpDiseaseInfo.getDiseaseList();
        if (diseaseList != null && !diseaseList.isEmpty()) {
            for (int i = 0; i < diseaseList.size(); i++) {
                if (diseaseList.get(i).isSelected()) {
                    // Inflated with no parent and then appended, so each selected disease adds one
                    // name/date row after any rows already in the layout.
                    View view = inflater.inflate(R.layout.rolelist_item, null);
                    TextView levelName = (TextView) view.findViewById(R.id.levelName);
                    TextView date = (TextView) view.findViewById(R.id.date);
                    date.setVisibility(View.VISIBLE);
                    levelName.setText(diseaseList.get(i).getName());
                    date.setText(diseaseList.get(i).getTime());
                    // Both texts use the gray info color so the rows read as display-only.
                    levelName.setTextColor(getResources().getColor(R.color.complete_info_gray_color));
                    date.setTextColor(getResources().getColor(R.color.complete_info_gray_color));
                    followup_sick_otherdiease_layout.addView(view);
                }

            }
        }

    }

    /**
     * Entry point for the response data; it sets the two switches first, then the symptom and
     * family history texts.
     */
    private void updateUi(GetFollowUpDiseaseInfoResbean.FollowUpDiseaseInfo followUpDiseaseInfo) {
        String isDiabetes = followUpDiseaseInfo.getDiabetic();
        // The diabetic flag is a string, and only exactly "1" checks the switch; any other value
        // unchecks it.
        followp_sick_diabetes_switch.setChecked(isDiabetes.equals("1"));
        // Reads the switch back, so the diabetes layout and its details follow the value just set.
        if (followp_sick_diabetes_switch.isChecked()) {
            followup_sick_diabetes_info_layout.setVisibility(View.VISIBLE);
            updateDiabeticInfo(followUpDiseaseInfo);
        } else {
            followup_sick_diabetes_info_layout.setVisibility(View.GONE);
        }
        followp_sick_otherDiseases_switch.setChecked(followUpDiseaseInfo.isOtherDiseases());
        List<GetFollowUpDiseaseInfoResbean.SymptomList> mSymptomList = followUpDiseaseInfo.getSymptomList();
        // Selected symptoms are joined with three spaces each, including after the last, e.g. "A
        // B   "; a null or empty list leaves the text as it was.
        if (mSymptomList != null && !mSymptomList.isEmpty()) {
            StringBuilder symptom = new StringBuilder();
            for (int i = 0; i < mSymptomList.size(); i++) {
                if (mSymptomList.get(i).isSelected()) {
                    symptom.append(mSymptomList.get(i).getName() + "   ");
                }
            }
            followup_sick_symptom_tv.setText(symptom);
        }

        List<GetFollowUpDiseaseInfoResbean.FamilyDiseaseList> mFamilyDisearseList = followUpDiseaseInfo
                .getFamilyDiseaseList();
        // Family diseases use the same three-space join as the symptoms.
        if (mFamilyDisearseList != null && !mFamilyDisearseList.isEmpty()) {
            StringBuilder mFamilyDisearse = new StringBuilder();
            for (int i = 0; i < mFamilyDisearseList.size(); i++) {
                if (mFamilyDisearseList.get(i).isSelected()) {
                    mFamilyDisearse.append(mFamilyDisearseList.get(i).getName() + "   ");
                }
            }
            followup_sick_familyDisease_tv.setText(mFamilyDisearse);
        }


    }
}
