/*
 * Shows the departments of one hospital in a list and reports the chosen one. onCreate reads the
 * hospital id and a display name from the launching Intent. init wires the list and the back
 * button, then sends the department request. The RRes callback refills the shared list and tells
 * the adapter to redraw. Tapping a row sets result code 20, removes the application's current
 * activity and posts two SetSelectCompleteInfoEvent messages carrying the department and the
 * hospital id.
 */
package com.org.bestcandy.candydoctor.ui.register.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.register.RegisterInterface;
import com.org.bestcandy.candydoctor.ui.register.adapter.HosptialDepartmentAdapter;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.RegisterHR;
import com.org.bestcandy.candydoctor.ui.register.request.GetHospitalDepartmentListReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.GetHospitalDepartmentListResbean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HospitalDepartmentActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private Context context;
	private String tag;
	@ViewInject(R.id.cityListView)
	private ListView cityListView;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	TextView interrogation_header_name_tv;
	
	private HosptialDepartmentAdapter hospitalDepartmentAdapter;
	private List<GetHospitalDepartmentListResbean.DepartmentList> hospitalDepartmentList;
	/**
	 * Hospital id taken from the "areaCid" extra; it is sent as the request's hospital id and
	 * repeated in the type-4 event.
	 */
	private String cid;
	/**
	 * Display name from the "cname" extra, joined to the department name in the selection label.
	 */
	private String cname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		tag = HospitalDepartmentActivity.class.getSimpleName();
		cid =  getIntent().getStringExtra("areaCid");
		cname =  getIntent().getStringExtra("cname");
		init();
	}

	
	
	private void init(){
		hospitalDepartmentList = new ArrayList<GetHospitalDepartmentListResbean.DepartmentList>();
		hospitalDepartmentAdapter = new HosptialDepartmentAdapter(context, hospitalDepartmentList);
		cityListView.setAdapter(hospitalDepartmentAdapter);
		cityListView.setOnItemClickListener(this);
		interrogation_header_back_iv.setOnClickListener(this);
		sendReqData();
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_city;
	}

	private void sendReqData() {
		GetHospitalDepartmentListReqBean req = new GetHospitalDepartmentListReqBean();
		// The saved session token from SharePref goes with the request alongside the hospital id.
		req.setToken(new SharePref(mContext).getToken());
		req.setHospitalId(cid);
		RegisterHR hr = new RegisterHR(new RRes(), mContext);
		hr.reqHospitalDepartmentList(context, tag, req);
	}
	
	class RRes extends RegisterInterface {
		@Override
		public void getHospitalDepartmentSuccess(GetHospitalDepartmentListResbean resbean) {
			super.getHospitalDepartmentSuccess(resbean);
			// The list is refilled in place, using the same instance handed to the adapter in
			// init, before notifyDataSetChanged redraws it.
			if(hospitalDepartmentList!=null){
				hospitalDepartmentList.clear();
			}else{
				hospitalDepartmentList = new ArrayList<GetHospitalDepartmentListResbean.DepartmentList>();
			}
			
			hospitalDepartmentList.addAll(resbean.getDepartmentList());
			hospitalDepartmentAdapter.notifyDataSetChanged();
			
		}
		
		/**
		 * Failures leave whatever rows were shown, which is an empty list on the first load.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Result code 20 with no data Intent; the caller's onActivityResult decides what to do
		// with it.
		setResult(20,null);
		ChiSugarApplication.getApplication().deleteActivity(ChiSugarApplication.getApplication().currentActivity());
		// position indexes hospitalDepartmentList directly, so rows must map one to one onto that
		// list. The type-3 event carries the department id and a label: cname "City Hospital" and
		// department "Endocrinology" give "City Hospital-Endocrinology". The type-4 event carries
		// the hospital id with an empty label.
		EventBus.getDefault().post(new SetSelectCompleteInfoEvent(3, hospitalDepartmentList.get(position).getDepartmentId(),cname+"-"+hospitalDepartmentList.get(position).getDepartmentName()));
		EventBus.getDefault().post(new SetSelectCompleteInfoEvent(4, cid,""));
	}



	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("科室");
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

}
