/*
 * Lets the doctor give one of their enabled service packages to a patient. On setup it reads the
 * patient's mobile number from the intent, loads the doctor's package list and shows only the
 * enabled packages. Tapping a row opens that package's detail screen read-only. The give button
 * asks for confirmation and then sends a giving request for the first selected package. A
 * successful gift, or RESULT_OK from the detail screen, closes this screen with RESULT_OK; both
 * back paths close it with RESULT_CANCELED.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ComplimentaryServiceAdapter;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetGivingPackageReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetGivingPackageResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.activitys.ServicePackageDetailInfoActivity;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorPackageListResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;
import com.org.bestcandy.common.util.CLog;

import java.util.ArrayList;
import java.util.List;

public class ComplimentaryServiceActivity extends BaseActivity {
	private static final String tag = ComplimentaryServiceActivity.class.getSimpleName();
	@ViewInject(R.id.complimentary_service_listview)
	private ListView complimentary_service_listview;

	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	@ViewInject(R.id.complimentation_service_tv)
	private TextView complimentation_service_tv;

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	/**
	 * The list the adapter was built over. It is refilled in place rather than replaced, so the
	 * adapter keeps seeing the same object.
	 */
	private List<GetDoctorPackageListResbean.PackageList> mPackageList;
	ComplimentaryServiceAdapter mAdapter;

	private PersonHR mPersonHR;

	/**
	 * Scratch list that collects the enabled packages before they are copied into mPackageList.
	 */
	List<GetDoctorPackageListResbean.PackageList> tempList;
	
	
	/**
	 * Patient number sent in the gift request and passed to the detail screen; it becomes null if
	 * the intent lacks the extra.
	 */
	String customerMobile = "";

	@Override
	protected int getContentViewId() {
		return R.layout.activity_complimentary_service_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		complimentation_service_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complimentation_service_tv:
			// Counts selected packages only to reject a tap with none selected, which also covers
			// the empty list before the package reply arrives.
			int selectCount = 0;
			for (int i = 0; i < mPackageList.size(); i++) {

				if (mPackageList.get(i).isSelected()) {

					selectCount++;

				}
			}

			if (selectCount == 0) {
				showTextToast(mContext, "请选择要赠送的套餐");
				return;
			}
			// doRightBtn sends the gift; doLeftBtn does nothing, so cancelling keeps the current
			// selection.
			DialogUtil.showCommonDialog(mContext, new DialogCallBack() {

				@Override
				public void doRightBtn() {
					// 赠送第一个被选中的套餐
					for (int i = 0; i < mPackageList.size(); i++) {

						if (mPackageList.get(i).isSelected()) {

							reqGivingPackage(mPackageList.get(i).getPackageId());
							break;
						}
					}

				}

				@Override
				public void doLeftBtn() {

				}
			}, "提示", "确定赠送服务?", "取消", "确定", true).show();
			break;
		case R.id.interrogation_header_back_iv:
			// Closing with RESULT_CANCELED tells the caller that no gift was made.
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initCommonView() {
		
		Intent intent = getIntent();
		if (intent != null) {
			customerMobile = intent.getStringExtra("customerMobile");
		}
		
		
		interrogation_header_name_tv.setText("赠送问诊服务");
		// Both lists must exist before the adapter and the request are created, because the reply
		// callback clears and fills them.
		tempList = new ArrayList<GetDoctorPackageListResbean.PackageList>();
		mPackageList = new ArrayList<GetDoctorPackageListResbean.PackageList>();
		mAdapter = new ComplimentaryServiceAdapter(mContext, mPackageList, true);
		complimentary_service_listview.setAdapter(mAdapter);
		mPersonHR = new PersonHR(new RRes(), mContext);
		reqDoctorPackageList();

		// Opens the detail screen with isCanEdit false and the patient's number, under request
		// code 100.
		complimentary_service_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(mContext, ServicePackageDetailInfoActivity.class);
				intent.putExtra("packageId", mPackageList.get(position).getPackageId());
				intent.putExtra("isCanEdit", false);
				intent.putExtra("customerMobile", customerMobile);
				startActivityForResult(intent, 100);
			}
		});
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is passed up whatever the request code, so a success reported by the
		// detail screen also closes this screen.
		if (resultCode==RESULT_OK) {
			
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Sends only the stored token; the reply arrives in RRes.getDoctorPackageListSuccess.
	 */
	private void reqDoctorPackageList() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		mPersonHR.reqGetDoctorPackageList(mContext, tag, req);
	}

	// 赠送套餐
	private void reqGivingPackage(String packageId) {
		GetGivingPackageReqBean req = new GetGivingPackageReqBean();
		req.setCustomerMobile(customerMobile);
		req.setPackageId(packageId);
		req.setToken(new SharePref(mContext).getToken());
		new CustomerInfoHR(new GivingPackageRRes(), mContext).reqGetGivingPackage(mContext, tag, req);
	}

	/**
	 * On success it returns RESULT_OK to the caller and finishes. The failure handlers are empty,
	 * so a failed gift leaves this screen open and unchanged.
	 */
	private class GivingPackageRRes extends CustomerInfoInterface {
		@Override
		public void givingPackageSuccess(GetGivingPackageResbean resbean) {
			super.givingPackageSuccess(resbean);
			setResult(RESULT_OK);
			finish();
		};

		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}
	}

	private class RRes extends PersonInterface {
		@Override
		public void getDoctorPackageListSuccess(GetDoctorPackageListResbean resbean) {
			super.getDoctorPackageListSuccess(resbean);
			CLog.e("package", "赠送套餐"+resbean.getPackageList().size());
			
			// 只保留可用的套餐
			List<GetDoctorPackageListResbean.PackageList> allPackages = resbean.getPackageList();
			// Clearing first keeps repeated replies from piling up. For example, packages
			// [enabled, disabled, enabled] leave two rows.
			tempList.clear();
			for (int i = 0; i < allPackages.size(); i++) {
				if (allPackages.get(i).isEnable()) {
					tempList.add(allPackages.get(i));
				}
			}
			// Copying into the same list and then calling notifyDataSetChanged refreshes the
			// ListView without building a new adapter.
			mPackageList.clear();
			mPackageList.addAll(tempList);
			mAdapter.notifyDataSetChanged();
		};

		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}
	}


 
	
	/**
	 * The hardware back key is consumed here and closes with RESULT_CANCELED; all other keys get
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
