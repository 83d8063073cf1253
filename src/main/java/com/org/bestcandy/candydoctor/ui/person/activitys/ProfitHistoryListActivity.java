/*
 * Lists either points-exchange orders or withdrawal settlement records in one ListView, chosen by
 * the "profit_history" int extra, with pull-to-refresh and load-more paging. initCommonView reads
 * historyId once, binds the matching adapter to its backing list and requests page 1; in
 * withdrawal mode it also requests the total income. Refresh and load-more route to the same
 * request method for the current mode. RRes merges each page into the shared list, replacing it
 * when loadMoreLayout reports page 1 and appending otherwise. Failures only stop the refresh and
 * load-more indicators.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.adapters.CreditsGoodsOrderAdapter;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.adapter.GetSettlementRecordAdapter;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetGoldCoinExchangeRecordReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.GetSettlementRecordReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetSettlementRecordResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetTotalIncomeResbean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换记录与提现记录
 */
public class ProfitHistoryListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,LoadMoreLayout.OnLoadListener{

	/**
	 * 标题
	 */
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	/**
	 * 返回
	 */
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.profit_more_ListView)
	private ListView profit_more_ListView;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	@ViewInject(R.id.pull_refresh_view)
	PullToRefreshView pullToRefreshView;
	/**
	 * 总收入布局
	 */
	@ViewInject(R.id.ll_top)
	private LinearLayout ll_top;
	/**
	 * 总收入
	 */
	@ViewInject(R.id.tv_total)
	private TextView tv_total;
	/**
	 * 标题
	 */
	@ViewInject(R.id.text)
	private TextView text;
	
	
	/**
	 * Passed as the tag of every request this screen sends.
	 */
	private static final String  tag = ProfitHistoryListActivity.class.getSimpleName();
	CreditsGoodsOrderAdapter goldCoinExchangeRecordAdapter;
	/**
	 * Backing list for exchange mode; RRes fills it in place and then notifies
	 * goldCoinExchangeRecordAdapter, which was built over it.
	 */
	private List<OrderListBean.Orders> goldCoinExchangeList = new ArrayList<OrderListBean.Orders>();
	GetSettlementRecordAdapter getSettlementRecordAdapter;
	/**
	 * Backing list for withdrawal mode, filled in place the same way for
	 * getSettlementRecordAdapter.
	 */
	private List<GetSettlementRecordResbean.SettlementRecordList> getSettlementRecordList = new ArrayList<GetSettlementRecordResbean.SettlementRecordList>();
	
	@Override
	protected int getContentViewId() {
		return R.layout.fragment_profit_more_layout2;
	}

	@Override
	protected void initCommonView() {
		loadMoreLayout.setOnLoadListener(this);
		// personHR has to exist before the first request below is sent.
		personHR = new PersonHR(new RRes(), mContext);
		
		// The default 1 equals INTEGRAL_EXCHANGE_HISTORY, so a missing extra opens exchange mode.
		// A value other than 1 or 2 sets no title or adapter and sends no request.
		historyId = getIntent().getIntExtra("profit_history", 1);
		
		if(historyId == INTEGRAL_EXCHANGE_HISTORY){//积分兑换历史
			interrogation_header_name_tv.setText("积分兑换记录");	
			// The total-income header is hidden in exchange mode, because only withdrawal mode
			// asks for the total.
			ll_top.setVisibility(View.GONE);
			text.setText("兑换记录");
			goldCoinExchangeRecordAdapter = new CreditsGoodsOrderAdapter(mContext, goldCoinExchangeList);
			profit_more_ListView.setAdapter(goldCoinExchangeRecordAdapter);
			reqGetGoldCoinExchangeRecord(1);
		}else if(historyId == WITHDRAW_HISTORY){//提现记录
			interrogation_header_name_tv.setText("提现记录");	
			getSettlementRecordAdapter = new GetSettlementRecordAdapter(mContext,getSettlementRecordList);
			profit_more_ListView.setAdapter(getSettlementRecordAdapter);
			reqGetSettlementRecord(1);
			reqGetTotalIncom();
		}
		initListener();
	}
	
	protected void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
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
	/**
	 * -1 matches neither mode, so refresh and load-more do nothing until initCommonView overwrites
	 * it.
	 */
	int historyId = -1;
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Setting the page back to 1 first makes the success callback clear the old rows instead
		// of appending to them.
		loadMoreLayout.setCurrentPage(1);
		if(historyId == INTEGRAL_EXCHANGE_HISTORY){
			reqGetGoldCoinExchangeRecord(1);
		}else if(historyId == WITHDRAW_HISTORY){
			reqGetSettlementRecord(1);
		}
	}

	/**
	 * 积分兑换历史
	 */
	public final static int INTEGRAL_EXCHANGE_HISTORY = 1;
	/**
	 *  提现记录
	 */
	public final static int WITHDRAW_HISTORY = 2;
	@Override
	public void onLoadMore(int currentPage) {
		// currentPage comes from LoadMoreLayout; for example, page 2 in withdrawal mode asks for
		// the second page of 10 records.
		if(historyId == INTEGRAL_EXCHANGE_HISTORY){//积分兑换历史
			reqGetGoldCoinExchangeRecord(currentPage);
		}else if(historyId == WITHDRAW_HISTORY){//提现记录
			reqGetSettlementRecord(currentPage);
		}
		
	}
	
	PersonHR personHR = null;
	/**
	 * 积分兑换记录请求
	 */
	private void reqGetGoldCoinExchangeRecord(int pageNO) {
		GetGoldCoinExchangeRecordReqBean req = new GetGoldCoinExchangeRecordReqBean();
		req.setPageNo(pageNO);
		// Exchange records are fetched 100 per page, against 10 per page for settlement records.
		req.setPageSize(100);//每页加载记录数
		req.setToken(new SharePref(mContext).getToken());
		personHR.reqGetIntegralExchangeRecord(mContext, tag, req);
		
	}
	/**
	 * 结算记录请求
	 * @param pageNO
	 */
	private void reqGetSettlementRecord(int pageNO){
		GetSettlementRecordReqBean req = new GetSettlementRecordReqBean();
		req.setPageNo(pageNO);
		req.setPageSize(10);//每页加载记录数
		req.setToken(new SharePref(mContext).getToken());
		personHR.reqGetSettlementRecord(mContext, tag, req);
	}
	/**
	 * 累计收入
	 */
	public void reqGetTotalIncom(){
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		personHR.reqGetTotalIncome(mContext, tag, req);
	}
	class RRes extends PersonInterface{
		@Override
		public void onFail(String errorMessage) {
			//重置下拉刷新和加载更多
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			//重置下拉刷新和加载更多
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}
		
		@Override
		public void getGoldCoinExchangeRecordSuccess(OrderListBean resbean) {
			super.getGoldCoinExchangeRecordSuccess(resbean);
			// The check uses the layout's page at response time, not the page that was requested,
			// so a refresh resets the list even if an older response arrives after it.
			if(loadMoreLayout.getCurrentPage() == 1){
				goldCoinExchangeList.clear();//清理原来的数据
			}
			goldCoinExchangeList.addAll(resbean.getOrderList());
			goldCoinExchangeRecordAdapter.notifyDataSetChanged();
			// LoadMoreLayout receives the number of rows in this page, so an empty page still ends
			// the loading state.
			loadMoreLayout.loadMoreComplete(resbean.getOrderList().size());
			//重置下拉刷新和加载更多
			pullToRefreshView.onHeaderRefComplete();
		}
		@Override
		public void getSettlementRecordSuccess(GetSettlementRecordResbean resbean) {
			super.getSettlementRecordSuccess(resbean);
			Log.d(tag, loadMoreLayout.getCurrentPage() + "");
			if(loadMoreLayout.getCurrentPage() == 1){
				getSettlementRecordList.clear();//清理原来的数据
			}
			getSettlementRecordList.addAll(resbean.getSettlementRecordList());
			getSettlementRecordAdapter.notifyDataSetChanged();
			loadMoreLayout.loadMoreComplete(resbean.getSettlementRecordList().size());
			//重置下拉刷新和加载更多
			pullToRefreshView.onHeaderRefComplete();
		}
		@Override
		public void getTotalIncome(GetTotalIncomeResbean resbean) {
			super.getTotalIncome(resbean);
			// Only withdrawal mode requests the total, so tv_total is filled only in that mode.
			tv_total.setText(resbean.getTotalIncome());
		}
	}
}
