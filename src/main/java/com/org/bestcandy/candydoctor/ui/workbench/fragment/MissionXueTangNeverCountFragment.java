/*
 * Shows a paged list of customers the server places in its none (no-count) blood glucose group
 * over a span of days ending today. onResume and updateReqConfig reset the LoadMoreLayout to page
 * 1 and fetch it, while onLoadMore fetches later pages. All three build the request in
 * reqGetNoCountBloodGlucoseCustomer and send it through WorkbenchMissionXueTangHR. The inner
 * WorkbenchXueTangRes receives the reply, replaces customerLists on page 1 or appends to it
 * otherwise, and refreshes the adapter built on that list. Tapping a row opens UserChatActivity
 * for that customer.
 */
package com.org.bestcandy.candydoctor.ui.workbench.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionXueTangInterface;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchXueTangActivity;
import com.org.bestcandy.candydoctor.ui.workbench.adapter.WorkbenchMissionXueTangAdapter;
import com.org.bestcandy.candydoctor.ui.workbench.bean.CustomerList;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionXueTangHR;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetBloodGlucoseStatisticalReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetNoCountBloodGlucoseCustomerResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MissionXueTangNeverCountFragment extends BaseFragment  implements AdapterView.OnItemClickListener,LoadMoreLayout.OnLoadListener{
	private static final String tag = MissionXueTangNormalFragment.class.getSimpleName();
	private View rootView;
	private Context mContext;
	@ViewInject(R.id.missionListView)
	ListView missionListView;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	@ViewInject(R.id.register_tips_layout)
	private RelativeLayout register_tips_layout; // 注册提示布局
	/**
	 * Rows backing the adapter. Only the success callback changes the list, and it calls
	 * notifyDataSetChanged after each change.
	 */
	List<CustomerList> customerLists;
	WorkbenchMissionXueTangAdapter workbenchMissionXueTangAdapter;
	WorkbenchMissionXueTangHR workbenchMissionXueTangHR;
	/**
	 * Used both as the layout's page size and as the size sent with each request, so the two stay
	 * equal.
	 */
	private int pageSize = 10 ;
	int selectDiffDay = 30 ;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// rootView is inflated once and reused when the view is recreated. Injection runs on every
		// call to rebind the annotated fields.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_workbench_mission_fragment_layout, null);
		}
		ViewUtils.inject(this, rootView);		
		// The host activity serves as the context for the token store, the request handler and
		// starting the chat screen.
		mContext = getActivity();
		
		return rootView;
	}
	 @Override  
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Replies arrive at WorkbenchXueTangRes. The handler must exist before onResume issues the
		// first request.
		workbenchMissionXueTangHR = new WorkbenchMissionXueTangHR(new WorkbenchXueTangRes(), mContext);
		customerLists = new ArrayList<CustomerList>();
		workbenchMissionXueTangAdapter = new WorkbenchMissionXueTangAdapter(WorkbenchXueTangActivity.MISSION_TYPE_NEVER_COUNT, mContext, customerLists);
		missionListView.setAdapter(workbenchMissionXueTangAdapter);
		missionListView.setOnItemClickListener(this);
		loadMoreLayout.setOnLoadListener(this);
		loadMoreLayout.setPageSize(pageSize);
		loadMoreLayout.setCurrentPage(1);
	}

	/**
	 * LoadMoreLayout passes the next page number. The day span comes from the activity's shared
	 * currentSelectDate.
	 */
	@Override
	public void onLoadMore(int currentPage) {
		reqGetNoCountBloodGlucoseCustomer(WorkbenchXueTangActivity.currentSelectDate,currentPage);
	}
	
	/**
	 * endDate is today and startDate is diffDay days earlier, both formatted yyyy-MM-dd. For
	 * example, a diffDay of 30 gives a startDate thirty days before endDate. pageNO counts from 1.
	 */
	private void reqGetNoCountBloodGlucoseCustomer(int diffDay,int pageNO) {
		GetBloodGlucoseStatisticalReqBean req = new GetBloodGlucoseStatisticalReqBean();
		req.setToken(new SharePref(mContext).getToken());
		
		Date nowTime=new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = sdFormatter.format(nowTime);
		SimpleDateFormat sdf30 =new SimpleDateFormat("yyyy-MM-dd"); 
		Calendar c30 = Calendar.getInstance(); 
		c30.add(Calendar.DAY_OF_MONTH, -diffDay);
		Date d30 = c30.getTime(); 
		String startDate = sdf30.format(d30); 
		req.setEndDate(endDate);
		req.setStartDate(startDate);
		req.setPageNo(pageNO);
		req.setPageSize(pageSize);
		workbenchMissionXueTangHR.reqGetNoneBloodGlucoseCustomer(mContext, tag, req);
	}
	@Override  
	 public void onDestroy() {  
	     super.onDestroy();  
	 }  
	@Override
	public void onResume() {
		super.onResume();
		// Setting page 1 first makes the success callback clear old rows rather than append to
		// them.
		if(loadMoreLayout != null){
		loadMoreLayout.setCurrentPage(1);
		}
		// Runs on every resume, so the list is reloaded after returning from the chat screen.
		reqGetNoCountBloodGlucoseCustomer(WorkbenchXueTangActivity.currentSelectDate,1);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position past the last customer is ignored.
		if(position<customerLists.size()){
			CustomerList customer = customerLists.get(position);
			Intent intent = new Intent(mContext, UserChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("emChatId", (customer.getEmChatId()));
			intent.putExtra("userName", customer.getCustomerName());
			intent.putExtra("recordType", "blood_glucose");
			// Passes the same day span to the chat screen.
			intent.putExtra("currentSelectDate", WorkbenchXueTangActivity.currentSelectDate);
			mContext.startActivity(intent);	
		}
		
	}
	/**
	 * Reloads page 1 with the given day span. Later pages fetched by onLoadMore still use
	 * currentSelectDate. The null check skips the page reset if the view has not been injected.
	 */
	public void updateReqConfig(int selectDiffDay){
		if(loadMoreLayout != null){
			loadMoreLayout.setCurrentPage(1);
			}
		reqGetNoCountBloodGlucoseCustomer(selectDiffDay,1);
	}


	class WorkbenchXueTangRes extends WorkbenchMissionXueTangInterface {
		@Override
		public void getNoneBloodGlucoseCustomerSuccess(GetNoCountBloodGlucoseCustomerResbean resbean) {
			super.getNoneBloodGlucoseCustomerSuccess(resbean);
			// The page number held by loadMoreLayout decides between replacing and appending.
			if(loadMoreLayout.getCurrentPage()==1){
				customerLists.clear();
			}
			customerLists.addAll(resbean.getResult().getCustomerList());					
			workbenchMissionXueTangAdapter.notifyDataSetChanged();
			// Tells the layout how many rows this page brought back.
			loadMoreLayout.loadMoreComplete(resbean.getResult().getCustomerList().size());
		}
		@Override
		public void onFail(String errorMessage) {
			// Clears the loading flag so the user can trigger another load. Rows already shown
			// stay.
			loadMoreLayout.setLoading(false);
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			loadMoreLayout.setLoading(false);
		}
	}


}
