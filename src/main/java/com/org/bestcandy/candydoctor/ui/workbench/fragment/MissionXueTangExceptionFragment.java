/*
 * Shows a paged list of customers the server reports as having abnormal blood glucose over a span
 * of days ending today. onResume and updateReqConfig reset the LoadMoreLayout to page 1 and
 * request that page, while onLoadMore requests later pages; all three build the request in
 * reqGetAbnormalBloodGlucoseCustomer and send it through WorkbenchMissionXueTangHR. The inner
 * WorkbenchXueTangRes handles the reply: it replaces customerLists on page 1, appends to it on
 * later pages, then refreshes the adapter built on that list. A successful reply also writes the
 * abnormal, normal and none counts into text views of the host activity. Tapping a row opens
 * UserChatActivity for that customer.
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
import android.widget.TextView;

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
import com.org.bestcandy.candydoctor.ui.workbench.response.GetAbNormalBloodGlucoseCustomerResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MissionXueTangExceptionFragment extends BaseFragment  implements AdapterView.OnItemClickListener,LoadMoreLayout.OnLoadListener{
	private static final String tag = MissionXueTangExceptionFragment.class.getSimpleName();
	private View rootView;
	private Context mContext;
	@ViewInject(R.id.missionListView)
	ListView missionListView;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	@ViewInject(R.id.register_tips_layout)
	private RelativeLayout register_tips_layout; // 注册提示布局
	/**
	 * Rows shown by the adapter. The list is created in onViewCreated and changed only by the
	 * success callback, which calls notifyDataSetChanged after each change.
	 */
	List<CustomerList> customerLists;
	WorkbenchMissionXueTangAdapter workbenchMissionXueTangAdapter;
	WorkbenchMissionXueTangHR workbenchMissionXueTangHR;
	private int pageSize = 15 ;
	int selectDiffDay = 30 ;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept in rootView and reused if the fragment's view is created
		// again. Injection still runs each time so the annotated fields point at it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_workbench_mission_fragment_layout, null);
		}
		ViewUtils.inject(this, rootView);		
		// mContext is the host activity. It is used for the token store, the request handler and
		// starting the chat screen.
		mContext = getActivity();
		
		return rootView;
	}
	 @Override  
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The handler delivers replies to the WorkbenchXueTangRes callback, so it must exist
		// before onResume sends the first request.
		workbenchMissionXueTangHR = new WorkbenchMissionXueTangHR(
				new WorkbenchXueTangRes(), mContext);
		customerLists = new ArrayList<CustomerList>();
		workbenchMissionXueTangAdapter = new WorkbenchMissionXueTangAdapter(WorkbenchXueTangActivity.MISSION_TYPE_EXCEPTION, mContext, customerLists);
		missionListView.setAdapter(workbenchMissionXueTangAdapter);
		 missionListView.setOnItemClickListener(this);
		// The layout starts at page 1 with a page size of 10, the same size each request sends.
		loadMoreLayout.setPageSize(10);
		loadMoreLayout.setCurrentPage(1);
		loadMoreLayout.setOnLoadListener(this);
	}

	/**
	 * LoadMoreLayout calls this with the page number to fetch. The day span is read from the
	 * activity's shared currentSelectDate.
	 */
	@Override
	public void onLoadMore(int currentPage) {
		reqGetAbnormalBloodGlucoseCustomer(WorkbenchXueTangActivity.currentSelectDate,currentPage);
	}
	
	/**
	 * The request window runs from diffDay days before today up to today, both as yyyy-MM-dd
	 * strings. For example, with diffDay 7, startDate is the day seven days before endDate. pageNo
	 * is 1-based, matching setCurrentPage(1).
	 */
	private void reqGetAbnormalBloodGlucoseCustomer(int diffDay,int pageNo) {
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
		// Fixed at 10 so it matches the layout's page size.
		req.setPageSize(10) ;
		req.setPageNo(pageNo);
		workbenchMissionXueTangHR.reqGetAbnormalBloodGlucoseCustomer(mContext, tag, req);
	}

	@Override  
	 public void onDestroy() {  
	     super.onDestroy();  
	 }  
	@Override
	public void onResume() {
		super.onResume();
		// Resetting to page 1 before the request makes the success callback clear the list instead
		// of appending to it.
		if(loadMoreLayout != null){
		loadMoreLayout.setCurrentPage(1);
		}
		// Reloads page 1 each time the fragment resumes, so returning from the chat screen
		// refreshes the list.
		reqGetAbnormalBloodGlucoseCustomer(WorkbenchXueTangActivity.currentSelectDate,1);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the end of customerLists are ignored.
		if(position<customerLists.size()){
			CustomerList customer = customerLists.get(position);
			Intent intent = new Intent(mContext, UserChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("emChatId", (customer.getEmChatId()));
			intent.putExtra("userName", customer.getCustomerName());
			intent.putExtra("recordType", "blood_glucose");
			// The chat screen receives the same day span the list was loaded with.
			intent.putExtra("currentSelectDate", WorkbenchXueTangActivity.currentSelectDate);
			mContext.startActivity(intent);		
		}
		
	}
	
	/**
	 * Resets to page 1 and reloads with a new day span. That span is used for this request only;
	 * onLoadMore and onResume keep reading currentSelectDate. The null check skips the reset when
	 * the view has not been injected yet.
	 */
	public void updateReqConfig(int selectDiffDay){
		if(loadMoreLayout != null){
			loadMoreLayout.setCurrentPage(1);
			}
		reqGetAbnormalBloodGlucoseCustomer(selectDiffDay,1);
	}


	class WorkbenchXueTangRes extends WorkbenchMissionXueTangInterface {
		@Override
		public void getAbNormalBloodGlucoseCustomerSuccess(GetAbNormalBloodGlucoseCustomerResbean resbean) {
			super.getAbNormalBloodGlucoseCustomerSuccess(resbean);
			// The page held by loadMoreLayout decides whether this reply replaces the list or adds
			// to it.
			if(loadMoreLayout.getCurrentPage()==1) {
				customerLists.clear();
			}
			customerLists.addAll(resbean.getResult().getCustomerList());					
			workbenchMissionXueTangAdapter.notifyDataSetChanged();
			// Reports how many rows this page returned. The count views below are looked up in the
			// host activity, so the fragment must still be attached when the reply arrives.
			loadMoreLayout.loadMoreComplete(resbean.getResult().getCustomerList().size());
			
	       ((TextView) getActivity().findViewById(R.id.abnormal_count_tv)).setText(resbean.getResult().getAbnormalCount() + "");		       
	       ((TextView) getActivity().findViewById(R.id.normal_count_tv)).setText(resbean.getResult().getNormalCount() + "");
	       ((TextView) getActivity().findViewById(R.id.normal_no_count_tv)).setText(resbean.getResult().getNoneCount() + "");
		}
		@Override
		public void onFail(String errorMessage) {
			// Clears the loading flag so another load can start. The list keeps its current rows.
			loadMoreLayout.setLoading(false);
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			loadMoreLayout.setLoading(false);
		}
	}


}
