/*
 * Shows a chat contact's current drug reminders and a paged list of past drug plans, and opens a
 * bottom dialog with the details of one past plan. onResume starts both list requests. Pull-up
 * loads the next history page through requestMoreData. Every request gets a fresh
 * CustomerInfoCallback, which fills the adapters, stops the pull indicator and copies the current
 * plan into modifyReqData. The shared pageNo decides whether a history result starts the list or
 * extends it. clickDetail must build mInnerAdapter before its request, because the detail response
 * is written into that adapter.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.CurrentDrugAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.DataAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.HistoryDrugAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.HistoryDrugDetailAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolder;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolderDelegate;
import com.org.bestcandy.candydoctor.ui.chat.bean.CurrentDrugRemindBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.HistoryDrugBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.HistoryDrugDetailBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.ModifyDrugReqListBean;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetHistoryDrugDetailReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetMonthReportListReqBean;
import com.org.bestcandy.candydoctor.utils.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药方案Fragment
 */
public class DrugSchemeFragment extends Fragment implements View.OnClickListener , HistoryDrugAdapter.Callback {

	/**
	 * Passed as the request tag on every CustomerInfoHR call made here.
	 */
	public static String tag = "DrugSchemeFragment";

	/**
	 * mListView1 shows the current plan's drugs through mAdapter1, and mListView2 shows past plans
	 * through mAdapter2.
	 */
	private MyListView mListView1;
	private MyListView mListView2;
	// 当前用药适配器
	private DataAdapter mAdapter1;
	// 历史用药适配器
	private HistoryDrugAdapter mAdapter2;
	/**
	 * Set in onCreateView and used after that for the token lookup, the request helpers and the
	 * history adapter.
	 */
	private Context mContext;
	@ViewInject(R.id.history_title)
	private TextView history_title;
	@ViewInject(R.id.rl_add)
	private RelativeLayout rl_add;

	// 列表实体数据
	private List<HistoryDrugBean.DrugHistoryRecordListBean> historyList = new ArrayList<>();
	@ViewInject(R.id.refresh_sc)
	private PullToRefreshScrollView refresh_sc;
	/**
	 * Next history page to ask for. It is reset to 1 in onResume and only rises after a history
	 * response that is not empty.
	 */
	private int pageNo = 1;
	private String toChatUsername;

