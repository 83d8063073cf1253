/*
 * Lists provinces and passes the choice on to CityActivity. init wires the list and the back
 * button, then requests the province list with the saved token. The RRes callback refills the list
 * the adapter was built with and redraws it. Tapping a row starts CityActivity for request code 20
 * with the province id as "areaCid". When that returns, onActivityResult forwards its Intent
 * upward as result 20 and removes the application's current activity.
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
import com.org.bestcandy.candydoctor.ui.register.adapter.ProvinceAdapter;
import com.org.bestcandy.candydoctor.ui.register.handrequest.RegisterHR;
import com.org.bestcandy.candydoctor.ui.register.request.GetProvinceListReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.GetProvinceListResbean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private Context context;
	private String tag;
	@ViewInject(R.id.provinceListView)
	private ListView provinceListView;
	
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	
	@ViewInject(R.id.interrogation_header_name_tv)
	TextView interrogation_header_name_tv;
	
	private ProvinceAdapter provinceAdapter;
	/**
	 * Filled by getProvinceListSuccess; onItemClick indexes it by row position, so it must stay in
	 * step with the adapter.
	 */
	private List<GetProvinceListResbean.ProvinceList> provinceList;
	private boolean isRegist = false;
	private String hosCid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		tag = ProvinceActivity.class.getSimpleName();
		init();
	}

	
	private void init(){
		provinceList = new ArrayList<GetProvinceListResbean.ProvinceList>();
		provinceAdapter = new ProvinceAdapter(context, provinceList);
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setOnItemClickListener(this);
		interrogation_header_back_iv.setOnClickListener(this);
		sendReqData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 城市选择返回后把结果继续向上传递并关闭当前页
		if (requestCode == 20) {
			// Only requestCode is tested, so this runs for every return from the CityActivity
			// started in onItemClick, whatever its resultCode. data is passed through unchanged
			// and may be null.
			setResult(20,data);
			ChiSugarApplication.getApplication().deleteActivity(ChiSugarApplication.getApplication().currentActivity());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void sendReqData() {
		GetProvinceListReqBean req = new GetProvinceListReqBean();
		req.setToken(new SharePref(mContext).getToken());
		RegisterHR hr = new RegisterHR(new RRes(), mContext);
		hr.reqGetProvinceList(mContext, tag, req);
	}

	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_province;
	}
	
	class RRes extends RegisterInterface {
		@Override
		public void getProvinceListSuccess(GetProvinceListResbean resbean) {
			super.getProvinceListSuccess(resbean);
			// Refilled in place, so the list updated is the same instance passed to the adapter in
			// init.
			if(provinceList!=null){
				provinceList.clear();
			}else{
				provinceList = new ArrayList<GetProvinceListResbean.ProvinceList>();
			}
			provinceList.addAll(resbean.getProvinceList());
			provinceAdapter.notifyDataSetChanged();
			
		}
		
		/**
		 * Failures leave the list unchanged, which is empty on the first load.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context,CityActivity.class);
		// The province id travels as "areaCid", the same extra name HospitalDepartmentActivity
		// reads as its hospital id; request code 20 ties the answer to onActivityResult.
		intent.putExtra("areaCid", provinceList.get(position).getProvinceId());
		startActivityForResult(intent, 20);
		
	}


	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("省份");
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
