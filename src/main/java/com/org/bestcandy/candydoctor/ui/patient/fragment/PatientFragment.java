/*
 * Shows the doctor's patients grouped in an expandable list, filled from the local group and
 * contact tables and refreshed from the server. onCreateView injects the views and sets mContext,
 * which onViewCreated then uses to build the request handler, register with EventBus and render
 * stored data. Each resume, pull-down refresh or unhide requests the groups; a non-empty reply
 * replaces the stored groups and then requests the VIP user version. A newer version starts
 * GetDataService, otherwise the list is rebuilt from the database at once, and a
 * PatientNotifyEvent triggers the same rebuild. Taps open the search, group management, group-send
 * and chat screens.
 */
package com.org.bestcandy.candydoctor.ui.patient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.constants.GetDataService;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend.GroupMsgSendListActivity;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.PatientNotifyEvent;
import com.org.bestcandy.candydoctor.ui.patient.activitys.GroupSortManageActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.SearchCustomerListActivity;
import com.org.bestcandy.candydoctor.ui.patient.adapter.ContactsDoctorExpandAdapter;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.ui.patient.dao.GroupDataDao;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.ui.patient.request.GetGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.GetGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.GetVipUserVersionResbean;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  
 *  作用 ： 患者Fragment
 * 
 */
public class PatientFragment extends BaseFragment implements View.OnClickListener,ExpandableListView.OnChildClickListener,PullToRefreshView.OnHeaderRefreshListener{

	private static final String tag = PatientFragment.class.getSimpleName();
	@ViewInject(R.id.pull_refresh_view)
	private PullToRefreshView pullToRefreshView;
	@ViewInject(R.id.patientCountTv)
	private TextView patientCountTv;
	@ViewInject(R.id.patientListView)
	private ExpandableListView patientListView;
	
	
	@ViewInject(R.id.search_patient_layout)
	LinearLayout search_patient_layout;
	@ViewInject(R.id.patient_group_manager_tv)
	TextView patient_group_manager_tv;//组管理
	@ViewInject(R.id.patient_mass_tv)
	TextView patient_mass_tv;//群发
	private Context mContext;
	
	
	/**
	 * The adapter holds this same list instance, so refreshGroupContactData refills it in place
	 * rather than replacing it.
	 */
	private ArrayList<GroupData> groupList;
	
	private ContactsDoctorExpandAdapter contactsDoctorExpandAdapter;
	
	private ContactDataDao contactDataDao = null;
	private GroupDataDao  groupDataDao = null;

	private View rootView;
	