	// 变更当前用药方案
	private ModifyDrugReqListBean modifyReqData = new ModifyDrugReqListBean();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing a null parent means the root's own layout params are used, not the container's.
		View view = inflater.inflate(R.layout.fragment_drug_scheme, null);
		// The fragment must be created with an arguments Bundle, or this line throws. A missing
		// key just leaves toChatUsername null, and that is sent as the customer mobile.
		toChatUsername = getArguments().getString("toChatUsername");
		mContext = getActivity();
		// Fills the @ViewInject fields, so it must run before initialize and addListeners read
		// refresh_sc and rl_add.
		ViewUtils.inject(this, view);
		mListView1 = (MyListView) view.findViewById(R.id.list_scheme);
		// rl_add is shown instead of the current-drug list whenever mAdapter1 has no rows.
		mListView1.setEmptyView(view.findViewById(R.id.rl_add));
		mListView2 = (MyListView) view.findViewById(R.id.list_history_scheme);
		initialize();
		addListeners();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests start again from page 1, so a resume reloads the history from the top
		// and the current drugs are not asked for with a later history page.
		pageNo = 1;
		requestCurrentDrugRemindRecordData();
		requestHistoryDrugRecordData();
	}

	private void addListeners() {
		rl_add.setOnClickListener(this);
	}

	private void initialize() {
		// The delegate supplies one CurrentDrugAdapter holder per row. It is built on the
		// application context, not the activity.
		mAdapter1 = new DataAdapter(new ViewHolderDelegate() {
			@Override
			public ViewHolder getItemView() {
				return new CurrentDrugAdapter(ChiSugarApplication.getApplication());
			}
		});
		mListView1.setAdapter(mAdapter1);
		// The adapter gets the same historyList instance that this fragment keeps.
		mAdapter2 = new HistoryDrugAdapter(mContext ,historyList,this);
		mListView2.setAdapter(mAdapter2);
		// Only pull-up from the bottom is enabled, so the listener below only ever loads more
		// history.
		refresh_sc.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refresh_sc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					requestMoreData();
				}
			}
		});
	}

	/**
	 * 获取当前用药提醒列表
	 */
	private void requestCurrentDrugRemindRecordData() {
		// The current-drug request reuses the month-report request bean and the shared pageNo with
		// a page size of 10. After a resume pageNo is 1, so page 1 is asked for.
		GetMonthReportListReqBean reqBean = new GetMonthReportListReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setPageNo(pageNo);
		reqBean.setPageSize(10);
		reqBean.setCustomerMobile(toChatUsername);
		// A new helper and callback for each call, so each response runs the matching
		// CustomerInfoCallback method on this fragment's state.
		new CustomerInfoHR(new CustomerInfoCallback(), mContext)
				.reqGetCustomerCurrent(mContext, tag, reqBean);
	}

	/**
	 * 获取历史用药方案列表
	 */
	private void requestHistoryDrugRecordData() {
		GetMonthReportListReqBean reqBean = new GetMonthReportListReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setPageNo(pageNo);
		reqBean.setPageSize(10);
		reqBean.setCustomerMobile(toChatUsername);
		// Same paging fields as the current-drug request, so page size 10 here fits the pageNo
		// stepping in the history callback.
		new CustomerInfoHR(new CustomerInfoCallback(), mContext)
				.reqGetCustomerHistoryDrugPlan(mContext, tag, reqBean);
	}

	/**
	 * 获取历史用药详情
	 */
	private void historyDrugDetailRecordData(String id ,int pos) {
		// Only the token and the plan id are sent; the reply reaches getHistoryDrugDetailInfo.
		GetHistoryDrugDetailReqBean reqBean = new GetHistoryDrugDetailReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setDrugPlanId(id);
		new CustomerInfoHR(new CustomerInfoCallback(), mContext)
				.reqGetHistoryDrugPlanInfo(mContext, tag, reqBean);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	protected void startRefresh() {
		refresh_sc.setRefreshing();
	}

	protected void refreshComplete() {
		refresh_sc.onRefreshComplete();
	}

	/**
	 * @param mode
	 *            PullToRefreshBase.Mode.BOTH：支持下拉刷新和上拉加载更多
	 *            PullToRefreshBase.Mode.PULL_FROM_START：只支持下拉刷新
	 *            PullToRefreshBase.Mode.PULL_FROM_END：只支持上啦加载更多
	 *            PullToRefreshBase.Mode.DISABLED：下拉刷新和上啦加载更多都不支持
	 */
	protected void setMode(PullToRefreshBase.Mode mode) {
		refresh_sc.setMode(mode);
	}

	/**
	 * 上啦加载更多调用的方法
	 */
	protected void requestMoreData() {
		// Loading more asks only for the next history page, at the pageNo left by the last
		// non-empty response; the current drugs are not fetched again.
		requestHistoryDrugRecordData();
	}

	/**
	 * Inner class, so its handlers read and write the fragment's adapters, pageNo and
	 * modifyReqData directly.
	 */
	class CustomerInfoCallback extends CustomerInfoInterface {

		@Override
		public void getCurrentRemindDrug(CurrentDrugRemindBean remindBean) {
			super.getCurrentRemindDrug(remindBean);

			// 隐藏加载状态
			refreshComplete();

			CurrentDrugRemindBean currentData = remindBean;
			// Only the first record in the list is treated as the current plan, and its reminder
			// rows fill mAdapter1.
			if (currentData.getRecordList() != null && !currentData.getRecordList().isEmpty()) {
				mAdapter1.appendData(currentData.getRecordList().get(0).getDrugRemindRecordList() , true);
				mAdapter1.notifyDataSetChanged();
			} else {
				// With no record the old rows are removed, so the empty view rl_add appears.
				mAdapter1.clearData();
				mAdapter1.notifyDataSetChanged();
			}

			/* 变更当前用药提醒数据*/
			if(currentData.getRecordList() != null && !currentData.getRecordList().isEmpty()){
				modifyReqData.setDrugPlanId(currentData.getRecordList().get(0).getId());
				modifyReqData.setDrugStartDate(currentData.getRecordList().get(0).getStartDate());
				modifyReqData.setDrugRemind(currentData.getRecordList().get(0).isDrugRemind());
				modifyReqData.setRemarks(currentData.getRecordList().get(0).getRemarks());

				if(currentData.getRecordList().get(0).getDrugRemindRecordList() != null
						&& !currentData.getRecordList().get(0).getDrugRemindRecordList().isEmpty()){
					// One request entry per reminder row, in the same order as the server list.
					List<ModifyDrugReqListBean.ModifyDrugRemindList> addDrugList = new ArrayList<ModifyDrugReqListBean.ModifyDrugRemindList>();

					for(int i = 0 , length = currentData.getRecordList().get(0).getDrugRemindRecordList().size() ; i < length ; i++){

						/* 药*/
						ModifyDrugReqListBean modifyData = new ModifyDrugReqListBean();
						// ModifyDrugRemindList is a non-static inner class, so each entry needs an
						// enclosing ModifyDrugReqListBean instance to be created.
						ModifyDrugReqListBean.ModifyDrugRemindList listData = modifyData.new ModifyDrugRemindList();
						listData.setDrugId(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getDrugId());
						listData.setDoseId(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getDoseId());
						listData.setName(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getName());
						listData.setDoseName(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getDoseName());
						listData.setType(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getType());
						listData.setUnitName(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getUnitName());

						if(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getRemindTimeList() != null
								&& !currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getRemindTimeList().isEmpty()){

							/* 药提醒时间*/
							List<ModifyDrugReqListBean.ModifyDrugRemindList.DrugTimeList> addDrugTimeList = new ArrayList<ModifyDrugReqListBean.ModifyDrugRemindList.DrugTimeList>();
							for(int j = 0 , innerLength = currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getRemindTimeList().size() ; j < innerLength ; j++){
								// DrugTimeList is nested one level deeper, so a throwaway outer
								// bean and list entry are made just to create each time entry.
								ModifyDrugReqListBean innerModifyData = new ModifyDrugReqListBean();
								ModifyDrugReqListBean.ModifyDrugRemindList innerListData = innerModifyData.new ModifyDrugRemindList();
								ModifyDrugReqListBean.ModifyDrugRemindList.DrugTimeList drugTimeListData = innerListData.new DrugTimeList();

								drugTimeListData.setTime(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getRemindTimeList().get(j).getTime());
								drugTimeListData.setUnitValue(currentData.getRecordList().get(0).getDrugRemindRecordList().get(i).getRemindTimeList().get(j).getUnitValue());
								addDrugTimeList.add(drugTimeListData);
							}
							// A drug whose time list is null or empty gets no setRemindTimeList
							// call.
							listData.setRemindTimeList(addDrugTimeList);
						}
						addDrugList.add(listData);
					}
					// The drug list is only replaced when the first record has reminder rows, so
					// an empty reminder list leaves the earlier list in place.
					modifyReqData.setModifyDrugRemindReqList(addDrugList);
				}
			}
		}

		@Override
		public void getCustomerHistoryDrugPlanSuccess(HistoryDrugBean historyDrugBean) {
			super.getCustomerHistoryDrugPlanSuccess(historyDrugBean);
			// 隐藏加载状态
			refreshComplete();

			HistoryDrugBean historyData = historyDrugBean;
			// A null bean, a null list or a list with no items all count as no data.
			if(historyData == null || historyData.getRecordList() == null
					|| historyData.getRecordList().size() <= 0){
				// 数据不足
				if (pageNo != 1) {
					// pageNo above 1 means earlier pages are already shown, so only the end of the
					// list is reported.
					Snackbar.make(refresh_sc, "没有更多历史用药方案", Snackbar.LENGTH_LONG).show();
				} else {
					// On page 1 there is no history at all, so the section title is hidden.
					history_title.setVisibility(View.GONE);
					Snackbar.make(refresh_sc, "暂无历史用药方案", Snackbar.LENGTH_LONG).show();
				}
				setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}else{
				history_title.setVisibility(View.VISIBLE);

				// Page 1 calls the flagged appendData form, the same one the current-drug handler
				// uses. Later pages use the plain form.
				if (pageNo == 1) {
					mAdapter2.appendData(historyData.getRecordList() ,true);
				} else {
					mAdapter2.appendData(historyData.getRecordList());
				}
				// For example, a resume asks for page 1; a non-empty reply moves pageNo to 2, so
				// the next pull-up asks for page 2. An empty page leaves pageNo as it is, and the
				// same page is asked for again.
				pageNo++;
			}
		}

		@Override
		public void getHistoryDrugDetailInfo(HistoryDrugDetailBean historyDrugDetailBean) {
			super.getHistoryDrugDetailInfo(historyDrugDetailBean);
			// 隐藏加载状态
			refreshComplete();

			HistoryDrugDetailBean historyDetailData = historyDrugDetailBean;
			if(historyDetailData.getRecordList() != null
					&& !historyDetailData.getRecordList().isEmpty()){
				// Writes into the adapter built by the latest clickDetail. A reply with no records
				// leaves the dialog list unchanged.
				mInnerAdapter.appendData(historyDetailData.getRecordList(), true);
				mInnerAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * Both failure paths only stop the pull indicator; the lists keep their current rows.
		 */
		@Override
		public void onFail(String errorMessage) {
			// 隐藏加载状态
			refreshComplete();
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			// 隐藏加载状态
			refreshComplete();
		}
	}

	@Override
	public void clickDelete(View v, String id, int position) {}

	private Dialog dialog;
	private TextView btnCancel;

	private ListView lvDetail;
	private DataAdapter mInnerAdapter;

	private TextView tvDate;

	@Override
	public void clickDetail(View v, String drugPlanId ,String date , int position) {

		// Each tap builds a new dialog and overwrites the dialog and view fields from any earlier
		// one.
		dialog = new Dialog(mContext, R.style.BottomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_drug_detail);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimBottom);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Multiplying before dividing keeps the integer result. A 1920-pixel-high display gives
		// 1920 * 3 / 5 = 1152, while 3 / 5 alone would be 0.
		lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
		window.setAttributes(lp);

		btnCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tvDate = (TextView) dialog.findViewById(R.id.tv_date);
		lvDetail = (ListView) dialog.findViewById(R.id.lv_drug_detail);

		dialog.show();

		tvDate.setText(date);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

		// A fresh adapter for each dialog, so detail rows from an earlier plan are not carried
		// over.
		mInnerAdapter = new DataAdapter(new ViewHolderDelegate() {
			@Override
			public ViewHolder getItemView() {
				return new HistoryDrugDetailAdapter(ChiSugarApplication.getApplication());
			}
		});
		lvDetail.setAdapter(mInnerAdapter);

		// Sent last, after mInnerAdapter is set on lvDetail, so the response has a target list;
		// position is passed through but not sent.
		historyDrugDetailRecordData(drugPlanId , position);
	}
}
