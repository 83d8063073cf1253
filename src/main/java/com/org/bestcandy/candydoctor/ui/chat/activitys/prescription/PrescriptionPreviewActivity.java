/*
 * Shows a read-only preview of a prescription built on an earlier screen and, when the send view
 * is tapped, submits it to the server as either a new or an updated prescription. initCommonView
 * reads the intent extras, fills the patient header from the local contact store, adds an
 * other-comments row, and calls reassemblyReqData to build one of req or updateReq depending on
 * isFromCreate. onClick passes that prepared bean to PrescriptionHR. The RRes callbacks then
 * either re-enable the send view on failure, or post a SendExtensionMsgEvent and close screens on
 * success.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.prescription;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.PrescriptionPreViewListViewItemAdapter;
import com.org.bestcandy.candydoctor.ui.chat.bean.ModuleList;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.PrescriptionHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.PrescriptionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.CreateNewPrescriptionReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.UpdatePrescriptionReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.CreateNewPrescriptionResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.UpdatePrescriptionResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.candydoctor.utils.view.MyListView;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.DateFormatUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 处方预览界面
 */
public class PrescriptionPreviewActivity extends BaseActivity {

	/**
	 * Used as the log tag and passed to both PrescriptionHR calls, so requests and logs from this
	 * screen carry the class simple name.
	 */
	private static final String tag = PrescriptionPreviewActivity.class.getSimpleName();

	@ViewInject(R.id.prescriptionPreviewListView)
	MyListView prescriptionPreviewListView;
	PrescriptionPreViewListViewItemAdapter adapter;
	private LayoutInflater mLayoutInflater;
	/**
	 * The full module list from the preview bean feeds the adapter, while the outgoing request
	 * carries the selected list from the intent instead.
	 */
	List<ModuleList> moduleList;
	private String userName;
	@ViewInject(R.id.patient_description_tv)
	private TextView patient_description_tv;
	@ViewInject(R.id.preview_prescription_customer_tv)
	private TextView preview_prescription_customer_tv;
	/**
	 * Created once in initCommonView with an RRes instance, so responses to its requests arrive in
	 * the RRes callbacks below.
	 */
	PrescriptionHR mPrescriptionHR;
	/**
	 * Only one of req and updateReq is built, chosen by isFromCreate, and the other stays null.
	 * onClick and the success callbacks read the one that the same flag selects.
	 */
	CreateNewPrescriptionReqBean req;
	UpdatePrescriptionReqBean updateReq;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	@ViewInject(R.id.contactsDoctorHeaderImg)
	private CircleImageView contactsDoctorHeaderImg;

	@ViewInject(R.id.send_prescription_tv)
	private TextView send_prescription_tv;

