/*
 * Shows one patient's details inside a chat screen, keyed by the mobile number passed in the
 * "userId" argument. onCreateView injects the annotated views and sets mContext before
 * onViewCreated runs initView, which fills the VIP, star and portrait views from the local contact
 * table and requests the prescription list. Each onResume sends four requests: customer info,
 * prescription list, monthly reports and blood-sugar control. Each response goes to an inner
 * callback class that writes into the views. The prescription-list callback may start a second
 * request for prescription details, which fills the preview list through the shared adapter.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.DrugSchemeActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.ElectronicMedicalRecordListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.MonthlyReportListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.prescription.PrescriptionListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection.PatientTaskDetectionListActivity;
import com.org.bestcandy.candydoctor.ui.chat.adapter.PatientInfoPrescriptionPreViewListViewItemAdapter;
import com.org.bestcandy.candydoctor.ui.chat.bean.CustomerDetail;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleList;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.PrescriptionHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.PrescriptionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.ControlSugarReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetCustomerAllInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetMonthReportListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPrescriptionDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPrescriptionListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.ControlSugarResBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetCustomerDetailResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetMonthReportListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionDetailsResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionListResbean;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.activitys.PatientSickInfoActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.candydoctor.utils.view.MyListView;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者详情
 */
