/*
 * Shows the orders for the stored token as a paged list and opens an order's detail screen on tap.
 * The list is reloaded from page 1 in onResume, on pull-to-refresh and when GoodsOrderAdapter
 * calls clickNotifyDataChanged, and onLoadMore requests later pages. requestOrderList builds a new
 * ShopHR and RRes for each request. Each RRes records the reload count when it is created and
 * drops a success that arrives after a newer page-1 request, so stale rows are not merged into a
 * fresh list. Page-1 replies replace orderList, later pages append, and loadMoreLayout keeps the
 * current page number.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.adapters.GoodsOrderAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetOrderListReqBean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 * 
 */
public class MyOrderActivity extends BaseActivity implements GoodsOrderAdapter.Callback, LoadMoreLayout.OnLoadListener,PullToRefreshView.OnHeaderRefreshListener{
    private static final String tag = MyOrderActivity.class.getSimpleName();
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;
    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.no_message_tip_tv)
    private TextView noMessageTipTv;
    private GoodsOrderAdapter mAdapter;
    
    
    
    /**
     * Shared with the adapter and the item click handler; list positions index into it.
     */
    private List<OrderListBean.Orders> orderList=new ArrayList<OrderListBean.Orders>();
    /**
     * The same value of 10 is given to loadMoreLayout.setPageSize in initCommonView.
     */
    private int pageSize=10;
    private ShopHR shopHR;
    /**
     * Counts the requests for page 1, so an answer sent for an earlier list is not applied.
     */
    private int reloads;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }

    @Override
    protected void initCommonView() {
        // No request is made here; the first page is requested from onResume.
        shopHR = new ShopHR(new RRes(), mContext);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setPageSize(10);
        loadMoreLayout.setOnLoadListener(this);
        initAdapter();
        addListener();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Each time the screen comes to the front, for example on return from OrderDetailActivity,
    	// the list is reloaded from page 1.
    	loadMoreLayout.setCurrentPage(1);
    	requestOrderList(1);
    }
    
    private void initAdapter(){
    	mAdapter=new GoodsOrderAdapter(mContext, orderList,this);
    	listview.setAdapter(mAdapter);
    }
    
    private void addListener(){
    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes orderList. The order id and that order's goods list, cast
				// to Serializable, are passed as extras.
				Intent intent=new Intent();
				intent.putExtra("orderId", orderList.get(position).getOrderId());
				intent.putExtra("innerOrderGoodsList", (Serializable)orderList.get(position).getGoodsList());
				intent.setClass(mContext, OrderDetailActivity.class);
				startActivity(intent);
			}
		});
    }
    
    
	@Override
	public void onLoadMore(int currentPage) {
		requestOrderList(currentPage);

	}
	
	 @Override
	    public void onHeaderRefresh(PullToRefreshView view) {
		 	loadMoreLayout.setCurrentPage(1);
		 	requestOrderList(1);
	    }

	private void requestOrderList(int pageNo){
		GetOrderListReqBean reqBean=new GetOrderListReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setPageNo(pageNo);
		reqBean.setPageSize(pageSize);
		// Only page-1 requests raise reloads, and the increment happens before the RRes below is
		// created, so that RRes records the new count.
		if (pageNo == 1) {
			reloads++;
		}
		// A new handler and RRes are made for each request so every reply carries the count taken
		// when its own request was sent.
		new ShopHR(new RRes(), mContext).reqGetOrderList(mContext, tag, reqBean);
	}
	
	class RRes	extends ShopInterface{
		/**
		 * The field initializer runs when RRes is constructed, so it holds the value of reloads at
		 * request time.
		 */
		private final int reload = reloads;

		@Override
		public void onFail(String errorMessage) {
			// Failures do not compare the counts; they only stop both indicators.
			loadMoreLayout.setLoading(false);
			pullToRefreshView.onHeaderRefComplete();
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			loadMoreLayout.setLoading(false);
			pullToRefreshView.onHeaderRefComplete();
		}

		@Override
		public void getOrderListSuccess(OrderListBean resbean) {
			super.getOrderListSuccess(resbean);
			// Example: a refresh raises reloads to 3 and onResume then raises it to 4. The reply
			// to the first request has reload 3, which differs from 4, so it is skipped and only
			// the second reply is applied. A page-2 reply started at count 4 is likewise dropped
			// if a refresh has since raised the count to 5.
			if (reload != reloads) {
				return;
			}
			// Page 1 replaces the list; any other page appends to it.
			if (loadMoreLayout.getCurrentPage() == 1) {
				orderList.clear();
			}
			orderList.addAll(resbean.getOrderList());
			mAdapter.notifyDataSetChanged();
			loadMoreLayout.loadMoreComplete(resbean.getOrderList().size());
			pullToRefreshView.onHeaderRefComplete();
			if (orderList.isEmpty()) {
				noMessageTipTv.setVisibility(View.VISIBLE);
			} else {
				noMessageTipTv.setVisibility(View.GONE);
			}
		
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
		    // The toolbar's home button acts like the back key.
		    onBackPressed();
    		break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void clickNotifyDataChanged() {
		loadMoreLayout.setCurrentPage(1);
		requestOrderList(1);	
	}
	
}