	@ViewInject(R.id.other_comments_layout)
	private LinearLayout other_comments_layout;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_preview_prescription;
	}

	@Override
	protected void initCommonView() {
		mLayoutInflater = LayoutInflater.from(mContext);
		mPrescriptionHR = new PrescriptionHR(new RRes(), mContext);
		interrogation_header_name_tv.setText("处方预览");
		Intent intent = getIntent();
		// The intent must carry a CreateNewPrescriptionReqBean under previewData; if it has no
		// extras or no such entry, this line or the next dereference throws.
		CreateNewPrescriptionReqBean tempReq = (CreateNewPrescriptionReqBean) intent.getExtras().get("previewData");
		// 姓名，头像
		if (!TextUtils.isEmpty(tempReq.getCustomerMobile())) {
			// Looks the patient up by mobile. If no contact is found, the name, description and
			// avatar keep their layout defaults and userName stays null.
			ContactData contactData = new ContactDataDao(mContext).getContactByMoblie(tempReq.getCustomerMobile());
			if (contactData != null) {
				userName = contactData.getCustomerName();
				patient_description_tv.setText(contactData.getCustomerDescription());
				preview_prescription_customer_tv.setText(userName);
				ImageLoader.getInstance().displayImage(contactData.getCustomerPortrait(), contactsDoctorHeaderImg, ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
			}
		}

		// The list item layout is inflated without a parent and then added to
		// other_comments_layout, so the comments show as one more titled row.
		View view = mLayoutInflater.inflate(R.layout.prescription_preview_listview_item_layout, null);
		((TextView) view.findViewById(R.id.preview_title_tv)).setText("其他建议");
		TextView preview_content_tv = (TextView) view.findViewById(R.id.preview_content_tv);
		preview_content_tv.setVisibility(View.VISIBLE);
		preview_content_tv.setText(tempReq.getComments());
		other_comments_layout.addView(view);
		List<ModuleList> reqSelectModuleList = (List<ModuleList>) intent.getExtras().get("reqSelectModuleList");
		// senderId is read from SharePref here and later copied into each success event.
		senderId = new SharePref(mContext).getCid();
		// isFromCreate and prescriptionId must be set before reassemblyReqData runs, since it
		// branches on the flag and copies the id into the update request.
		isFromCreate = intent.getExtras().getBoolean("isFromCreate");
		prescriptionId = intent.getExtras().getString("prescriptionId");
		moduleList = tempReq.getModuleList();
		reassemblyReqData(tempReq, reqSelectModuleList);
		adapter = new PrescriptionPreViewListViewItemAdapter(mContext, moduleList);
		prescriptionPreviewListView.setAdapter(adapter);
		initListener();
	}

	/**
	 * A missing isFromCreate extra reads as false from getBoolean, which sends the screen down the
	 * update path.
	 */
	boolean isFromCreate = false;
	/**
	 * Used only on the update path. getString gives null if the extra is absent, and that null
	 * goes into updateReq.
	 */
	String prescriptionId;
	List<ModuleList> reqModuleList;
	String senderId;

	/**
	 * 重新组装剔除了选项的请求数据
	 * 
	 * @param tempReq
	 * @param reqModuleList
	 */
	private void reassemblyReqData(CreateNewPrescriptionReqBean tempReq, List<ModuleList> reqModuleList) {
		// Copies comments, mobile, start and end time and name from the preview bean, adds the
		// token as read now, and swaps in reqModuleList. For example, with isFromCreate false and
		// prescriptionId "p1", only updateReq is built and it carries "p1".
		if (isFromCreate) {
			req = new CreateNewPrescriptionReqBean();
			req.setComments(tempReq.getComments());
			req.setCustomerMobile(tempReq.getCustomerMobile());
			req.setEndTime(tempReq.getEndTime());
			req.setStartTime(tempReq.getStartTime());
			req.setToken(new SharePref(mContext).getToken());
			req.setModuleList(reqModuleList);
			req.setName(tempReq.getName());
		} else {
			updateReq = new UpdatePrescriptionReqBean();
			updateReq.setComments(tempReq.getComments());
			updateReq.setCustomerMobile(tempReq.getCustomerMobile());
			updateReq.setEndTime(tempReq.getEndTime());
			updateReq.setStartTime(tempReq.getStartTime());
			updateReq.setToken(new SharePref(mContext).getToken());
			updateReq.setModuleList(reqModuleList);
			updateReq.setName(tempReq.getName());
			updateReq.setPrescriptionId(prescriptionId);
		}
	}

	protected void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		send_prescription_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.send_prescription_tv:
			// Each tap sends a new request. The send view is disabled while one is pending.
			send_prescription_tv.setEnabled(false);
			// The flag that chose which bean was built also picks the matching call, so the bean
			// passed is the one reassemblyReqData filled.
			if (isFromCreate) {
				mPrescriptionHR.reqCreateNewsPrescription(mContext, tag, req);
			} else {
				mPrescriptionHR.reqUpdatePrescription(mContext, tag, updateReq);
			}

			break;
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		}
	}

	/**
	 * Response callbacks for mPrescriptionHR. Failures re-enable the send view so the doctor can
	 * retry, and successes leave it disabled while screens are closed.
	 */
	class RRes extends PrescriptionInterface {
		@Override
		public void onFail(String errorMessage) {
			send_prescription_tv.setEnabled(true);
		}

		@Override
		public void createNewPrescriptionSuccess(CreateNewPrescriptionResbean resbean) {
			super.createNewPrescriptionSuccess(resbean);
			CLog.e(tag, "createNewPrescriptionSuccess prescription id is :" + resbean.getPrescriptionId());
			// Builds a type 2 chat message for the patient's mobile, with today's date formatted
			// as yyyy-MM-dd, the new prescription id and the doctor name. It is then posted on the
			// default EventBus for subscribers to handle.
			SendExtensionMsgEvent event = new SendExtensionMsgEvent();
			event.setType(2);
			event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
			event.setId(resbean.getPrescriptionId());
			event.setCurrentMobile(req.getCustomerMobile());
			event.setConent("健康处方 - " + new SharePref(mContext).getUserName() + "医生");
			event.setSenderId(senderId);
			EventBus.getDefault().post(event);
			// currentActivity is re-read before each of the three deleteActivity calls, so each
			// call uses whatever the application reports as current after the previous one.
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
		}

		@Override
		public void updatePrescriptionSuccess(UpdatePrescriptionResbean resbean) {
			// Same flow as createNewPrescriptionSuccess, but the mobile comes from updateReq and
			// the id from the update response.
			super.updatePrescriptionSuccess(resbean);
			CLog.e(tag, "updatePrescriptionSuccess prescription id is :" + resbean.getPrescriptionId());
			SendExtensionMsgEvent event = new SendExtensionMsgEvent();
			event.setType(2);
			event.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
			event.setId(resbean.getPrescriptionId());
			event.setCurrentMobile(updateReq.getCustomerMobile());
			event.setConent("健康处方 - " + new SharePref(mContext).getUserName() + "医生");
			event.setSenderId(senderId);
			EventBus.getDefault().post(event);
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			send_prescription_tv.setEnabled(true);
		}

	}
}
