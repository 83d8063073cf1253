/*
 * Shows the paged list of comments for one goods item, identified by the "GoodsDetailId" Intent
 * extra. initCommonView binds an empty list to MoreGoodsCommentAdapter and requests page 1 with 10
 * rows. Pull-to-refresh resets loadMoreLayout to page 1 and requests again, and load-more requests
 * whatever page loadMoreLayout reports. Every reply goes to RRes, which replaces the list when the
 * current page is 1 and appends otherwise, then ends both loading indicators and toggles the
 * empty-state text.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.adapters.MoreGoodsCommentAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailCommentBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetCommentListReqBean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-查看更多评论
 * 
 */
public class MoreGoodsCommentActivity extends BaseActivity implements LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

	private static final String tag = MoreGoodsCommentActivity.class.getSimpleName();
	
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	
	@ViewInject(R.id.right_textview)
	private TextView right_textview;
	
	@ViewInject(R.id.listview)
	private ListView listview;

	@ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;
	
    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshView pullToRefreshView;
    
	@ViewInject(R.id.no_message_tip_tv)
	private TextView no_message_tip_tv;

	/**
	 * RRes edits messageLists in place and then notifies the adapter built from it.
	 */
	MoreGoodsCommentAdapter workbenchMessageAdapter;
	List<GoodsDetailCommentBean.GoodsDetailCommentListBean> messageLists;
	ShopHR shopHR;
	
	private String doodsDetailId = "";
	
	@Override
	protected int getContentViewId() {
		return R.layout.fragment_cookbook;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		right_textview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		}
	}

	@Override
	protected void initCommonView() {
		// Order matters here. The handler and doodsDetailId must be set before requestCommentData
		// runs at the end, and setCurrentPage(1) must happen before the first reply so that RRes
		// treats the reply as a fresh list.
		shopHR = new ShopHR(new RRes(), mContext);
		doodsDetailId = getIntent().getStringExtra("GoodsDetailId");
		initListener();
		interrogation_header_name_tv.setText("评论列表");
		right_textview.setVisibility(View.GONE);
		messageLists = new ArrayList<GoodsDetailCommentBean.GoodsDetailCommentListBean>();
		workbenchMessageAdapter = new MoreGoodsCommentAdapter(mContext, messageLists);
		listview.setAdapter(workbenchMessageAdapter);
		listview.setOnItemClickListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
		// The page size of 10 matches the pageSize passed in every requestCommentData call.
		loadMoreLayout.setPageSize(10);
		loadMoreLayout.setOnLoadListener(this);
		loadMoreLayout.setCurrentPage(1);
		requestCommentData(doodsDetailId, 1, 10);
	}

	//评论列表
	private void requestCommentData(String doodsDetailId, int pageNo, int pageSize) {
		GetCommentListReqBean reqBean=new GetCommentListReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setGoodsId(doodsDetailId);
		reqBean.setPageNo(pageNo);
		reqBean.setPageSize(pageSize);
		shopHR.reqGetCommentList(mContext, tag, reqBean);
	}

	class RRes extends ShopInterface {

		@Override
		public void getCommentListSuccess(GoodsDetailCommentBean resbean) {
			super.getCommentListSuccess(resbean);
			// A current page of 1 means a first load or a refresh, so old rows are dropped; later
			// pages are appended. Example: after two pages 20 rows are shown; a refresh sets page
			// 1, and its reply clears the list and shows its own rows.
			if (loadMoreLayout.getCurrentPage() == 1) {
				messageLists.clear();
			}
			messageLists.addAll(resbean.getCommentList());
			workbenchMessageAdapter.notifyDataSetChanged();
			// loadMoreLayout is told how many rows this page returned, and the refresh header is
			// closed.
			loadMoreLayout.loadMoreComplete(resbean.getCommentList().size());
			pullToRefreshView.onHeaderRefComplete();
			// The empty tip is shown only when the merged list has no rows at all, not when a
			// later page comes back empty.
			if (messageLists.isEmpty()) {
				no_message_tip_tv.setText("暂无评论");
				no_message_tip_tv.setVisibility(View.VISIBLE);
			} else {
				no_message_tip_tv.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFail(String errorMessage) {
			// Both indicators are stopped so the user can try again, and the list is left
			// unchanged.
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onLoadMore(int currentPage) {
		// currentPage is supplied by loadMoreLayout, so this activity keeps no page counter of its
		// own.
		requestCommentData(doodsDetailId, currentPage, 10);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The page is reset before the request so that the reply clears the list instead of
		// appending to it.
		loadMoreLayout.setCurrentPage(1);
		requestCommentData(doodsDetailId, 1, 10);
	}
}
