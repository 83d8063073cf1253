/*
 * Shows one patient's prescriptions and links to creating or editing them. The patient comes from
 * the customerMobile extra, which is looked up in the local contact store to get the stored mobile
 * and the name shown in the header. The list is fetched on every onResume, so it loads on first
 * display and reloads after returning from the create or modify screens. The callback refills the
 * same list object the adapter holds. Tapping a row opens PrescriptionModifyActivity with that
 * row's prescriptionId, and the create button opens PrescriptionCreateActivity for the same
 * mobile.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.prescription;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.PrescriptionListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.PrescriptionHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.PrescriptionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPrescriptionListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionListResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionListActivity extends BaseActivity {
	private static final String tag = PrescriptionListActivity.class
			.getSimpleName();
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.create_new_prescription_tv)
	private TextView create_new_prescription_tv;
	@ViewInject(R.id.prescriptionListView)
	private ListView prescriptionListView;
	PrescriptionHR mPrescriptionHR;
	private String customerMobile;
	PrescriptionListAdapter mPrecriptionListAdpater;
	/**
	 * Created once and shared with the adapter. It is only cleared and refilled, never replaced,
	 * so positions in onItemClick index it directly.
	 */
	private List<GetPrescriptionListResbean.PrescriptionList> prescriptionList;
	private String userName;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_prescription_list;
	}

	@Override
	protected void initCommonView() {
		prescriptionList = new ArrayList<GetPrescriptionListResbean.PrescriptionList>();
		mPrescriptionHR = new PrescriptionHR(new RRes(), mContext);
		customerMobile = getIntent().getStringExtra("customerMobile");
		if (!TextUtils.isEmpty(customerMobile)) {
			ContactData contactData = new ContactDataDao(mContext).getContactByMoblie(customerMobile);
			if(contactData!=null){
				customerMobile = contactData.getCustomerMobile();
				userName = contactData.getCustomerName();
				// The resolved mobile is also written into this activity's own intent under
				// userId.
				getIntent().putExtra("userId", customerMobile);
			}
		}
		// Without a matching contact, the title is only the fixed suffix.
		interrogation_header_name_tv.setText((userName == null ? "" : userName)+"的处方");
		mPrecriptionListAdpater = new PrescriptionListAdapter(mContext,
				prescriptionList);
		prescriptionListView.setAdapter(mPrecriptionListAdpater);
		initListener();
	}

	/**
	 * The answer arrives in RRes.getPrescriptionListSuccess. The failure callbacks are empty, so a
	 * failed request leaves the current rows unchanged.
	 */
	private void getPrescriptionList() {
		GetPrescriptionListReqBean req = new GetPrescriptionListReqBean();
		req.setCustomerMobile(customerMobile);
		req.setToken(new SharePref(mContext).getToken());
		mPrescriptionHR.reqGetPrescriptionList(mContext, tag, req);
	}

	/**
	 * 初始化监听
	 */
	protected void initListener() {
		create_new_prescription_tv.setOnClickListener(this);
		interrogation_header_back_iv.setOnClickListener(this);
		prescriptionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,PrescriptionModifyActivity.class);
				intent.putExtra("customerMobile", customerMobile);
				// position comes from the list view and indexes prescriptionList, the same list
				// the adapter shows.
				intent.putExtra("prescriptionId",prescriptionList.get(position).getPrescriptionId());
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	protected int getHeadViewId() {
		return R.layout.layout_default_head;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.create_new_prescription_tv:
			Intent intent = new Intent(mContext, PrescriptionCreateActivity.class);
			intent.putExtra("customerMobile",customerMobile);
			startActivity(intent);
			break;
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The request fires before super.onResume and on every resume, so changes made in the
		// create or modify screens appear on return.
		getPrescriptionList();
		super.onResume();
	}

	/**
	 * 回调
	 */
	class RRes extends PrescriptionInterface {
		
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void getPrescriptionListSuccess(
				GetPrescriptionListResbean resbean) {
			super.getPrescriptionListSuccess(resbean);
			// A null or empty answer leaves the list empty.
			// The list is cleared and refilled in place because the adapter was built on this same
			// object.
			prescriptionList.clear();
			if (resbean.getPrescriptionList() != null)
				prescriptionList.addAll(resbean.getPrescriptionList());
			mPrecriptionListAdpater.setList(prescriptionList);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}
	}
}
