/*
 * Screen for building a custom blood glucose monitoring task for one patient and sending it.
 * initCommonView creates one checkbox per weekday and one per time period. Pressing send collects
 * the name and the checked boxes, validates them and posts the request. On success it posts a
 * SendExtensionMsgEvent of type 4 on the EventBus and then closes two activities.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.TaskDetectionHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.TaskDetectionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.CreateCustomDetectionTaskReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.CreateCustomerDetectionTaskResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.common.util.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/****
 * 新建血糖监测任务：为患者自定义测血糖的日子和时段，建好后发到聊天
 */
public class CreateDetectionActivity extends BaseActivity {
	private static final String tag = CreateDetectionActivity.class.getSimpleName();
	/**
	 * Index i here becomes weekList index i, and indexes 0 to 6 feed setWeek1 to setWeek7, so the
	 * order must stay Monday first.
	 */
	private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
	/**
	 * The chosen period labels themselves are sent, so these strings are the values the server
	 * receives.
	 */
	private static final String[] PERIODS = {"凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.right_textview)
	private TextView right_textview;
	@ViewInject(R.id.detection_name_et)
	private EditText detection_name_et;
	@ViewInject(R.id.detection_week_layout)
	private LinearLayout detection_week_layout;
	@ViewInject(R.id.detection_period_layout)
	private LinearLayout detection_period_layout;
	/**
	 * Filled in WEEKS and PERIODS order by addCheckBoxes; reqCreateCustomDetectionTask relies on
	 * that order to map boxes to days.
	 */
	private List<CheckBox> weekList = new ArrayList<CheckBox>();
	private List<CheckBox> periodList = new ArrayList<CheckBox>();
	/**
	 * Patient mobile taken from the intent extra. It is sent with the request and put on the
	 * event, and is null if the extra is missing.
	 */
	private String customerMobile;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_create_detection_layout;
	}

	@Override
	protected void initCommonView() {
		customerMobile = getIntent().getStringExtra("customerMobile");
		interrogation_header_name_tv.setText("新建血糖监测任务");
		right_textview.setVisibility(View.VISIBLE);
		right_textview.setText("发送");
		addCheckBoxes(WEEKS, detection_week_layout, weekList);
		addCheckBoxes(PERIODS, detection_period_layout, periodList);
		interrogation_header_back_iv.setOnClickListener(this);
		right_textview.setOnClickListener(this);
	}

	private void addCheckBoxes(String[] names, LinearLayout layout, List<CheckBox> boxes) {
		for (String name : names) {
			CheckBox box = new CheckBox(mContext);
			box.setText(name);
			layout.addView(box);
			boxes.add(box);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.right_textview:
			reqCreateCustomDetectionTask();
			break;
		default:
			break;
		}
	}

	/**
	 * 所选的每一天都测所选的时段
	 */
	private void reqCreateCustomDetectionTask() {
		String name = detection_name_et.getText().toString().trim();
		List<String> periods = new ArrayList<String>();
		for (CheckBox box : periodList) {
			if (box.isChecked()) {
				periods.add(box.getText().toString());
			}
		}
		// Each day gets either every chosen period or an empty array. For example, Monday and
		// Wednesday checked with 空腹 and 睡前 gives weeks[0] and weeks[2] equal to {空腹, 睡前}, and the
		// other five are empty.
		String[][] weeks = new String[WEEKS.length][];
		boolean anyDay = false;
		for (int i = 0; i < WEEKS.length; i++) {
			// A fresh array is made for each checked day, so the days do not share one array.
			weeks[i] = weekList.get(i).isChecked() ? periods.toArray(new String[0]) : new String[0];
			anyDay |= weekList.get(i).isChecked();
		}
		// Validation runs after the arrays are built. An empty name, no checked day or no checked
		// period shows a toast and sends nothing.
		if (TextUtils.isEmpty(name) || !anyDay || periods.isEmpty()) {
			showTextToast(mContext, "请填写任务名称并选择监测日和时段");
			return;
		}
		CreateCustomDetectionTaskReqBean req = new CreateCustomDetectionTaskReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setCustomerMobile(customerMobile);
		req.setName(name);
		req.setWeek1(weeks[0]);
		req.setWeek2(weeks[1]);
		req.setWeek3(weeks[2]);
		req.setWeek4(weeks[3]);
		req.setWeek5(weeks[4]);
		req.setWeek6(weeks[5]);
		req.setWeek7(weeks[6]);
		// Disabled until a reply arrives, to block repeated sends. RRes re-enables it on either
		// kind of failure, but not on success, since the page is then closed.
		right_textview.setEnabled(false);
		new TaskDetectionHR(new RRes(), mContext).reqCreateCustomerDetectionTask(mContext, tag, req);
	}

	class RRes extends TaskDetectionInterface {
		@Override
		public void createCustomerDetectionTaskSuccess(CreateCustomerDetectionTaskResbean resbean) {
			super.createCustomerDetectionTaskSuccess(resbean);
			showTextToast(mContext, "发送监测任务成功");
			SendExtensionMsgEvent event = new SendExtensionMsgEvent();
			// The event carries type 4, today's date as yyyy-MM-dd, the new task id, the patient
			// mobile and a label ending with the doctor's saved user name.
			event.setType(4);
			event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
			event.setId(resbean.getCustomerDetectionTaskId());
			event.setCurrentMobile(customerMobile);
			event.setConent("血糖监测任务" + " - " + new SharePref(mContext).getUserName() + "医生");
			EventBus.getDefault().post(event);
			// 关闭本页和任务列表，回到打开列表的页面
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
		}

		@Override
		public void onFail(String errorMessage) {
			right_textview.setEnabled(true);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			right_textview.setEnabled(true);
		}
	}
}
