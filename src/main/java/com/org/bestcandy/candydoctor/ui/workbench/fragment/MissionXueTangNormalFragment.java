/*
 * Shows a paged list of customers the server reports as having normal blood glucose over a span of
 * days ending today. onResume and updateReqConfig reset the LoadMoreLayout to page 1 and request
 * it, and onLoadMore requests later pages. All three build the request in
 * reqGetNormalBloodGlucoseCustomer and send it through WorkbenchMissionXueTangHR. Replies go to
 * the inner WorkbenchXueTangRes, which clears customerLists on page 1, appends the returned
 * customers and refreshes the adapter built on that list. Tapping a row opens UserChatActivity for
 * that customer.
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
import com.org.bestcandy.candydoctor.ui.workbench.response.GetNormalBloodGlucoseCustomerResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MissionXueTangNormalFragment extends BaseFragment  implements AdapterView.OnItemClickListener,LoadMoreLayout.OnLoadListener{
	private static final String tag = MissionXueTangNeverCountFragment.class.getSimpleName();
	private View rootView;
	private Context mContext;
	@ViewInject(R.id.missionListView)
	ListView missionListView;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	@ViewInject(R.id.register_tips_layout)
	private RelativeLayout register_tips_layout; // 注册提示布局
	/**
	 * Data behind the adapter. It is filled only by the success callback, which calls
	 * notifyDataSetChanged after changing it.
	 */
	List<CustomerList> customerLists;
	WorkbenchMissionXueTangAdapter workbenchMissionXueTangAdapter;
	WorkbenchMissionXueTangHR workbenchMissionXueTangHR;
	private int pageSize = 15 ;
	int selectDiffDay = 30 ;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated once and reused on later calls. Injection repeats each time so the
		// annotated fields refer to it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_workbench_mission_fragment_layout, null);
		}
		ViewUtils.inject(this, rootView);		
		// The activity context is needed by the token store, the request handler and
		// startActivity.
		mContext = getActivity();
		
		return rootView;
	}
	 @Override  
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Creates the handler that routes replies to WorkbenchXueTangRes. It has to be in place
		// before onResume sends the first request.
		workbenchMissionXueTangHR = new WorkbenchMissionXueTangHR(
				new WorkbenchXueTangRes(), mContext);
		customerLists = new ArrayList<CustomerList>();
		workbenchMissionXueTangAdapter = new WorkbenchMissionXueTangAdapter(WorkbenchXueTangActivity.MISSION_TYPE_NORMAL, mContext, customerLists);
		missionListView.setAdapter(workbenchMissionXueTangAdapter);
		 missionListView.setOnItemClickListener(this);
		 
		// Starts at page 1 with a page size of 10, the same value the request hard-codes.
		loadMoreLayout.setCurrentPage(1);
		loadMoreLayout.setPageSize(10);
				
		loadMoreLayout.setOnLoadListener(this);
	}

	/**
	 * LoadMoreLayout supplies the page to load. The day span is taken from the activity's shared
	 * currentSelectDate.
	 */
	@Override
	public void onLoadMore(int currentPage) {
		reqGetNormalBloodGlucoseCustomer(WorkbenchXueTangActivity.currentSelectDate,currentPage);
	}
	
	/**
	 * The parameter selectDiffDay shadows the field of the same name. The window ends today and
	 * starts that many days earlier, both as yyyy-MM-dd; with 14, startDate is the day fourteen
	 * days before endDate.
	 */
	private void reqGetNormalBloodGlucoseCustomer(int selectDiffDay,int pageNo) {
		GetBloodGlucoseStatisticalReqBean req = new GetBloodGlucoseStatisticalReqBean();
		req.setToken(new SharePref(mContext).getToken());
		Date nowTime=new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = sdFormatter.format(nowTime);
		SimpleDateFormat sdf30 =new SimpleDateFormat("yyyy-MM-dd"); 
		Calendar c30 = Calendar.getInstance(); 
		c30.add(Calendar.DAY_OF_MONTH, -selectDiffDay);
		Date d30 = c30.getTime(); 
		String startDate = sdf30.format(d30); 
				
		req.setEndDate(endDate);
		req.setStartDate(startDate);
		req.setPageNo(pageNo);
		// Kept at 10 to match the layout's page size.
		req.setPageSize(10);
		
		workbenchMissionXueTangHR.reqGetNormalBloodGlucoseCustomer(mContext, tag, req);
	}
	@Override  
	 public void onDestroy() {  
	     super.onDestroy();  
	 }  
	@Override
	public void onResume() {
		super.onResume();
		// Returning to page 1 before the request makes the success callback replace the old rows.
		if(loadMoreLayout != null){
		loadMoreLayout.setCurrentPage(1);
		}
		// Fetches page 1 on every resume, including after coming back from the chat screen.
		reqGetNormalBloodGlucoseCustomer(WorkbenchXueTangActivity.currentSelectDate,1);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions beyond the stored customers are ignored.
		if(position<customerLists.size()){
			CustomerList customer = customerLists.get(position);
			Intent intent = new Intent(mContext, UserChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("emChatId", (customer.getEmChatId()));
			intent.putExtra("userName", customer.getCustomerName());
			intent.putExtra("recordType", "blood_glucose");
			// The chat screen gets the day span the list was loaded with.
			intent.putExtra("currentSelectDate", WorkbenchXueTangActivity.currentSelectDate);
			mContext.startActivity(intent);
		}
		
	}
	
	/**
	 * Reloads page 1 for a new day span, which applies to this request only; onLoadMore and
	 * onResume keep using currentSelectDate. The null check skips the reset when the view is not
	 * yet injected.
	 */
	public void updateReqConfig(int selectDiffDay){
		if(loadMoreLayout != null){
			loadMoreLayout.setCurrentPage(1);
			}
		reqGetNormalBloodGlucoseCustomer(selectDiffDay,1);
	}


	class WorkbenchXueTangRes extends WorkbenchMissionXueTangInterface {
		@Override
		public void getNormalBloodGlucoseCustomerSuccess(GetNormalBloodGlucoseCustomerResbean resbean) {
			super.getNormalBloodGlucoseCustomerSuccess(resbean);
			// Page 1 means a fresh load, so earlier rows are dropped before the new ones are
			// added.
			if(loadMoreLayout.getCurrentPage() == 1){
				customerLists.clear();
			}
			
			customerLists.addAll(resbean.getResult().getCustomerList());					
			workbenchMissionXueTangAdapter.notifyDataSetChanged();
			// Reports the number of rows this page returned to the layout.
			loadMoreLayout.loadMoreComplete(resbean.getResult().getCustomerList().size());
		}
		@Override
		public void onFail(String errorMessage) {
			// Ends the loading state so another load can run. The list is left as it was.
			loadMoreLayout.setLoading(false);
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			loadMoreLayout.setLoading(false);
		}
	}


}