	/**
	 * Set in onCreateView so onHiddenChanged requests groups only once the views exist.
	 */
	boolean isPrepared;
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		// Runs after onCreateView, so mContext is already set; RRes receives every server reply.
		patientHR = new PatientHR(new RRes() , mContext);
		// The view can be recreated without the fragment being destroyed, so registration is
		// checked to avoid registering twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		initView();
		initListeners();
	}
	
	private void initView() {
		contactDataDao = new ContactDataDao(mContext);
		groupDataDao = new GroupDataDao(mContext);
		groupList = new ArrayList<GroupData>();
		// Shows stored data straight away; the request made in onResume refreshes it afterwards.
		List<GroupData> tempGroupDataList = 	groupDataDao.getAllGroupData();
		int size = 0;
		int patientCount = 0;
		if(tempGroupDataList != null && !tempGroupDataList.isEmpty()){
			groupList.addAll(tempGroupDataList);
			for(size = 0,patientCount=0; size < groupList.size() ; size++){
				groupList.get(size).setList(contactDataDao.getContactByGroupId(groupList.get(size).getGroupId()));
				// The total adds each group's server-reported userCount, not the size of the
				// loaded contact list; counts 3 and 5 show 8.
				patientCount = patientCount + Integer.valueOf(groupList.get(size).getUserCount());
			}
			// With no stored groups the count text keeps its layout value.
			patientCountTv.setText(patientCount + "");
		}
		contactsDoctorExpandAdapter = new ContactsDoctorExpandAdapter(mContext, groupList, false);
		patientListView.setAdapter(contactsDoctorExpandAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The root view is kept across view recreation, so it is inflated once and re-injected
		// each time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_patient_layout, null);
		}
		ViewUtils.inject(this,rootView);
		mContext = getActivity();
		isPrepared  = true;
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Groups are requested on every resume, so returning from another screen reloads them.
		reqGetGroup();
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	private void initListeners() {
		patientListView.setOnChildClickListener(this);
		search_patient_layout.setOnClickListener(this);
		patient_group_manager_tv.setOnClickListener(this);
		patient_mass_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_patient_layout://搜索
			mContext.startActivity(new Intent(mContext, SearchCustomerListActivity.class));
			break;
		case R.id.patient_group_manager_tv://组管理
			mContext.startActivity(new Intent(mContext, GroupSortManageActivity.class));
			break;
		case R.id.patient_mass_tv://群发
			Intent intent = new Intent(mContext, GroupMsgSendListActivity.class);
			mContext.startActivity(intent);	
			break;
		}
	}
	
	PatientHR patientHR;
	
	private void reqGetGroup(){
		GetGroupReqBean req = new GetGroupReqBean();
		req.setToken(new SharePref(mContext).getToken());
		patientHR.reqGetGroup(mContext, tag, req);
	} 
	
	
	private void reqGetVipUserVersion(){
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		patientHR.reqGetVipUserVersion(mContext, tag, req);
	}
	
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		reqGetGroup();
	}
	
	class	 RRes extends PatientInterface{
		@Override
		public void getGroupSuccess(GetGroupResbean resBean) {
			super.getGroupSuccess(resBean);
			if(resBean.getGroupList() != null && !resBean.getGroupList().isEmpty()){
				// Replaces the stored group table; an empty or missing list leaves the stored
				// groups alone and skips the version request.
				groupDataDao.addGroupDataList(resBean.getGroupList());//将分组信息插入数据库
				reqGetVipUserVersion();
			}
		}
		
		@Override
		public void getVipUserVersion(GetVipUserVersionResbean resbean) {
			super.getVipUserVersion(resbean);
			CLog.e("PatientFragment", "saved version is :  " + new SharePref(mContext).getVipUserVersion());
			CLog.e("PatientFragment", "server response version is: " + resbean.getVersion());
			// A server version above the saved one, e.g. 5 against 4, starts GetDataService to
			// fetch data; 5 against 5 just reloads from the database.
			if(resbean.getVersion() > new SharePref(mContext).getVipUserVersion()){
				mContext.startService(new Intent( mContext, GetDataService.class ));
			}else{
				pullToRefreshView.onHeaderRefComplete();
				refreshGroupContactData();
			}
			// Saved in both branches, so after the service starts, the next equal version takes
			// the local reload path.
			new SharePref(mContext).saveVipUserVersion(resbean.getVersion());
		}
		@Override
		public void onFail(String errorMessage) {
			// Failures only stop the refresh indicator; the list keeps showing what is already
			// stored.
			pullToRefreshView.onHeaderRefComplete();
		};
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			pullToRefreshView.onHeaderRefComplete();
		};
	}


	@Override
	public boolean onChildClick(ExpandableListView parent, View v,	int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(mContext,UserChatActivity.class);
		// Indexes the same groupList the adapter shows; the customer's mobile goes out as the
		// userId extra.
		intent.putExtra("userId",groupList.get(groupPosition).getList().get(childPosition).getCustomerMobile());
		intent.putExtra("emChatId",groupList.get(groupPosition).getList().get(childPosition).getEmChatId());
		intent.putExtra("chatType", 1);
		mContext.startActivity(intent);
		// Returning false does not mark the click as handled.
		return false;
	}
	
	@Subscribe
	public void onEventMainThread(PatientNotifyEvent event) {
		// pullToRefreshView is null until views are injected, so an event arriving earlier is
		// ignored.
		if(pullToRefreshView != null ){
			pullToRefreshView.onHeaderRefComplete();
			refreshGroupContactData();
		}
	 }

	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
			// Reloads groups when the fragment is shown again through show/hide, but not before
			// onCreateView has run.
			if (!hidden && isPrepared) {
				reqGetGroup();
			}
		super.onHiddenChanged(hidden);
	}
	
	private void refreshGroupContactData() {
		groupList.clear();
		// Group rows come from the table that getGroupSuccess replaced; each group then gets its
		// contacts by groupId.
		groupList.addAll(groupDataDao.getAllGroupData());
		int groupCount = groupDataDao.getAllGroupData().size();
		int size = 0;
		int patientCount = 0;
		for(size = 0, patientCount = 0; size < groupCount ;size++){
			groupList.get(size).setList(contactDataDao.getContactByGroupId(groupList.get(size).getGroupId()));
			patientCount = patientCount + Integer.valueOf(groupList.get(size).getUserCount());
		}
		// The adapter already holds groupList, so notifying it is enough; a new one is built only
		// if none exists.
		if(contactsDoctorExpandAdapter != null){
			
			contactsDoctorExpandAdapter.notifyDataSetChanged();
		}else{
			contactsDoctorExpandAdapter = new ContactsDoctorExpandAdapter(mContext, groupList, false);
			patientListView.setAdapter(contactsDoctorExpandAdapter);
		}
		patientCountTv.setText(patientCount + "");
	}
}