public class PatientInfoFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Passed as the tag argument to every request this fragment sends.
	 */
	private static final String tag = PatientInfoFragment.class.getSimpleName();
	/**
	 * Kept across view recreation: onCreateView inflates only while this is null, so later calls
	 * reuse the same view tree.
	 */
	private View rootView;
	@ViewInject(R.id.customer_is_vip_iv)
	ImageView customer_is_vip_iv; // VIP标识
	@ViewInject(R.id.customer_is_star_iv)
	ImageView customer_is_star_iv; // 星标

	@ViewInject(R.id.patient_personinfo_edit_iv)
	ImageView patient_personinfo_edit_iv; // 个人病情编辑

	@ViewInject(R.id.patient_info_drugRemindRecord_layout)
	private RelativeLayout patient_info_drugRemindRecord_layout;//用药方案

	@ViewInject(R.id.patient_info_dustomerServiceRecord_layout)
	private RelativeLayout patient_info_dustomerServiceRecord_layout;//电子病例

	@ViewInject(R.id.monthly_reports_layout)
	private LinearLayout monthly_reports_layout;//月报

	@ViewInject(R.id.detection_task_relativelayout)
	RelativeLayout detection_task_relativelayout; // 检测任务

	@ViewInject(R.id.monthly_reports_time_tv)
	private TextView monthly_reports_time_tv;// 月报展示时间
	@ViewInject(R.id.askfor_comment_monthly_reports_tv)
	private TextView askfor_comment_monthly_reports_tv;// 月报展示内容

	@ViewInject(R.id.patientinfo_complications_tv)
	TextView patientinfo_complications_tv;// 并发症

	@ViewInject(R.id.patientinfo_emptyBloodGlucose_tv)
	TextView patientinfo_emptyBloodGlucose_tv; // 空腹血糖控制

	@ViewInject(R.id.patientinfo_fullBloodGlucose_tv)
	TextView patientinfo_fullBloodGlucose_tv; // 非空腹血糖控制

	@ViewInject(R.id.patientinfo_laborIntensity_tv)
	TextView patientinfo_laborIntensity_tv;// 劳动强度

	@ViewInject(R.id.patient_name_tv)
	TextView patient_name_tv;// 病人名称
	@ViewInject(R.id.patient_name_phone_tv)
	private TextView patient_name_phone_tv;// 病人备注

	@ViewInject(R.id.patientinfo_commcon_life_tv)
	TextView patientinfo_commcon_life_tv; // 病情病史

	@ViewInject(R.id.contactsDoctorHeaderImg)
	private CircleImageView contactsDoctorHeaderImg;

	@ViewInject(R.id.patientinfo_prescription_layout)
	private RelativeLayout patientinfo_prescription_layout;//处方

	@ViewInject(R.id.patientinfo_prescription_status_tv)
	TextView patientinfo_prescription_status_tv;//处方状态显示

	@ViewInject(R.id.prescriptionPreviewListView)
	MyListView prescriptionPreviewListView;//处方简单预览列表

	@ViewInject(R.id.fragment_patient_more_info_tv)
	TextView fragment_patient_more_info_tv;//病理档案文字按钮


	/**
	 * Backing list owned by the adapter; it is only changed in place (clear, then addAll) so the
	 * adapter keeps seeing the same list object.
	 */
	List<PrescriptionModuleList> preScriptionModuleList;
	PatientInfoPrescriptionPreViewListViewItemAdapter adapter;

	/**
	 * Set from getActivity() in onCreateView; every request, DAO and adapter built here depends on
	 * it, so none of them may run before onCreateView.
	 */
	private Context mContext;

	ContactDataDao contactDataDao = null;
	/**
	 * Stays null until RRes receives a non-null detail; onClick passes whatever value is here to
	 * the sickness-info screen, so a click before the response arrives sends null.
	 */
	CustomerDetail customerDetails = null;

	/** 发送消息者 */
	protected String toChatUsername;
	/** 获取父元素传递进来的数据 */
	protected Bundle fragmentArgs;

	/**
	 * Created once in initView and used for both the list and the details request; both responses
	 * arrive at the same PrescriptionRRes instance.
	 */
	PrescriptionHR mPrescriptionHR;//处方HR

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs after onCreateView, so the injected views and mContext are ready when initView and
		// initListeners use them.
		super.onViewCreated(view, savedInstanceState);
		initView();
		initListeners();
	}

	/**
	 * Requires the fragment to have been created with an arguments bundle; the "userId" value
	 * becomes the mobile number used in every request and intent.
	 */
	private void initView() {
		//接收父元素传递的数据
		fragmentArgs = getArguments();
		toChatUsername = fragmentArgs.getString("userId");

		preScriptionModuleList = new ArrayList<PrescriptionModuleList>();
		// The adapter starts over an empty list and is filled later by
		// PrescriptionRRes.getPrescriptionDetails.
		adapter = new PatientInfoPrescriptionPreViewListViewItemAdapter(mContext, preScriptionModuleList);

		prescriptionPreviewListView.setAdapter(adapter);
		// Must be built before getPrescriptionList is called below, since that call uses this
		// field.
		mPrescriptionHR = new PrescriptionHR(new PrescriptionRRes(), mContext);

		// 通讯录数据库访问对象
		contactDataDao = new ContactDataDao(mContext);
		ContactData contactData = contactDataDao.getContactByMoblie(toChatUsername);

		// With no matching contact, the badges and portrait keep whatever the layout defines.
		if (contactData != null) {
			boolean isVip = contactData.isVip();
			boolean isStar = contactData.isStar();
			customer_is_vip_iv.setVisibility(isVip ? View.VISIBLE : View.GONE);
			customer_is_star_iv.setVisibility(isStar ? View.VISIBLE : View.GONE);
			// The default user drawable is passed as the display option for the portrait.
			ImageLoader.getInstance().displayImage(contactData.getCustomerPortrait(), contactsDoctorHeaderImg, ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
		}

		getPrescriptionList();

	}

	/**
	 * 请求患者信息
	 */
	private void reqCustomerAllInfo() {
		// The response reaches RRes.getCustomerAllInfoSuccess, which stores the detail and calls
		// updateUi.
		GetCustomerAllInfoReqBean mReqGetCustomerAllInfoReqBean = new GetCustomerAllInfoReqBean();
		mReqGetCustomerAllInfoReqBean.setCustomerMobile(toChatUsername);
		mReqGetCustomerAllInfoReqBean.setToken(new SharePref(mContext).getToken());
		CustomerInfoHR mCustomerInfoHR = new CustomerInfoHR(new RRes(), mContext);
		mCustomerInfoHR.reqGetCustomerAllInfo(mContext, tag, mReqGetCustomerAllInfoReqBean);

	}

	/**
	 * 请求处方列表
	 */
	private void getPrescriptionList(){
		GetPrescriptionListReqBean reqBean = new GetPrescriptionListReqBean();
		reqBean.setCustomerMobile(toChatUsername);
		reqBean.setToken(new SharePref(mContext).getToken());
		// Handled by PrescriptionRRes.getPrescriptionListSuccess.
		mPrescriptionHR.reqGetPrescriptionList(mContext, tag, reqBean);
	}

	/**
	 * 请求血糖控制等
	 */
	private void getControlSugar(){
		ControlSugarReqBean reqBean = new ControlSugarReqBean();
		reqBean.setCustomerMobile(toChatUsername);
		reqBean.setToken(new SharePref(mContext).getToken());
		// A new handler with a ControlSugar callback is built on every call; the result fills the
		// two glucose range views.
		PatientHR patientHR = new PatientHR(new ControlSugar(), mContext);
		patientHR.reqGetControlSugar(mContext, tag, reqBean);
	}

	/**
	 * 请求，处方详情
	 * @param prescriptionId
	 */
	private void reqGetPrescriptionDetails(String prescriptionId){
		GetPrescriptionDetailsReqBean reqBean = new GetPrescriptionDetailsReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setCustomerMobile(toChatUsername);
		reqBean.setPrescriptionId(prescriptionId);
		mPrescriptionHR.reqPrescriptionDetails(mContext, tag, reqBean);
	}

	/**
	 * 更新UI
	 * 
	 */
	private void updateUi(CustomerDetail customerDetail) {
		patient_name_tv.setText(customerDetail.getName());
		// The mobile written here is always replaced below, either by the contact's description or
		// by an empty string.
		patient_name_phone_tv.setText(customerDetail.getMobile()); // 手机号

		if (!TextUtils.isEmpty(customerDetail.getMobile())) {
			ContactData contactData = new ContactDataDao(mContext).getContactByMoblie(customerDetail.getMobile());
			if (contactData != null) {
				patient_name_phone_tv.setText(contactData.getCustomerDescription());
			}else{
				patient_name_phone_tv.setText("");
			}
		}else{
			patient_name_phone_tv.setText("");
		}

		// 并发症
		List<CustomerDetail.ComplicationsList> complicaitonList = customerDetail.getComplicationsList();
		// Selected complication names are joined with "、" and the last character is cut off, e.g.
		// A and C selected gives "A、C、", which becomes "A、C"; if none is selected, the view keeps
		// its previous text.
		if (complicaitonList != null && !complicaitonList.isEmpty()) {
			StringBuilder strBuilder = new StringBuilder();
			for (int i = 0; i < complicaitonList.size(); i++) {
				if (complicaitonList.get(i).isSelected()) {
					strBuilder.append(complicaitonList.get(i).getName() + "、");
				}
			}
			if(!TextUtils.isEmpty(strBuilder)){
				patientinfo_complications_tv.setText(strBuilder.substring(0, strBuilder.length() - 1));
			}
		}

		// 病情时间
		patientinfo_commcon_life_tv.setText(customerDetail.getDiagnosisDate());

		// 治疗方案
		List<CustomerDetail.TreatmentList> treatmentList = customerDetail.getTreatmentList();
		// Selected treatment names are appended with no separator, e.g. A and B gives "AB", and
		// the text goes into the labor-intensity view; a null or empty list leaves that view
		// unchanged.
		if (treatmentList != null && !treatmentList.isEmpty()) {
			StringBuilder strBuilder = new StringBuilder();
			for (int i = 0; i < treatmentList.size(); i++) {
				if (treatmentList.get(i).isSelected()) {
					strBuilder.append(treatmentList.get(i).getName());
				}
			}
			patientinfo_laborIntensity_tv.setText(strBuilder);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			// Inflated with a null parent; ViewUtils.inject runs on every call, so the fields
			// always point into the cached rootView.
			rootView = inflater.inflate(R.layout.fragment_patient_info_layout, null);
		}

		// 让ViewUtiles完成注解查找
		ViewUtils.inject(this, rootView);

		mContext = getActivity();

		return rootView;
	}

	@Override
	public void onResume() {
		// Runs on every resume, so returning from any screen opened by onClick reloads info,
		// prescriptions, reports and sugar targets.
		reqCustomerAllInfo(); // 获取患者信息的请求
		getPrescriptionList();
		reqGetMonthReportList(toChatUsername);
		getControlSugar();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every clickable view is routed to onClick, which picks the target screen by view id.
	 */
	private void initListeners() {
		// 月报
		monthly_reports_layout.setOnClickListener(this);
		askfor_comment_monthly_reports_tv.setOnClickListener(this);
		patient_personinfo_edit_iv.setOnClickListener(this);//跳转到病情编辑界面
		patient_info_drugRemindRecord_layout.setOnClickListener(this); //跳转到用药方案
		patient_info_dustomerServiceRecord_layout.setOnClickListener(this);
		patientinfo_prescription_layout.setOnClickListener(this);
		detection_task_relativelayout.setOnClickListener(this);//跳转到检测任务
		fragment_patient_more_info_tv.setOnClickListener(this);//跳转到病理档案
	}

	@Override
	public void onClick(View v) {
		// Pairs of ids share a target through case fall-through. The extra key differs by target
		// ("customerDetails", "customerMobile" or "toChatUsername"), and each receiving screen
		// reads its own key.
		switch (v.getId()) {
		case R.id.patient_personinfo_edit_iv: // 跳转到个人编辑界面
		case R.id.fragment_patient_more_info_tv:
			Intent intentPatientSickInfo = new Intent(mContext, PatientSickInfoActivity.class);
			intentPatientSickInfo.putExtra("customerDetails", customerDetails);
			mContext.startActivity(intentPatientSickInfo);
			break;
		case R.id.monthly_reports_layout: // 跳转到月报列表
		case R.id.askfor_comment_monthly_reports_tv: // 跳转到月报列表
			Intent intentMonthlyReports = new Intent(mContext, MonthlyReportListActivity.class);
			intentMonthlyReports.putExtra("customerMobile", toChatUsername);
			startActivity(intentMonthlyReports);
			break;
		case R.id.patientinfo_prescription_layout: // 跳转到处方列表
			Intent intentPrescription = new Intent(getActivity(), PrescriptionListActivity.class);
			intentPrescription.putExtra("customerMobile", toChatUsername);
			startActivity(intentPrescription);
			break;
		case R.id.detection_task_relativelayout: // 跳转到检测任务列表
			Intent intentDeteciton = new Intent(mContext, PatientTaskDetectionListActivity.class);
			intentDeteciton.putExtra("customerMobile", toChatUsername);
			startActivity(intentDeteciton);
			break;
		case R.id.patient_info_drugRemindRecord_layout: // 跳转到用药方案列表
			Intent intent = new Intent(mContext, DrugSchemeActivity.class);
			intent.putExtra("toChatUsername", toChatUsername);
			startActivity(intent);
			break;
		case R.id.patient_info_dustomerServiceRecord_layout:
			Intent intentElectronicMedicalRecord = new Intent(mContext, ElectronicMedicalRecordListActivity.class);
			intentElectronicMedicalRecord.putExtra("toChatUsername", toChatUsername);
			startActivity(intentElectronicMedicalRecord);
			break;
		}
	}

	/**
	 * 请求月报数据
	 *
	 * @param customerMobile
	 */
	private void reqGetMonthReportList(String customerMobile) {
		GetMonthReportListReqBean resBean = new GetMonthReportListReqBean();
		resBean.setCustomerMobile(customerMobile);
		resBean.setToken(new SharePref(mContext).getToken());
		// Page 1 with a page size of 100000 asks for all reports in one page, although ReportRRes
		// reads only the first entry.
		resBean.setPageSize(100000);
		resBean.setPageNo(1);

		CustomerInfoHR hr = new CustomerInfoHR(new ReportRRes(), mContext);
		hr.reqGetMonthReportList(mContext, tag, resBean);
	}
	

	/**
	 * 获取到和该病人的所有月报。
	 * 
	 */
	class ReportRRes extends CustomerInfoInterface {
		@Override
		public void getMonthReportListSuccess(GetMonthReportListResbean resbean) {
			super.getMonthReportListSuccess(resbean);
			List<GetMonthReportListResbean.MonthReport> monthReportlistt = resbean.getList();
			if (monthReportlistt != null && !monthReportlistt.isEmpty()) { // 有月报
				boolean isComment = monthReportlistt.get(0).isComment();
				if (!isComment) {
					askfor_comment_monthly_reports_tv.setVisibility(View.VISIBLE);
					monthly_reports_time_tv.setText(monthReportlistt.get(0).getMonth());
					askfor_comment_monthly_reports_tv.setText("待您点评");
					askfor_comment_monthly_reports_tv.setTextColor(mContext.getResources().getColor(R.color.shitj_red));
				} else { // 点评过月报
					askfor_comment_monthly_reports_tv.setVisibility(View.VISIBLE);
					monthly_reports_time_tv.setText(monthReportlistt.get(0).getMonth());
					askfor_comment_monthly_reports_tv.setTextColor(mContext.getResources().getColor(R.color.report_green));
					askfor_comment_monthly_reports_tv.setText("已点评");
				}
			}
		}

		/**
		 * A failed request leaves the monthly report views as they were.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}

	/**
	 * Receives the full customer detail; failures leave the views and customerDetails unchanged.
	 */
	class RRes extends CustomerInfoInterface {
		@Override
		public void getCustomerAllInfoSuccess(GetCustomerDetailResbean bean) {
			super.getCustomerAllInfoSuccess(bean);
			CustomerDetail customerDetails = bean.getCustomerDetail();
			if (customerDetails != null) {
				// The local variable shadows the field, so the outer instance is named explicitly;
				// onClick later reads this field.
				PatientInfoFragment.this.customerDetails = customerDetails;
				updateUi(customerDetails);
			}
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}

	/**
	 * The low value is the lower bound of both ranges: low "4.4" and fasting "7.0" give "空腹 4.4 -
	 * 7.0". An empty upper value clears that view instead. The response's control-sugar object is
	 * read with no null check.
	 */
	class ControlSugar extends PatientInterface{
		@Override
		public void getControlSugar(ControlSugarResBean resBean) {
			super.getControlSugar(resBean);
			String emptyBloodGlucose = resBean.getControlSugar().getEmptyBloodGlucose();
			String fullBloodGlucose = resBean.getControlSugar().getFullBloodGlucose();
			String lowBolldGlucose = resBean.getControlSugar().getLowBloodGlucose();
			patientinfo_emptyBloodGlucose_tv.setText(TextUtils.isEmpty(emptyBloodGlucose) ? "" : "空腹 " + lowBolldGlucose + " - " + emptyBloodGlucose);
			patientinfo_fullBloodGlucose_tv.setText(TextUtils.isEmpty(fullBloodGlucose) ? "" : "非空腹 " + lowBolldGlucose + " - " + fullBloodGlucose);
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}

	/**
	 * 处方HR返回
	 */
	class PrescriptionRRes extends PrescriptionInterface{

		@Override
		public void getPrescriptionDetails(GetPrescriptionDetailsResbean resbean) {
			super.getPrescriptionDetails(resbean);
			// Clearing before addAll means the preview shows only the current prescription's
			// modules, not the previous load's as well.
			preScriptionModuleList.clear();
			preScriptionModuleList.addAll(resbean.getPrescription().getPrescriptionModuleList());
			adapter.notifyDataSetChanged();
		}

		@Override
		public void getPrescriptionListSuccess(GetPrescriptionListResbean resbean) {
			super.getPrescriptionListSuccess(resbean);
			// Only the first prescription in the list is checked. If it is in effect, the status
			// shows "执行中", the preview is shown and its details are requested. Otherwise, or when
			// the list is empty, it shows "暂无" and the preview is hidden. A null first entry
			// leaves both as they were.
			if(resbean.getPrescriptionList() != null && !resbean.getPrescriptionList().isEmpty()){
				GetPrescriptionListResbean.PrescriptionList list = resbean.getPrescriptionList().get(0);

				if(list != null ){
					if(list.isEffectiveState()){
						patientinfo_prescription_status_tv.setText("执行中");
						prescriptionPreviewListView.setVisibility(View.VISIBLE);
						reqGetPrescriptionDetails(list.getPrescriptionId());
					}else{
						patientinfo_prescription_status_tv.setText("暂无");
						prescriptionPreviewListView.setVisibility(View.GONE);
					}
				}

			}else{
				patientinfo_prescription_status_tv.setText("暂无");
				prescriptionPreviewListView.setVisibility(View.GONE);
			}
		}

		/**
		 * Failures of either prescription request leave the status text and preview list as last
		 * set.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}
}
