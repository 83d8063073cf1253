/*
 * Shows a paged list of workbench messages with pull-to-refresh and load-more, and lets the user
 * open one message or mark all of them read. initCommonView wires the listeners, builds the
 * adapter over messageLists and the request helper with an RRes callback, then asks for page 1. A
 * refresh resets the load-more page to 1 and asks again, while onLoadMore asks for whatever page
 * the layout hands it. RRes replaces the list when the layout is on page 1 and appends otherwise.
 * Tapping a row marks it read locally, tells the server, and opens WorkbenchMessageDetailActivity.
 */
package com.org.bestcandy.candydoctor.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.adapter.WorkbenchMessageAdapter;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionHR;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetMessageListReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.request.ReadWorkMessageReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetMessageListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.ReadAllMessageResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchMessageActivity extends BaseActivity implements LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener{
	/**
	 * Request tag passed to each WorkbenchMissionHR call made from this screen.
	 */
	private static final String tag = WorkbenchMessageActivity.class.getSimpleName();
	@ViewInject(R.id.pull_refresh_view)
	PullToRefreshView pullToRefreshView;
	@ViewInject(R.id.loadMoreLayout)
	com.org.bestcandy.common.util.loadmore.LoadMoreLayout loadMoreLayout;

	@ViewInject(R.id.listview)
	private ListView listview;
	/**
	 * Backing list shared with workbenchMessageAdapter and changed in place, so each change needs
	 * notifyDataSetChanged for the list view to update.
	 */
	List<GetMessageListResbean.MessageList> messageLists;
	WorkbenchMessageAdapter workbenchMessageAdapter;
	
	
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.right_textview)
	private TextView right_textview;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	
	@ViewInject(R.id.no_message_tip_tv)
	private TextView no_message_tip_tv;
	
	WorkbenchMissionHR workbenchMissionHR;
	/**
	 * Page size sent with every list request; loadMoreLayout.setPageSize below uses its own
	 * literal 10 rather than this field.
	 */
	private int pageSize = 10;
	@Override
	protected int getContentViewId() {
		// Reuses the fragment_cookbook layout, which has to provide every view id injected above.
		return R.layout.fragment_cookbook;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Passing this works because BaseActivity makes the activity a click listener; both clicks
	 * land in onClick below.
	 */
	private void initListener(){
		interrogation_header_back_iv.setOnClickListener(this);
		right_textview.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.right_textview:
			
			// Only the right button (labelled 确定) sends the mark-all-read request; the left button
			// does nothing.
			DialogUtil.showCommonDialogCanDismiss(mContext, new DialogCallBack() {
				
				@Override
				public void doRightBtn() {
					reqGetReadAllMessage();
				}
				
				@Override
				public void doLeftBtn() {
				}
			}, "提示", "确定全部标为已读?", "取消", "确定",true).show();
			break;
		default:
			break;
		}
		
		
	}

	/**
	 * Sends only the stored token; the reply arrives in RRes.readAllMessage, which marks the local
	 * copies read.
	 */
	private void reqGetReadAllMessage() {
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		workbenchMissionHR.reqGetReadAllMessage( mContext, tag, reqBean);
	}
	
	@Override
	protected void initCommonView() {
		
		initListener();
		interrogation_header_name_tv.setText("消息列表");
		right_textview.setVisibility(View.VISIBLE);
		right_textview.setText("标为已读");

		// The list must exist before the adapter wraps it, and workbenchMissionHR before
		// reqGetWorkbenchMessage runs; this order keeps both true.
		messageLists  = new ArrayList<GetMessageListResbean.MessageList>();
		workbenchMissionHR = new WorkbenchMissionHR(new RRes(),mContext);

		workbenchMessageAdapter = new WorkbenchMessageAdapter(mContext,messageLists);
		listview.setAdapter(workbenchMessageAdapter);
		listview.setOnItemClickListener(this);
		
		pullToRefreshView.setOnHeaderRefreshListener(this);
		
		loadMoreLayout.setPageSize(10);
		loadMoreLayout.setOnLoadListener(this);
		
		// Initial request; whether RRes clears or appends depends on
		// loadMoreLayout.getCurrentPage() when the reply arrives.
		reqGetWorkbenchMessage(1);
		
	}
	
	/**
	 * Page numbers start at 1 here: the initial load and a refresh both pass 1, and onLoadMore
	 * passes the layout's current page.
	 */
	private void reqGetWorkbenchMessage(int pageNO){
		GetMessageListReqBean reqBean = new GetMessageListReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setPageNo(pageNO);
		reqBean.setPageSize(pageSize);
		workbenchMissionHR.reqGetMessageList( mContext, tag, reqBean);
		
	}
	/**
	 * Fire-and-forget: RRes does not override getReadWorkbenchMessage, so the reply goes to the
	 * empty default.
	 */
	private void reqSetHasReadMessage(String messageid){
		ReadWorkMessageReqBean req = new ReadWorkMessageReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setWorkMessageId(messageid);
		workbenchMissionHR.reqSetReadMessage(mContext, tag, req);
	}
	
	/**
	 * Inner class so its callbacks can reach the activity's list, adapter and views directly; only
	 * the list, failure and mark-all hooks are overridden.
	 */
	class RRes extends WorkbenchMissionInterface{
		@Override
		public void getMessageListSuccess(GetMessageListResbean resbean) {
			super.getMessageListSuccess(resbean);
			// Page 1 means a first load or a refresh, so old rows are dropped before adding; other
			// pages append. For example, with 25 rows shown, a refresh whose page 1 reply has 10
			// rows leaves exactly 10.
			if(loadMoreLayout.getCurrentPage()==1){
				messageLists.clear();
			}
			messageLists.addAll(resbean.getMessageList());
			workbenchMessageAdapter.notifyDataSetChanged();
			// Reports how many rows this page returned to the load-more layout, which was given a
			// page size of 10.
			loadMoreLayout.loadMoreComplete(resbean.getMessageList().size());
			pullToRefreshView.onHeaderRefComplete();
			// Checked after the merge, so the empty tip shows only when no rows remain at all, not
			// when a later page comes back with zero.
			if (messageLists.isEmpty()) {
				no_message_tip_tv.setVisibility(View.VISIBLE);
			} else {
				no_message_tip_tv.setVisibility(View.GONE);
			}
			
		}
		/**
		 * Both failure paths stop the refresh header and clear the loading flag so a later pull or
		 * scroll can retry; the list itself is left unchanged.
		 */
		@Override
		public void onFail(String errorMessage) {
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}
		
		@Override
		public void readAllMessage(ReadAllMessageResbean resbean) {
			super.readAllMessage(resbean);
			// Updates only rows already loaded; pages fetched later carry whatever read state the
			// server sends.
			for (int index = 0; index < messageLists.size(); index++) {
				messageLists.get(index).setRead(true);
			}
			if(workbenchMessageAdapter != null){
				workbenchMessageAdapter.notifyDataSetChanged();
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past messageLists.size() are ignored.
		if(position < messageLists.size()){
			messageLists.get(position).setRead(true);
			// Hides the unread marker on the tapped row directly instead of calling
			// notifyDataSetChanged; the model was set read just above.
			ImageView isreadImg = ((ImageView)view.findViewById(R.id.isread_tip_iv));
			isreadImg.setVisibility(View.GONE);
			reqSetHasReadMessage(messageLists.get(position).getWorkMessageId());
			Intent intent = new Intent(mContext, WorkbenchMessageDetailActivity.class);
			// The content string goes under both the content and url keys; the detail screen reads
			// url when isUrl is true and content otherwise.
			intent.putExtra("isUrl", messageLists.get(position).isUrl());
			intent.putExtra("content", messageLists.get(position).getContent());
			intent.putExtra("type", messageLists.get(position).getType());
			intent.putExtra("url", messageLists.get(position).getContent());
			mContext.startActivity(intent);
		}
		
	}
	
	/**
	 * currentPage comes from the load-more layout and is forwarded unchanged as the page number.
	 */
	@Override
	public void onLoadMore(int currentPage) {
		reqGetWorkbenchMessage(currentPage);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting the page to 1 first makes RRes clear the old rows when the reply comes back.
		loadMoreLayout.setCurrentPage(1);
		reqGetWorkbenchMessage(1);
	}
	
}
