/*
 * Shows the credits-shop goods in a grid; keyword search, pull-to-refresh and load-more all go
 * through searchContent. Each onResume first asks for the user's credits, and that reply builds a
 * fresh adapter over orderList with those credits and then requests page 1 for the text in the
 * search box. List replies replace orderList on page 1 and append to it on later pages. searchTxt
 * holds the key of the list being shown, so load-more keeps using it. Each request goes through
 * CreditsHR with a new RRes.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.CreditsInterface;
import com.org.bestcandy.candydoctor.ui.creditspage.adapters.CreditsShopAdapter;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.CreditsBean;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.UserIntegralBean;
import com.org.bestcandy.candydoctor.ui.creditspage.handrequest.CreditsHR;
import com.org.bestcandy.candydoctor.ui.creditspage.request.GetExchangeGoodsReqBean;
import com.org.bestcandy.candydoctor.ui.person.activitys.ProfitHistoryListActivity;
import com.org.bestcandy.candydoctor.utils.NoDoubleClickUtils;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class CreditsShopActivity extends BaseActivity implements LoadMoreLayout.OnLoadListener,
		PullToRefreshView.OnHeaderRefreshListener{

	private static final String tag = CreditsShopActivity.class.getSimpleName();

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;//返回
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;//标题

	@ViewInject(R.id.right_textview)
	private TextView right_textview;//兑换记录
	@ViewInject(R.id.et_search)
	private EditText et_search;// 搜索框        搜索控件
	@ViewInject(R.id.tv_search)
	private TextView tv_search;// 搜索        搜索按钮
	@ViewInject(R.id.gv_credits)
	private GridView gv_credits;//商品列表
	//刷新
	@ViewInject(R.id.pull_refresh_view)
	PullToRefreshView pullToRefreshView;// 刷新控件
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;//加载更多
	private int pageNo = 1;
    private CreditsShopAdapter mAdapter;
	private List<CreditsBean.CreditsGoods> orderList = new ArrayList<>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_credits_shop;
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("积分商城");
		initListeners();
	}
	/**
	 * UI在每次show的时候都要刷新一下
     */
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 加载用户当前的积分数据
         */
		getUserIntegral();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.interrogation_header_back_iv:
				finish();
				break;
			case R.id.right_textview://兑换记录
				Intent intent = new Intent(mContext, ProfitHistoryListActivity.class);
				intent.putExtra("profit_history",1);
				mContext.startActivity(intent);
				break;
		}
	}

	private void initListeners() {
		right_textview.setVisibility(View.VISIBLE);
		right_textview.setText("兑换记录");
		right_textview.setOnClickListener(this);
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap that NoDoubleClickUtils counts as a double click is dropped, so no second
				// request goes out.
				if(!NoDoubleClickUtils.isDoubleClick()){
                    searchTxt = et_search.getText().toString();
                    // Page 1 tells the reply to replace the list rather than append to it.
                    loadMoreLayout.setCurrentPage(1);
                    searchContent(searchTxt, 1);
                    hideKeyboard();
                }

			}
		});
		pullToRefreshView.setOnHeaderRefreshListener(this);
		// The layout's page size matches the 1000 asked for in each request.
		loadMoreLayout.setPageSize(1000);
		loadMoreLayout.setOnLoadListener(this);
		interrogation_header_back_iv.setOnClickListener(this);
	}
	/**
	 * Sends the list request for a key and a page; refresh sends an empty key here.
	 */
	private void searchContent(String keyStr,int pageNo) {
		GetExchangeGoodsReqBean reqBean = new GetExchangeGoodsReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setKey(keyStr);
		reqBean.setPageNo(pageNo);
		reqBean.setPageSize(1000);//加载所有记录
		new CreditsHR(new RRes(),mContext).reqGetExchangeGood(mContext,tag, reqBean);
	}
	/**
	 * 获取用户的账户积分接口
     */
	private void getUserIntegral() {
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		new CreditsHR(new RRes(),mContext).reqGetUserIntegral(mContext,tag, reqBean);
	}


    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onLoadMore(int currentPage) {
		// Pull-to-refresh sends an empty key. Load-more repeats the key of the current list.
		searchContent(searchTxt,currentPage);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
        loadMoreLayout.setCurrentPage(1);
		searchTxt = "";
		searchContent("",1);
	}
    /**
     * Key of the list on screen, set by search, refresh and the credits reply, and reused by
     * onLoadMore.
     */
    String searchTxt = "";
	class RRes extends CreditsInterface{
		@Override
		public void getExchangeGoods(CreditsBean resbean) {
			super.getExchangeGoods(resbean);
			try {
				// Page 1 replaces the list, and later pages append to it.
				if (loadMoreLayout.getCurrentPage() == 1) {
					orderList.clear();
				}
                orderList.addAll(resbean.getGoodsList());
                // mAdapter is set only in getUserIntegralSuccess. A list response that arrives
                // before the adapter exists is shown once the adapter is built on orderList.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
				// The layout is told how many items this page held.
				loadMoreLayout.loadMoreComplete(resbean.getGoodsList().size());
				pullToRefreshView.onHeaderRefComplete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Both failure paths end the header refresh and clear load-more's loading state so that
		 * another request can start.
		 */
		@Override
		public void onFail(String errorMessage) {
			pullToRefreshView.onHeaderRefComplete();
			if (loadMoreLayout != null) {
				loadMoreLayout.setLoading(false);
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}
		/**
		 * 获取用户的账户积分接口,填充GridView
		 */
		@Override
		public void getUserIntegralSuccess(UserIntegralBean resBean){
			super.getUserIntegralSuccess(resBean);
			UserIntegralBean data = resBean;
			int userCreditsIntegral = 0;
			try {
				// A negative integral is shown as 0.
				if(data.getIntegral() >= 0){
					userCreditsIntegral = data.getIntegral();
				}
				// A new adapter is made on each credits reply and shares orderList, so the credits
				// it holds are always the latest ones.
				mAdapter = new CreditsShopAdapter(mContext,orderList,userCreditsIntegral);
				gv_credits.setAdapter(mAdapter);
				// The list is requested only after the adapter exists, starting from page 1 with
				// the search box text.
				loadMoreLayout.setCurrentPage(1);
				searchTxt = et_search.getText().toString();
				searchContent(et_search.getText().toString(),1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
