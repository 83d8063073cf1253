/*
 * Shows glucose-monitoring task templates grouped under category headers, lets the doctor tick
 * one, and sends it to the patient whose mobile number arrived in the Intent. initCommonView reads
 * the extras and fires the list request with the stored token. The RRes callback keeps the
 * returned categories in mTempCategoryList and renders them through updateUi. Checkbox clicks
 * change the selected flags on those same objects and re-render. The send button scans the flags
 * for the chosen task and requests its creation; on success the activity posts a chat event over
 * EventBus and closes.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.TaskDetectionHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.TaskDetectionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.CreateDetectionTaskReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.CreateDetectionTaskResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDetectionListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDetectionListResbean.CategoryList;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDetectionListResbean.DetectionTaskList;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.common.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/****
 * 发血糖监测任务列表页
 */
public class TaskDetectionListActivity extends BaseActivity {
	/**
	 * Passed as the request tag to both TaskDetectionHR calls.
	 */
	private static final String tag = TaskDetectionListActivity.class
			.getSimpleName();
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.right_btn)
	private ImageView right_btn;
	@ViewInject(R.id.create_new_detection_layout)
	private RelativeLayout create_new_detection_layout;
	@ViewInject(R.id.task_detection_content_layout)
	private LinearLayout task_detection_content_layout;
	@ViewInject(R.id.right_textview)
	private TextView right_textview;
	/**
	 * Created in initCommonView with an RRes callback and used only for the list request.
	 */
	private TaskDetectionHR mTaskDetectionHR;
	LayoutInflater mLayoutInflater;
	List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
	/**
	 * Holds the categories from the last list response and stays null until that response arrives.
	 * Selection flags live on its items, so it is the one source updateUi redraws from and
	 * sendTaskDetection reads.
	 */
	List<CategoryList> mTempCategoryList;
	/**
	 * The empty default is replaced in initCommonView, and becomes null if the Intent lacks the
	 * extra.
	 */
	private String customerMobile = "";
	private String detectionTaskId;
	/**
	 * Only chooses the header title in initCommonView.
	 */
	private boolean isCreate;// 是否是新建血糖监测（为true表示）

	@Override
	protected int getContentViewId() {
		return R.layout.activity_task_detection_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayoutInflater = LayoutInflater.from(mContext);
		initListener();
	}

	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		create_new_detection_layout.setOnClickListener(this);
		right_textview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.create_new_detection_layout:// 新建血糖监测
			Intent i = new Intent(mContext, CreateDetectionActivity.class);
			i.putExtra("customerMobile", customerMobile);
			// Request code 1; the patient mobile is forwarded under the same extra key.
			startActivityForResult(i, 1);
			break;
		case R.id.right_textview:
			sendTaskDetection();// 发送血糖监测任务
			break;
		default:
			break;
		}
	}

	@Override
	protected void initCommonView() {
		if (getIntent() != null) {
			customerMobile = getIntent().getStringExtra("customerMobile");
			isCreate = getIntent().getBooleanExtra("isCreate", false);
		}
		right_btn.setImageResource(R.drawable.ic_done_white_24dp);
		// The image button stays hidden, so sending goes through right_textview instead.
		right_btn.setVisibility(View.GONE);
		if (isCreate) {
			interrogation_header_name_tv.setText("新建血糖监测任务");
		} else {
			interrogation_header_name_tv.setText("血糖监测任务");
		}
		right_textview.setVisibility(View.VISIBLE);
		right_textview.setText("发送");
		// The callback object has to exist before the request fires, because the response is
		// delivered to RRes.
		mTaskDetectionHR = new TaskDetectionHR(new RRes(), mContext);
		reqTaskDetectiontList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/*******
	 * 请求血糖监测任务列表
	 */
	private void reqTaskDetectiontList() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		mTaskDetectionHR.reqGetTaskDetectionList(mContext, tag, req);
	}

	/******
	 * 更新UI
	 */
	private void updateUi(List<CategoryList> categoryList) {
		// Clearing first lets changeData call this again without duplicating rows. Each call
		// rebuilds every row from the data, so the checkboxes always mirror the isSelected flags.
		task_detection_content_layout.removeAllViews();
		for (int i = 0; i < categoryList.size(); i++) {
			final CategoryList categoryItem = categoryList.get(i);
			View categoryLayout = mLayoutInflater.inflate(
					R.layout.item_detection_task_category_layout, null);
			TextView categoryName = (TextView) categoryLayout
					.findViewById(R.id.task_detection_category_name_tv);
			categoryName.setText(categoryItem.getCategoryName());
			task_detection_content_layout.addView(categoryLayout);
			for (int j = 0; j < categoryItem.getDetectionTaskList().size(); j++) {
				final DetectionTaskList taskItem = categoryItem
						.getDetectionTaskList().get(j);
				View taskItemLayout = mLayoutInflater.inflate(
						R.layout.item_detection_task_layout, null);
				// Tapping the row, as opposed to the checkbox, opens the task detail page with
				// fromSend set and docTaskType 1.
				taskItemLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(mContext,
								DetectionTaskDetailWebActivity.class);
						i.putExtra("detectionTaskId", taskItem.getId());
						i.putExtra("fromSend", true);
						i.putExtra("customerMobile", customerMobile);
						i.putExtra("docTaskType", 1);
						mContext.startActivity(i);
					}
				});
				TextView taksName = (TextView) taskItemLayout
						.findViewById(R.id.taskname_tv);
				TextView tasktoCrowd_tv = (TextView) taskItemLayout
						.findViewById(R.id.tasktoCrowd_tv);
				CheckBox task_detection_select_checkbox = (CheckBox) taskItemLayout
						.findViewById(R.id.task_detection_select_checkbox);
				// A click listener is used rather than a checked-change listener, so the
				// setChecked that restores the stored state below does not run the selection
				// logic.
				task_detection_select_checkbox
						.setOnClickListener(new Child_CheckBox_Click(
								task_detection_select_checkbox, taskItem));
				task_detection_select_checkbox
						.setChecked(taskItem.isSelected());
				taksName.setText(taskItem.getName());
				tasktoCrowd_tv.setText(taskItem.getToCrowd());
				task_detection_content_layout.addView(taskItemLayout);
			}
		}
	}

	/**
	 * By the time onClick runs, the CheckBox has already toggled, so isChecked is the new state.
	 * Checking goes through changeData, which enforces a single selection and redraws. Unchecking
	 * only clears this item's flag and leaves the views as they are.
	 */
	class Child_CheckBox_Click implements OnClickListener {
		private CheckBox mCheckBox;
		private DetectionTaskList mDetectionItem;

		private Child_CheckBox_Click(CheckBox checkBox, DetectionTaskList item) {
			mCheckBox = checkBox;
			mDetectionItem = item;
		}

		@Override
		public void onClick(View v) {
			if (mCheckBox.isChecked()) {
				mDetectionItem.setSelected(true);
				changeData(mDetectionItem);
			} else {
				mDetectionItem.setSelected(false);
			}
		}
	}

	/**
	 * Makes the task with this id the only selected one across all categories, then rebuilds the
	 * list. Example: A in category 1 is selected and the user ticks B in category 2; the first
	 * pass clears both, the second sets B true, and updateUi redraws with only B ticked. Items
	 * sharing B's id would all end up selected.
	 */
	void changeData(DetectionTaskList itme) {
		String id = itme.getId();
		for (int i = 0; i < mTempCategoryList.size(); i++) {
			CategoryList categoryItem = mTempCategoryList.get(i);
			for (int j = 0; j < categoryItem.getDetectionTaskList().size(); j++) {
				categoryItem.getDetectionTaskList().get(j).setSelected(false);
			}
		}
		for (int i = 0; i < mTempCategoryList.size(); i++) {
			CategoryList categoryItem = mTempCategoryList.get(i);
			for (int j = 0; j < categoryItem.getDetectionTaskList().size(); j++) {
				if (categoryItem.getDetectionTaskList().get(j).getId()
						.equals(id)) {
					categoryItem.getDetectionTaskList().get(j).setSelected(true);
				} else {
					categoryItem.getDetectionTaskList().get(j)
							.setSelected(false);
				}
			}
		}
		updateUi(mTempCategoryList);

	}

	/*******
	 * 发血糖监测任务
	 */
	void sendTaskDetection() {
		DetectionTaskList sendDetectionTaskItem = null;
		// The null guard covers a send tap made before the list response arrives. The break leaves
		// only the inner loop, so a selected item in a later category would replace an earlier
		// one. After any tick, changeData leaves exactly one item selected.
		for (int i = 0; mTempCategoryList != null && i < mTempCategoryList.size(); i++) {
			CategoryList categoryItem = mTempCategoryList.get(i);
			for (int j = 0; j < categoryItem.getDetectionTaskList().size(); j++) {
				DetectionTaskList taskItem = categoryItem
						.getDetectionTaskList().get(j);
				if (taskItem.isSelected()) {
					sendDetectionTaskItem = taskItem;// 找到需要创建血糖监测任务的条目
					break;
				}
			}
		}

		if (null != sendDetectionTaskItem) {
			reqCreateDetectionTask(customerMobile,
					sendDetectionTaskItem.getId());
		} else {
			showTextToast(mContext, "请选择要发送的血糖监测任务");
		}
	}

	/***
	 * @param customerMobile
	 *            患者手机号
	 * @param detectionTaskId
	 *            血糖监测任务id
	 **/
	void reqCreateDetectionTask(String customerMobile, String detectionTaskId) {
		CreateDetectionTaskReqBean req = new CreateDetectionTaskReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setCustomerMobile(customerMobile);
		req.setDetectionTaskId(detectionTaskId);
		// Disabled to block repeat sends while the request is in flight. RRes re-enables it on
		// either failure callback, and on success the activity finishes.
		right_textview.setEnabled(false);
		new TaskDetectionHR(new RRes(), mContext).reqCreateDetectionTask(
				mContext, tag, req);
	}

	class RRes extends TaskDetectionInterface {
		@Override
		public void getTaskDetectionListSuccess(GetDetectionListResbean resbean) {
			super.getTaskDetectionListSuccess(resbean);
			// Stored so that checkbox handling and sending work on the very objects that were
			// rendered.
			mTempCategoryList = resbean.getCategoryList();
			updateUi(resbean.getCategoryList());
		}

		@Override
		public void createDetectionTaskSuccess(CreateDetectionTaskResbean resbean) {
			super.createDetectionTaskSuccess(resbean);
			showTextToast(mContext, "发送监测任务成功");
			SendExtensionMsgEvent event = new SendExtensionMsgEvent();
			// The event carries type 4, today's date as yyyy-MM-dd, the server's customer task id,
			// the patient mobile and a label ending in the doctor's user name. It is posted for
			// whichever EventBus subscriber handles it.
			event.setType(4);
			event.setDate(DateFormatUtils.dateToString(
					System.currentTimeMillis(), "yyyy-MM-dd"));
			event.setId(resbean.getCustomerDetectionTaskId());
			event.setCurrentMobile(customerMobile);
			event.setConent("血糖监测任务" + " - "
					+ new SharePref(mContext).getUserName() + "医生");
			EventBus.getDefault().post(event);
			finish();
		}

		@Override
		public void onFail(String errorMessage) {
			// Re-enables sending so the doctor can retry after a failed create request.
			right_textview.setEnabled(true);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			right_textview.setEnabled(true);
		}
	}

}
