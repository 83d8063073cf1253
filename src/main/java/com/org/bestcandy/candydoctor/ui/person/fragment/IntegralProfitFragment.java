/*
 * Shows the user's gold-coin balance and a paged list of coin records, under a header that links
 * to the rules, the credits shop and the cash-exchange screen. onCreateView inflates and injects
 * the layout, and onViewCreated builds the list header and adapter. onResume reloads page 1 every
 * time the fragment returns to the foreground. Each page request goes through InComeHR with a new
 * RRes callback. On success RRes replaces or appends the rows, updates the balance and enables the
 * exchange button. LoadMoreLayout asks for later pages through onLoadMore. The balance and
 * reminder from the last response are forwarded to the exchange screen.
 */
package com.org.bestcandy.candydoctor.ui.person.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.creditspage.activitys.CreditsShopActivity;
import com.org.bestcandy.candydoctor.ui.person.InComeInterface;
import com.org.bestcandy.candydoctor.ui.person.activitys.DuihuanCashActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ShouyiGuizeActivity;
import com.org.bestcandy.candydoctor.ui.person.adapter.IntegralProfitAdapter;
import com.org.bestcandy.candydoctor.ui.person.handrequest.InComeHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetGoldCoinRecordReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldCoinRecordResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class IntegralProfitFragment extends BaseFragment implements View.OnClickListener, LoadMoreLayout.OnLoadListener {
	private static final String tag = IntegralProfitFragment.class.getSimpleName();
	private Context mContext;
	private View rootView;
	private TextView shouyiguize_tv;
	private TextView profit_number_tv;
	private TextView withdraw_crash_tv, duihuan_crash_tv;

	@ViewInject(R.id.integral_profit_ListView)
	private ListView integral_profit_ListView;
	IntegralProfitAdapter mIntegralProfitAdpater;
	List<GetGoldCoinRecordResbean.RecordList> list;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	LayoutInflater mLayoutInflater;
	String goldCoins;// 金币余额
	/**
	 * Starts empty so the exchange intent has a value even if a response carries no reminder text.
	 */
	String reminder = "";// 提现提醒
	View mHeadView = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initListeners();
	}

	private void initView() {
		// Depends on mContext, which onCreateView sets before onViewCreated calls this method.
		mLayoutInflater = LayoutInflater.from(mContext);
		list = new ArrayList<GetGoldCoinRecordResbean.RecordList>();
		initHeadView();
	}

	private void initHeadView() {
		mHeadView = mLayoutInflater.inflate(R.layout.fragment_profit_header_layout, null);
		// The header is added before setAdapter, as ListView requires on releases before API 19.
		integral_profit_ListView.addHeaderView(mHeadView);
		shouyiguize_tv = (TextView) mHeadView.findViewById(R.id.shouyiguize_tv);
		profit_number_tv = (TextView) mHeadView.findViewById(R.id.profit_number_tv);
		withdraw_crash_tv = (TextView) mHeadView.findViewById(R.id.withdraw_crash_tv);
		duihuan_crash_tv = (TextView) mHeadView.findViewById(R.id.duihuan_crash_tv);
		// The exchange button stays disabled until a record response arrives, so onClick never
		// forwards goldCoins before it has been set.
		duihuan_crash_tv.setEnabled(false);
		// This second list is the instance the adapter holds, and RRes clears and fills it in
		// place. Assigning the field a new list later would detach it from the adapter.
		list = new ArrayList<GetGoldCoinRecordResbean.RecordList>();
		mIntegralProfitAdpater = new IntegralProfitAdapter(mContext, list, true);
		integral_profit_ListView.setAdapter(mIntegralProfitAdpater);
		Drawable draw1 = getResources().getDrawable(R.drawable.regular);
		draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight()); // 必须设置图片大小，否则不显示
		shouyiguize_tv.setCompoundDrawables(null, draw1, null, null);
		Drawable draw2 = getResources().getDrawable(R.drawable.storeofgold);
		draw2.setBounds(0, 0, draw2.getMinimumWidth(), draw2.getMinimumHeight()); // 必须设置图片大小，否则不显示
		withdraw_crash_tv.setCompoundDrawables(null, draw2, null, null);
		Drawable draw3 = getResources().getDrawable(R.drawable.withdraw);
		draw3.setBounds(0, 0, draw3.getMinimumWidth(), draw3.getMinimumHeight()); // 必须设置图片大小，否则不显示
		duihuan_crash_tv.setCompoundDrawables(null, draw3, null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_integral_profit_layout, null);
		}
		ViewUtils.inject(this, rootView);
		mContext = getActivity();
		return rootView;
	}

	@Override
	public void onResume() {
		// Resetting to page 1 makes the success handler clear the old rows rather than append
		// duplicates when the user returns to the screen.
		loadMoreLayout.setCurrentPage(1);
		reqGetGoldCoinRecord(1);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initListeners() {
		loadMoreLayout.setOnLoadListener(this);
		duihuan_crash_tv.setOnClickListener(this);
		shouyiguize_tv.setOnClickListener(this);
		withdraw_crash_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.duihuan_crash_tv:
			// Passes the balance and reminder taken from the most recent successful response.
			Intent intent = new Intent(mContext, DuihuanCashActivity.class);
			intent.putExtra("goldCoins", goldCoins);
			intent.putExtra("reminder", reminder);
			mContext.startActivity(intent);
			break;
		case R.id.withdraw_crash_tv:
			Intent intentWithdraw = new Intent(mContext, CreditsShopActivity.class);
			mContext.startActivity(intentWithdraw);
			break;
		case R.id.shouyiguize_tv:
			Intent intentShouyiGuize = new Intent(mContext, ShouyiGuizeActivity.class);
			// ShouyiGuizeActivity is also opened by ProfitMoreFragment, which passes false for
			// this extra.
			intentShouyiGuize.putExtra("isIntegral", true);
			mContext.startActivity(intentShouyiGuize);
			break;
		}
	}

	/**
	 * Receives the coin-record result and turns it into list rows, the balance text and the
	 * exchange state. Failures only end the loading state.
	 */
	class RRes extends InComeInterface {
		@Override
		public void getGoldCoinRecordSuccess(GetGoldCoinRecordResbean resbean) {
			super.getGoldCoinRecordSuccess(resbean);
			duihuan_crash_tv.setEnabled(true);
			// With page 1 the rows are replaced; with page 3, for example, the new rows are
			// appended after the pages already shown.
			if (loadMoreLayout.getCurrentPage() == 1)
				list.clear();
			list.addAll(resbean.getResult().getRecordList());
			mIntegralProfitAdpater.notifyDataSetChanged();
			// Gives LoadMoreLayout the number of rows in this page, for example up to 10 given the
			// fixed page size.
			loadMoreLayout.loadMoreComplete(resbean.getResult().getRecordList().size());
			profit_number_tv.setText(resbean.getResult().getGoldCoins());
			// Kept for the exchange intent, alongside the same value shown in profit_number_tv.
			goldCoins = resbean.getResult().getGoldCoins();
			reminder = resbean.getResult().getReminder();
		}

		@Override
		public void onFail(String errorMessage) {
			// Clears the loading flag so another page load can start after a failure; the rows
			// already shown stay as they are.
			loadMoreLayout.setLoading(false);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			loadMoreLayout.setLoading(false);
		}
	}

	@Override
	public void onLoadMore(final int currentPage) {
		// LoadMoreLayout supplies the page number to fetch next.
		reqGetGoldCoinRecord(currentPage);
	}

	public void reqGetGoldCoinRecord(int pageNO) {
		GetGoldCoinRecordReqBean req = new GetGoldCoinRecordReqBean();
		// Ten rows per page is fixed, and the row count in RRes is measured against it.
		req.setPageSize(10);
		req.setPageNo(pageNO);
		req.setToken(new SharePref(mContext).getToken());
		// Every request gets a new handler and callback; tag identifies this screen to InComeHR.
		new InComeHR(new RRes(), mContext).reqGetGoldCoinRecord(mContext, tag, req);
	}
}
