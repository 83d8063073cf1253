/*
 * Lets a doctor edit one patient's existing prescription and pass the edited copy to a preview
 * screen. Each time the screen resumes, it asks PrescriptionHR for the prescription details. The
 * RRes callback then fills in the date labels, the comments and the pause button, and builds one
 * row per module, each with its own grid adapter. collectData walks those rows, gathers the
 * selected options into a display list and a request list, and sends both to
 * PrescriptionPreviewActivity. The pause button asks for confirmation first and sends a stop
 * request; on success the button is hidden.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.PrescriptionSelectGridViewItemAdapter;
import com.org.bestcandy.candydoctor.ui.chat.bean.ModuleList;
import com.org.bestcandy.candydoctor.ui.chat.bean.OptionList;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleList;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleOptionList;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.PrescriptionHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.PrescriptionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.CreateNewPrescriptionReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPrescriptionDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.StopPrescriptionReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionDetailsResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.StopPrescriptionResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.candydoctor.utils.view.MyGridView;
import com.org.bestcandy.common.util.DateFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrescriptionModifyActivity extends BaseActivity {
    /**
     * Passed as the tag argument of both PrescriptionHR requests.
     */
    private static final String tag = PrescriptionModifyActivity.class.getSimpleName();

    @ViewInject(R.id.select_start_time_tv)
    private TextView select_start_time_tv;
    @ViewInject(R.id.select_end_time_tv)
    private TextView select_end_time_tv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.right_btn)
    private ImageView right_btn;
    @ViewInject(R.id.select_checkbox_layout)
    LinearLayout select_checkbox_layout;
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.prescription_modify_and_preview_tv)
    private TextView prescription_modify_and_preview_tv;
    @ViewInject(R.id.other_comments_et)
    private EditText other_comments_et;
    @ViewInject(R.id.prescription_status_change_layout)
    private LinearLayout prescription_status_change_layout;
    @ViewInject(R.id.prescription_pause_tv)
    private TextView prescription_pause_tv;
    @ViewInject(R.id.prescription_customer_name_tv)
    private TextView prescription_customer_name_tv;
    @ViewInject(R.id.contactsDoctorHeaderImg)
    private ImageView contactsDoctorHeaderImg;
    @ViewInject(R.id.patient_description_tv)
    private TextView patient_description_tv;
    /**
     * Holds one grid per module row, in the same order as the row views inside
     * select_checkbox_layout. collectData pairs grid i with child view i, so the two must always
     * be cleared and filled together.
     */
    List<GridView> gridList;
    LayoutInflater inflater;
    /**
     * Start and end dates in yyyy-MM-dd form. They come from the details response or from a
     * picker, and onClick parses them to seed the pickers, so they are normally set before a date
     * label is tapped.
     */
    private String startTime;
    private String endTime;
    private String userName;
    /**
     * Starts as the intent extra and is replaced by the stored contact's mobile when a matching
     * contact is found.
     */
    String customerMobile;
    String prescriptionId;
    /**
     * Both lists are rebuilt on every collectData. The first carries module and option names for
     * the preview; the second carries only ids and the comment, for the request.
     */
    List<ModuleList> selectModuleList;
    List<ModuleList> reqSelectModuleList;
    List<PrescriptionModuleList> moduleList;

    protected int getContentViewId() {
        return R.layout.activity_create_prescription;
    }

    /**
     * If the mobile extra is empty or no contact matches, userName stays null and the patient's
     * description and portrait are left unset.
     */
    protected void initCommonView() {
        Intent intent = getIntent();
        customerMobile = intent.getStringExtra("customerMobile");
        if (!TextUtils.isEmpty(customerMobile)) {
            ContactDataDao mContactDataDao = new ContactDataDao(mContext);
            ContactData data = mContactDataDao.getContactByMoblie(customerMobile);
            if (data != null) {
                customerMobile = data.getCustomerMobile();
                userName = data.getCustomerName();
                patient_description_tv.setText(data.getCustomerDescription());
                ImageLoader.getInstance().displayImage(data.getCustomerPortrait(),
                        contactsDoctorHeaderImg, ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
            }
        }
        // Sent in both the details and stop requests, and forwarded to the preview.
        prescriptionId = intent.getStringExtra("prescriptionId");
        selectModuleList = new ArrayList<ModuleList>();
        reqSelectModuleList = new ArrayList<ModuleList>();
        gridList = new ArrayList<GridView>();
        inflater = LayoutInflater.from(mContext);
        moduleList = new ArrayList<PrescriptionModuleList>();
        right_btn.setVisibility(View.GONE);
        right_btn.setImageResource(R.drawable.ic_visibility_white_24dp);
        interrogation_header_name_tv.setText("修改处方");
        prescription_customer_name_tv.setText(userName);
        prescription_status_change_layout.setVisibility(View.VISIBLE);
        // Binds every clickable header and body view to this activity's onClick.
        initListener();
    }

    protected void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        select_start_time_tv.setOnClickListener(this);
        select_end_time_tv.setOnClickListener(this);
        prescription_modify_and_preview_tv.setOnClickListener(this);
        prescription_pause_tv.setOnClickListener(this);
    }

    protected int getHeadViewId() {
        return R.layout.layout_default_head;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            // The header button and the modify/preview text both lead to collectData.
            case R.id.right_btn:
                collectData();
                break;
            case R.id.prescription_modify_and_preview_tv:
                collectData();
                break;
            case R.id.select_start_time_tv:
                // Seeds the picker with the current start date. Calendar.MONTH is zero-based, so
                // onYearMonthPickerStart adds one before passing it on.
                Date date = DateFormatUtils.stringtToDate(startTime, "yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                onYearMonthPickerStart(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.select_end_time_tv:
                Date dateEnd = DateFormatUtils.stringtToDate(endTime, "yyyy-MM-dd");
                Calendar cEnd = Calendar.getInstance();
                cEnd.setTime(dateEnd);
                onYearMonthPickerEnd(cEnd.get(Calendar.YEAR), cEnd.get(Calendar.MONTH), cEnd.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.prescription_pause_tv:
                // Only the right-button callback sends the stop request; the left-button callback
                // is empty.
                DialogUtil.showCommonDialog(mContext, new DialogCallBack() {
                    @Override
                    public void doRightBtn() {
                        reqStopPrescription();
                    }

                    @Override
                    public void doLeftBtn() {

                    }
                }, "提示", "确定暂停当前处方?", "取消", "确定", true).show();
                break;
        }
    }

    /**
     * Builds the request from the stored token, the patient's mobile and the prescription id. The
     * reply arrives in RRes.getPrescriptionDetails, and no progress dialog is shown for this call.
     */
    private void reqGetPrescriptionDetails() {
        GetPrescriptionDetailsReqBean req = new GetPrescriptionDetailsReqBean();
        SharePref pref = new SharePref(mContext);
        req.setToken(pref.getToken());
        req.setCustomerMobile(customerMobile);
        req.setPrescriptionId(prescriptionId);
        new PrescriptionHR(new RRes(), mContext).reqPrescriptionDetails(mContext, tag, req);
    }

    /**
     * The progress dialog opened here is closed by the success, onFail or onSysFail callback in
     * RRes.
     */
    private void reqStopPrescription() {
        showProgressDialog();
        StopPrescriptionReqBean req = new StopPrescriptionReqBean();
        req.setCustomerMobile(customerMobile);
        req.setToken(new SharePref(mContext).getToken());
        req.setPrescriptionId(prescriptionId);
        new PrescriptionHR(new RRes(), mContext).reqStopPrescription(mContext, tag, req);
    }

    /**
     * Only rows whose grid adapter is a PrescriptionSelectGridViewItemAdapter are read. For each
     * one, the comment comes from child view i of select_checkbox_layout and the selection state
     * from the adapter's module item.
     */
    private void collectData() {
        selectModuleList.clear();
        reqSelectModuleList.clear();
        for (int i = 0; i < gridList.size(); i++) {
            if (gridList.get(i).getAdapter() instanceof PrescriptionSelectGridViewItemAdapter) {
                // Relies on child view i being the row that owns grid i, which the details
                // callback guarantees by adding both in the same loop.
                String comment = ((EditText) (select_checkbox_layout.getChildAt(i)).findViewById(R.id.other_comment_et)).getText().toString();
                PrescriptionModuleList moduleItem = ((PrescriptionSelectGridViewItemAdapter) gridList.get(i).getAdapter()).getPrescriptionModuleList();
                List<PrescriptionModuleOptionList> tempList = moduleItem.getPrescriptionModuleOptionList();
                ModuleList moduleListItem = null;
                ModuleList reqModuleListItem = null;
                List<OptionList> optionList = new ArrayList<OptionList>();
                List<OptionList> reqOptionList = new ArrayList<OptionList>();
                // Every selected option creates fresh module objects, but they all share the same
                // optionList and reqOptionList, and only the last ones created are added. For
                // example, with options A, B and C where A and C are selected, two module objects
                // are made and the second is kept, holding both A and C.
                for (int j = 0; j < tempList.size(); j++) {
                    if (tempList.get(j).isSelected()) {
                        moduleListItem = new ModuleList();
                        reqModuleListItem = new ModuleList();
                        OptionList optionListItem = new OptionList();
                        OptionList reqOptionListItem = new OptionList();
                        moduleListItem.setModuleId(moduleItem.getModuleId());
                        moduleListItem.setModuleName(moduleItem.getName());
                        moduleListItem.setOther(comment);
                        optionListItem.setOptionId(tempList.get(j).getOptionId());
                        optionListItem.setOptionName(tempList.get(j).getName());
                        optionList.add(optionListItem);
                        moduleListItem.setOptionList(optionList);
                        reqModuleListItem.setModuleId(moduleItem.getModuleId());
                        reqModuleListItem.setOther(comment);
                        reqOptionListItem.setOptionId(tempList.get(j).getOptionId());
                        reqOptionList.add(reqOptionListItem);
                        reqModuleListItem.setOptionList(reqOptionList);
                    }
                }
                // The item is still null when no option in the module was selected, so that module
                // is left out of both lists.
                if (moduleListItem != null)
                    selectModuleList.add(moduleListItem);
                if (reqModuleListItem != null)
                    reqSelectModuleList.add(reqModuleListItem);
            }
        }
        // This fires only when no module has contributed anything. Modules without a selection
        // are passed over without a toast. If gridList is empty, this check is skipped and the
        // preview opens with an empty module list.
        if (!gridList.isEmpty() && selectModuleList.isEmpty()) {
            showTextToast(mContext, "请填写必要内容");
            return;
        }
        // The dates are read from the labels rather than from startTime and endTime. Both are
        // written together by the details callback and the pickers, so they hold the same text.
        CreateNewPrescriptionReqBean req = new CreateNewPrescriptionReqBean();
        req.setComments(other_comments_et.getText().toString());
        req.setStartTime(select_start_time_tv.getText().toString());
        req.setEndTime(select_end_time_tv.getText().toString());
        req.setToken(new SharePref(mContext).getToken());
        req.setCustomerMobile(customerMobile);
        req.setModuleList(selectModuleList);
        // The prescription name is the stored user name with a fixed suffix appended.
        req.setName(new SharePref(mContext).getUserName() + "医生的健康处方");
        Intent intent = new Intent(mContext, PrescriptionPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("previewData", req);
        // The cast holds because initCommonView creates this list as an ArrayList, which is
        // Serializable.
        bundle.putSerializable("reqSelectModuleList", (Serializable) reqSelectModuleList);
        bundle.putString("prescriptionId", prescriptionId);
        // The preview receives the id of the prescription being edited, with isFromCreate set to
        // false.
        bundle.putBoolean("isFromCreate", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Handles the results of both requests and runs the UI updates for each.
     */
    class RRes extends PrescriptionInterface {
        @Override
        public void stopPrescriptionSuccess(StopPrescriptionResbean resbean) {
            super.stopPrescriptionSuccess(resbean);
            // Once the prescription is stopped, the pause option is hidden.
            prescription_pause_tv.setVisibility(View.GONE);
            closeProgressDialog();
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            closeProgressDialog();
        }

        @Override
        public void onFail(String errorMessage) {
            closeProgressDialog();
        }

        @Override
        public void getPrescriptionDetails(GetPrescriptionDetailsResbean resbean) {
            super.getPrescriptionDetails(resbean);
            // The labels and the startTime/endTime fields get the same server values, so the
            // pickers open on the stored dates.
            select_start_time_tv.setText(resbean.getPrescription().getStartTime());
            select_end_time_tv.setText(resbean.getPrescription().getEndTime());
            other_comments_et.setText(resbean.getPrescription().getComments());
            startTime = resbean.getPrescription().getStartTime();
            endTime = resbean.getPrescription().getEndTime();
            boolean status = resbean.getPrescription().isEffectiveState();
            // The pause option is shown only while the prescription is in its effective state.
            if (status)
                prescription_pause_tv.setVisibility(View.VISIBLE);
            else
                prescription_pause_tv.setVisibility(View.GONE);
            // Clearing moduleList, gridList and the row container together keeps their indices
            // aligned. Without this, every resume would append a second set of rows.
            moduleList.clear();
            moduleList.addAll(resbean.getPrescription().getPrescriptionModuleList());
            gridList.clear();
            select_checkbox_layout.removeAllViews();
            for (int i = 0; i < moduleList.size(); i++) {
                // Each row shows the module name and stored comment. Its adapter is given the
                // module item, which is where collectData later reads the selection state.
                View view = inflater.inflate(R.layout.prescription_select_item_layout, null);
                PrescriptionModuleList item = moduleList.get(i);
                TextView tv = (TextView) view.findViewById(R.id.prescription_item_content_tips_tv);
                EditText et = (EditText) view.findViewById(R.id.other_comment_et);
                tv.setText(item.getName());
                et.setText(item.getOther());
                MyGridView gridView = (MyGridView) view.findViewById(R.id.prescription_item_select_gridview);
                gridView.setAdapter(new PrescriptionSelectGridViewItemAdapter(mContext, item));
                gridList.add(gridView);
                select_checkbox_layout.addView(view);
            }
        }
    }


    /**
     * Because details are fetched on every resume, coming back from the preview rebuilds all rows
     * from the server and drops any selections made locally before leaving.
     */
    @Override
    protected void onResume() {
        reqGetPrescriptionDetails();
        super.onResume();
    }


    /**
     * The picker allows dates from 2016-01-01 to today plus 999 days. A Calendar month of 0
     * (January) is passed as mMonth and shown as month 1 after the +1.
     */
    public void onYearMonthPickerStart(int year, int mMonth, int day) {
        DatePicker picker = new DatePicker(this, 0);
        picker.setGravity(Gravity.CENTER);
        picker.setRangeStart(2016, 1, 1);//开始范围
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.DAY_OF_MONTH, 999);
        // The end-of-range month also gets +1 to turn Calendar's zero-based month into the
        // picker's one-based month.
        picker.setRangeEnd(maxCalendar.get(Calendar.YEAR),
                maxCalendar.get(Calendar.MONTH) + 1,
                maxCalendar.get(Calendar.DAY_OF_MONTH));//结束范围
        picker.setSelectedItem(year, mMonth + 1, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked parts are joined with hyphens, and the same string goes into both the
                // field and the label, so later reads of either agree.
                startTime = year + "-" + month + "-" + day;
                select_start_time_tv.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Same range and month handling as the start picker, but the picked date goes to the end label
     * and the endTime field.
     */
    public void onYearMonthPickerEnd(int year, int mMonth, int day) {
        DatePicker picker = new DatePicker(this, 0);
        picker.setGravity(Gravity.CENTER);
        picker.setRangeStart(2016, 1, 1);//开始范围
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.DAY_OF_MONTH, 999);
        picker.setRangeEnd(maxCalendar.get(Calendar.YEAR),
                maxCalendar.get(Calendar.MONTH) + 1,
                maxCalendar.get(Calendar.DAY_OF_MONTH));//结束范围
        picker.setSelectedItem(year, mMonth + 1, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                select_end_time_tv.setText(year + "-" + month + "-" + day);
                endTime = year + "-" + month + "-" + day;
            }
        });
        picker.show();
    }
}
