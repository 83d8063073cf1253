/*
 * Lets a doctor build a new prescription for one patient and pass it to a preview screen. On start
 * it looks up the patient in the local contact store by the customerMobile extra, fills in default
 * start and end dates, and requests the module config. The config callback inflates one row per
 * module; each row holds a grid whose adapter keeps the option selection, plus a comment field.
 * Tapping the header's right button runs collectData, which reads every grid's adapter and its
 * row's comment into module lists and starts PrescriptionPreviewActivity with them. The date
 * fields are edited through DatePicker dialogs that write straight into their text views.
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
import com.org.bestcandy.candydoctor.ui.chat.request.GetNewPrescriptionConfigReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetNewPrescriptionConfigResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.candydoctor.utils.view.MyGridView;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.DateFormatUtils;
import com.org.bestcandy.common.util.view.time.TimePickerView2;
import com.org.bestcandy.common.util.view.time.utils.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrescriptionCreateActivity extends BaseActivity {
	private static final String tag = PrescriptionCreateActivity.class
			.getSimpleName();
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.contactsDoctorHeaderImg)
	private ImageView contactsDoctorHeaderImg;
	@ViewInject(R.id.right_btn)
	private ImageView right_btn;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.patient_description_tv)
	private TextView patient_description_tv;
	@ViewInject(R.id.select_start_time_tv)
	private TextView select_start_time_tv;
	@ViewInject(R.id.select_end_time_tv)
	private TextView select_end_time_tv;
	@ViewInject(R.id.prescription_status_change_layout)
	private LinearLayout prescription_status_change_layout;
	@ViewInject(R.id.prescription_customer_name_tv)
	private TextView prescription_customer_name_tv;
	@ViewInject(R.id.other_comments_et)
	private EditText other_comments_et;

	@ViewInject(R.id.prescription_pause_tv)
	private TextView prescription_pause_tv;
	@ViewInject(R.id.prescription_modify_and_preview_tv)
	private TextView prescription_modify_and_preview_tv;

	@ViewInject(R.id.select_checkbox_layout)
	LinearLayout select_checkbox_layout;
	LayoutInflater inflater;
	/**
	 * Set to 0 by the start date field and 1 by the end date field. OnTimeSelect reads it to pick
	 * the target text view and treats any value other than 0 as the end field.
	 */
	private int timeFlag = -1;
	TimePickerView2 timePickerView = null;
	String customerMobile;
	String userName;
	private int mYear;
	private int mMonth;
	private int mDay;
	List<PrescriptionModuleList> moduleList;
	/**
	 * Rebuilt by collectData on each tap. This list holds module ids and names with option ids and
	 * names, and becomes the request's module list.
	 */
	List<ModuleList> selectModuleList;
	/**
	 * Holds only module ids, option ids and the comment, and reaches the preview as its own bundle
	 * extra.
	 */
	List<ModuleList> reqSelectModuleList;
	/**
	 * One grid per module row, in the same order the rows are added to select_checkbox_layout.
	 * collectData relies on index i naming both the grid and the row child that holds that
	 * module's comment field.
	 */
	List<GridView> gridList;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_create_prescription;
	}

	@Override
	protected void initCommonView() {
		// The extra may be empty or unknown to the contact store. In that case userName stays null
		// and the description and portrait keep their layout defaults.
		customerMobile = getIntent().getStringExtra("customerMobile");
		if (!TextUtils.isEmpty(customerMobile)) {
			ContactData contactData = new ContactDataDao(mContext)
					.getContactByMoblie(customerMobile);
			if (contactData != null) {
				// Once a contact is found, the mobile is replaced by that contact's stored value.
				customerMobile = contactData.getCustomerMobile();
				userName = contactData.getCustomerName();
				patient_description_tv.setText(contactData.getCustomerDescription());
				ImageLoader.getInstance().displayImage(
						contactData.getCustomerPortrait(),
						contactsDoctorHeaderImg,
						ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
			}
		}
		selectModuleList = new ArrayList<ModuleList>();
		reqSelectModuleList = new ArrayList<ModuleList>();
		gridList = new ArrayList<GridView>();

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR); // 获取当前年份
		mMonth = c.get(Calendar.MONTH);// 获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		// Default range: start is today and end is 30 days later, with Calendar.add carrying over
		// month and year ends. Both are shown as yyyy-MM-dd.
		select_start_time_tv.setText(DateFormatUtils.dateToString(
				System.currentTimeMillis(), "yyyy-MM-dd"));
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.add(Calendar.DAY_OF_MONTH, 30);
		select_end_time_tv.setText(DateFormatUtils.dateToString(
				endCalendar.getTimeInMillis(), "yyyy-MM-dd"));
		inflater = LayoutInflater.from(mContext);
		// moduleList must exist before the config request is sent, because the callback clears and
		// refills it.
		moduleList = new ArrayList<PrescriptionModuleList>();
		reqGetPrescriptionConfig();
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setImageResource(R.drawable.ic_visibility_white_24dp);
		interrogation_header_name_tv.setText("创建处方");
		// userName is set only when a contact was found above.
		prescription_customer_name_tv.setText(userName);
		initListener();
	}

	protected void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		select_start_time_tv.setOnClickListener(this);
		select_end_time_tv.setOnClickListener(this);
	}

	@Override
	protected int getHeadViewId() {
		return R.layout.layout_default_head;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The start picker opens on today and the end picker opens 30 days ahead, matching the
		// default end date. timeFlag is set for OnTimeSelect, while the DatePicker dialogs opened
		// here write to their own text view from their own listener.
		case R.id.select_start_time_tv:
			timeFlag = 0;
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			onYearMonthPickerStart(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case R.id.select_end_time_tv:
			timeFlag = 1;
			final Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTime(new Date());
			endCalendar.add(Calendar.DAY_OF_MONTH, 30);
			onYearMonthPickerEnd(endCalendar.get(Calendar.YEAR),
					endCalendar.get(Calendar.MONTH),
					endCalendar.get(Calendar.DAY_OF_MONTH));
			break;
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.right_btn:
			// Only builds the request and opens the preview; no network call is made here.
			collectData();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示时间控件
	 */
	private void showTimePickerView(boolean isStart) {
		if (timePickerView != null) {
			timePickerView = null;
		}
		// Builds a new TimePickerView2 on every call. The earliest date is today for the start
		// field and 30 days ahead for the end field. The latest is 999 days ahead, and the year
		// wheel spans the years of those two bounds.
		Calendar minCalendar = Calendar.getInstance();
		Calendar maxCalendar = Calendar.getInstance();
		if (!isStart) {
			minCalendar.add(Calendar.DAY_OF_MONTH, 30);
		}
		maxCalendar.add(Calendar.DAY_OF_MONTH, 999);
		timePickerView = new TimePickerView2(this, Type.YEAR_MONTH_DAY,
				minCalendar, maxCalendar);
		timePickerView.setCyclic(false);
		timePickerView.setTitle("选择日期");
		timePickerView.setCancelable(true);
		timePickerView.setRange(minCalendar.get(Calendar.YEAR),
				maxCalendar.get(Calendar.YEAR));
		timePickerView.setOnTimeSelectListener(new OnTimeSelect());
		timePickerView.show();
	}

	/**
	 * Sends the stored token. The answer arrives asynchronously in
	 * RRes.getPrescriptionConfigSuccess, which builds the module rows.
	 */
	private void reqGetPrescriptionConfig() {
		GetNewPrescriptionConfigReqBean req = new GetNewPrescriptionConfigReqBean();
		req.setToken(new SharePref(mContext).getToken());
		new PrescriptionHR(new RRes(), mContext).reqGetPrescriptionConfig(
				mContext, tag, req);
	}

	/**
	 * 时间选择器设置
	 */
	class OnTimeSelect implements TimePickerView2.OnTimeSelectListener {
		@Override
		public void onTimeSelect(Date date) {
			// Any timeFlag other than 0, including the initial -1, targets the end date field.
			if (timeFlag == 0) {
				select_start_time_tv.setText(DateFormatUtils.dateToString(date,
						"yyyy-MM-dd"));
			} else {
				select_end_time_tv.setText(DateFormatUtils.dateToString(date,
						"yyyy-MM-dd"));
			}
		}
	}

	private void collectData() {
		// Both lists are emptied first, so repeated taps never pile up duplicate modules.
		selectModuleList.clear();
		reqSelectModuleList.clear();
		for (int i = 0; i < gridList.size(); i++) {
			// Only rows whose grid holds a PrescriptionSelectGridViewItemAdapter are read. The
			// comment comes from child i of select_checkbox_layout, which is the row of gridList
			// item i.
			if (gridList.get(i).getAdapter() instanceof PrescriptionSelectGridViewItemAdapter) {
				String comment = ((EditText) select_checkbox_layout
						.getChildAt(i).findViewById(R.id.other_comment_et))
						.getText().toString();
				CLog.e(tag, "comment is : " + comment);
				PrescriptionModuleList moduleItem = ((PrescriptionSelectGridViewItemAdapter) gridList
						.get(i).getAdapter()).getPrescriptionModuleList();
				List<PrescriptionModuleOptionList> tempList = moduleItem
						.getPrescriptionModuleOptionList();
				ModuleList moduleListItem = null;
				ModuleList reqModuleListItem = null;
				List<OptionList> optionList = new ArrayList<OptionList>();
				List<OptionList> reqOptionList = new ArrayList<OptionList>();
				// Each selected option creates new ModuleList objects, but within one module they
				// all share optionList and reqOptionList, so the last ones created hold every
				// selected option. Example: with options A, B and C, where A and C are selected,
				// two items are built and only the second, carrying [A, C], is added.
				for (int j = 0; j < tempList.size(); j++) {
					if (tempList.get(j).isSelected()) {
						moduleListItem = new ModuleList();
						reqModuleListItem = new ModuleList();
						OptionList optionListItem = new OptionList();
						OptionList reqOptionListItem = new OptionList();
						moduleListItem.setModuleId(moduleItem.getModuleId());
						moduleListItem.setModuleName(moduleItem.getName());
						moduleListItem.setOther(comment);
						optionListItem.setOptionId(tempList.get(j)
								.getOptionId());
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
				// A module with no selected option leaves both items null and is skipped.
				if (moduleListItem != null)
					selectModuleList.add(moduleListItem);
				if (reqModuleListItem != null) {
					reqSelectModuleList.add(reqModuleListItem);
				}
			}
		}
		// This is checked after all modules. If none has a selected option, a toast is shown
		// and nothing opens.
		if (!gridList.isEmpty() && selectModuleList.isEmpty()) {
			showTextToast(mContext, "请填写必要内容");
			return;
		}
		CreateNewPrescriptionReqBean req = new CreateNewPrescriptionReqBean();
		req.setComments(other_comments_et.getText().toString());
		// Dates are sent exactly as the text views show them, whichever picker wrote them.
		req.setStartTime(select_start_time_tv.getText().toString());
		req.setEndTime(select_end_time_tv.getText().toString());
		req.setToken(new SharePref(mContext).getToken());
		req.setCustomerMobile(customerMobile);
		req.setModuleList(selectModuleList);
		// The prescription name is the doctor's stored user name followed by a fixed suffix.
		req.setName(new SharePref(mContext).getUserName() + "医生的处方");
		Intent intent = new Intent(mContext,PrescriptionPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("previewData", req);
		// The list is cast to Serializable for the bundle. The preview receives the request, this
		// list and isFromCreate set to true.
		bundle.putSerializable("reqSelectModuleList",(Serializable)reqSelectModuleList);
		bundle.putBoolean("isFromCreate", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * onFail and onSysFail do nothing, so a failed config request leaves the form without module
	 * rows.
	 */
	class RRes extends PrescriptionInterface {

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void getPrescriptionConfigSuccess(
				GetNewPrescriptionConfigResbean resbean) {
			super.getPrescriptionConfigSuccess(resbean);
			// moduleList and gridList are cleared before refilling. Rows are appended to
			// select_checkbox_layout in gridList order, which collectData depends on.
			moduleList.clear();
			moduleList.addAll(resbean.getPrescriptionModuleList());
			gridList.clear();
			for (int i = 0; i < moduleList.size(); i++) {
				View view = inflater.inflate(
						R.layout.prescription_select_item_layout, null);
				PrescriptionModuleList item = moduleList.get(i);
				TextView tv = (TextView) view
						.findViewById(R.id.prescription_item_content_tips_tv);
				EditText text = (EditText) view
						 .findViewById(R.id.other_comment_et);
				tv.setText(item.getName());
				MyGridView gridView = (MyGridView) view.findViewById(R.id.prescription_item_select_gridview);
				// Each adapter wraps its module item and keeps the selection state that
				// collectData later reads.
				gridView.setAdapter(new PrescriptionSelectGridViewItemAdapter(
						mContext, item));
				gridList.add(gridView);
				select_checkbox_layout.addView(view);
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}
	}
	
	
	 public void onYearMonthPickerStart(int year, int mMonth, int day) {
	        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
	        picker.setGravity(Gravity.CENTER);
	        // The selectable range runs from 2016 to 999 days after today.
	        picker.setRangeStart(2016, 1, 1);
	        Calendar maxCalendar = Calendar.getInstance();
	        maxCalendar.add(Calendar.DAY_OF_MONTH, 999);
	        // Calendar.MONTH is zero-based, hence the +1 here and in setSelectedItem. For example,
	        // March comes in as 2 and is passed to the picker as 3.
	        picker.setRangeEnd(maxCalendar.get(Calendar.YEAR),
	                maxCalendar.get(Calendar.MONTH) + 1,
	                maxCalendar.get(Calendar.DAY_OF_MONTH));
	        picker.setSelectedItem(year, mMonth+1, day);
	        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
	            @Override
	            public void onDatePicked(String year, String month , String day) {
					// The picked parts are joined as year-month-day with hyphens, in the same
					// order as the yyyy-MM-dd defaults, replacing the start field's text.
					select_start_time_tv.setText(year + "-" + month + "-" + day);
	            }
	        });
	        picker.show();
	    }

	 /**
	  * Same as the start picker but writes the end field. Its selectable range is identical,
	  * running from 2016 to 999 days after today.
	  */
	 public void onYearMonthPickerEnd(int year, int mMonth, int day) {
	        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
	        picker.setGravity(Gravity.CENTER);
	        picker.setRangeStart(2016, 1, 1);
	        Calendar maxCalendar = Calendar.getInstance();
	        maxCalendar.add(Calendar.DAY_OF_MONTH, 999);
	        picker.setRangeEnd(maxCalendar.get(Calendar.YEAR),
	                maxCalendar.get(Calendar.MONTH) + 1,
	                maxCalendar.get(Calendar.DAY_OF_MONTH));
	        picker.setSelectedItem(year, mMonth+1, day);
	        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
	            @Override
	            public void onDatePicked(String year, String month, String day) {
					select_end_time_tv.setText(year + "-" + month + "-" + day);
	            }
	        });
	        picker.show();
	    }

}
