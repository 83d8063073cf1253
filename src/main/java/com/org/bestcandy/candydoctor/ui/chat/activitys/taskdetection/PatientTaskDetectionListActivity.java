/*
 * Lists a patient's monitoring tasks and lets the doctor open one or start creating a new one.
 * initCommonView reads customerMobile from the intent, binds the adapter to detectionTaskList and
 * requests the list through mTaskDetectionHR, and the RRes success callback refills that same
 * list. Tapping an item opens DetectionTaskDetailWebActivity with that entry's id and docTaskType
 * 2. The create button opens TaskDetectionListActivity for the same mobile.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyDetectionTaskListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.TaskDetectionHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.TaskDetectionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPatientDetectionListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPatientDetectionListTaskResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示患者的监测任务列表
 */
public class PatientTaskDetectionListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String tag = PatientTaskDetectionListActivity.class.getSimpleName();

	MyDetectionTaskListAdapter mPrecriptionListAdpater;
	@ViewInject(R.id.create_new_detection_btn)
	private Button create_new_detection_btn;

	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	@ViewInject(R.id.right_btn)
	private ImageView right_btn;

	@ViewInject(R.id.prescriptionListView)
	private ListView prescriptionListView;

	private TaskDetectionHR mTaskDetectionHR;
	/**
	 * Replaced by the intent's customerMobile extra whenever an intent exists. getStringExtra
	 * gives null if the extra is absent, so the empty default holds only without an intent.
	 */
	private String customerMobile = "";

	/**
	 * The adapter is given this same list object and onItemClick indexes into it, so positions in
	 * the view match positions here.
	 */
	private List<GetPatientDetectionListTaskResbean.CustomerDetectionTaskList> detectionTaskList;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_patient_task_detection_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		create_new_detection_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_new_detection_btn:
			// Opens TaskDetectionListActivity with isCreate true and this patient's mobile. This
			// screen does not reload its list on return, since onResume only defers to super.
			Intent intentDetectionTask = new Intent(PatientTaskDetectionListActivity.this, TaskDetectionListActivity.class);
			intentDetectionTask.putExtra("customerMobile", customerMobile);
			intentDetectionTask.putExtra("isCreate", true);
			startActivity(intentDetectionTask);
			break;
		case R.id.interrogation_header_back_iv:
			// RESULT_CANCELED is the only result this screen sets.
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	@Override
	protected void initCommonView() {
		if (getIntent() != null) {
			customerMobile = getIntent().getStringExtra("customerMobile");
		}
		interrogation_header_name_tv.setText("血糖监测任务");
		detectionTaskList = new ArrayList<GetPatientDetectionListTaskResbean.CustomerDetectionTaskList>();
		mTaskDetectionHR = new TaskDetectionHR(new RRes(), mContext);
		mPrecriptionListAdpater = new MyDetectionTaskListAdapter(mContext, detectionTaskList);
		prescriptionListView.setAdapter(mPrecriptionListAdpater);
		prescriptionListView.setOnItemClickListener(this);
		reqTaskDetectiontList();
	}

	/**
	 * Builds the same list request as reqTaskDetectiontList, but through a fresh TaskDetectionHR
	 * and RRes instead of mTaskDetectionHR.
	 */
	void reqGetPatientDetectionTask(String customerMobile, String detectionTaskId) {
		GetPatientDetectionListReqBean req = new GetPatientDetectionListReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setCustomerMobile(customerMobile);
		new TaskDetectionHR(new RRes(), mContext).reqGetPatientDetectionTask(mContext, tag, req);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void reqTaskDetectiontList() {
		GetPatientDetectionListReqBean req = new GetPatientDetectionListReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setCustomerMobile(customerMobile);
		mTaskDetectionHR.reqGetPatientDetectionTask(mContext, tag, req);
	}

	class RRes extends TaskDetectionInterface {
		/**
		 * Failures leave whatever list is shown as it is.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void getPatientDetectionTaskListSuccess(GetPatientDetectionListTaskResbean resbean) {
			super.getPatientDetectionTaskListSuccess(resbean);
			// A null or empty response leaves the list and adapter untouched, so earlier entries
			// stay on screen. Otherwise the list is cleared and refilled in place, then handed to
			// the adapter.
			if (resbean.getCustomerDetectionTaskList() != null && !resbean.getCustomerDetectionTaskList().isEmpty()) {
				detectionTaskList.clear();
				detectionTaskList.addAll(resbean.getCustomerDetectionTaskList());
				mPrecriptionListAdpater.setList(detectionTaskList);
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, DetectionTaskDetailWebActivity.class);
		// position indexes detectionTaskList directly, which relies on the adapter showing that
		// list in the same order. docTaskType 2 is sent and fromSend is not, so the detail page
		// opens without its send action.
		intent.putExtra("detectionTaskId", detectionTaskList.get(position).getId());
		intent.putExtra("docTaskType", 2);
		mContext.startActivity(intent);

	}
}
