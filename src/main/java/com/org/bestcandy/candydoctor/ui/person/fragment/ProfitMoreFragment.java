/*
 * Shows the user's income: a current figure, a total, and a paged income list under a header that
 * links to withdrawal, withdrawal history and the income rules. Every onResume sends four
 * independent requests. Current income and the income list go through InComeHR with RRes, and
 * total and settleable income go through PersonHR with PersonHRRess. Each response updates only
 * its own views. Paging works as on the coin-record screen: page 1 replaces the rows, and later
 * pages requested from onLoadMore append. The withdraw click forwards whatever text
 * profit_number_tv shows at that moment.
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
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.person.InComeInterface;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.activitys.ProfitHistoryListActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ShouyiGuizeActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.WithDrawCrashActivity;
import com.org.bestcandy.candydoctor.ui.person.adapter.MoreProfitAdapter;
import com.org.bestcandy.candydoctor.ui.person.handrequest.InComeHR;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetIncomeListReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCanSettleMentInComeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCurrentIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetIncomeListResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetTotalIncomeResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfitMoreFragment extends BaseFragment implements View.OnClickListener, LoadMoreLayout.OnLoadListener {
	private static final String tag = ProfitMoreFragment.class.getSimpleName();
	private Context mContext;
	private View rootView;
	private TextView shouyiguize_tv;
	private TextView profit_number_tv, leijishouyi_tv;
	TextView integral_exchange_history_tv, withdraw_crash_tv;
	@ViewInject(R.id.profit_more_ListView)
	private ListView profit_more_ListView;
	MoreProfitAdapter moreProfitAdapter;
	List<GetIncomeListResbean.IncomeList> list;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	LayoutInflater mLayoutInflater;
	View mHeadView = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initListeners();
	}

	private void initView() {
		mLayoutInflater = LayoutInflater.from(mContext);
		list = new ArrayList<GetIncomeListResbean.IncomeList>();
		initHeadView();

	}

	private void initHeadView() {
		mHeadView = mLayoutInflater.inflate(R.layout.fragment_profit_header_layout2, null);
		// The header is attached before setAdapter, which ListView requires on releases before API
		// 19.
		profit_more_ListView.addHeaderView(mHeadView);
		integral_exchange_history_tv = (TextView) mHeadView.findViewById(R.id.integral_exchange_history_tv);
		withdraw_crash_tv = (TextView) mHeadView.findViewById(R.id.withdraw_crash_tv);
		profit_number_tv = (TextView) mHeadView.findViewById(R.id.profit_number_tv);
		leijishouyi_tv = (TextView) mHeadView.findViewById(R.id.leijishouyi_tv);
		// These labels, set in code, replace the text the header layout gives these views.
		withdraw_crash_tv.setText("提现");
		integral_exchange_history_tv.setText("提现记录");
		shouyiguize_tv = (TextView) mHeadView.findViewById(R.id.shouyiguize_tv);
		Drawable draw1 = getResources().getDrawable(R.drawable.income_rule_bluexhdpi);
		draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight()); // 必须设置图片大小，否则不显示
		shouyiguize_tv.setCompoundDrawables(null, draw1, null, null);
		Drawable draw2 = getResources().getDrawable(R.drawable.gift_bluexhdpi);
		draw2.setBounds(0, 0, draw2.getMinimumWidth(), draw2.getMinimumHeight()); // 必须设置图片大小，否则不显示
		withdraw_crash_tv.setCompoundDrawables(null, draw2, null, null);
		Drawable draw3 = getResources().getDrawable(R.drawable.history_bluexhdpi);
		draw3.setBounds(0, 0, draw3.getMinimumWidth(), draw3.getMinimumHeight()); // 必须设置图片大小，否则不显示
		integral_exchange_history_tv.setCompoundDrawables(null, draw3, null, null);
		// The adapter holds the same list instance that RRes later clears and fills, so the field
		// must not be reassigned.
		moreProfitAdapter = new MoreProfitAdapter(mContext, list, false);
		profit_more_ListView.setAdapter(moreProfitAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_profit_more_layout, null);
		}
		ViewUtils.inject(this, rootView);
		mContext = getActivity();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		reqGetCurrentIncome();
		// The page is reset before the list request so the success handler clears the old rows
		// instead of appending to them.
		loadMoreLayout.setCurrentPage(1);
		reqGetIncomeList(1);
		reqGetCanSettleMentIncome();
		reqGetTotalIncom();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initListeners() {
		integral_exchange_history_tv.setOnClickListener(this);
		withdraw_crash_tv.setOnClickListener(this);
		shouyiguize_tv.setOnClickListener(this);
		loadMoreLayout.setOnLoadListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_crash_tv:
			Intent withdrawIntent = new Intent(mContext, WithDrawCrashActivity.class);
			// Forwards the displayed CharSequence. Until getCurrentIncomeSuccess has run, this is
			// the layout's text or the text from an earlier visit.
			withdrawIntent.putExtra("profit_number_tv", profit_number_tv.getText());
			mContext.startActivity(withdrawIntent);
			break;
		case R.id.integral_exchange_history_tv:
			Intent intent = new Intent(mContext, ProfitHistoryListActivity.class);
			intent.putExtra("profit_history", 2);
			mContext.startActivity(intent);
			break;
		case R.id.shouyiguize_tv:
			Intent intentShouyiGuize = new Intent(mContext, ShouyiGuizeActivity.class);
			// IntegralProfitFragment opens the same rules activity with true; this screen passes
			// false.
			intentShouyiGuize.putExtra("isIntegral", false);
			mContext.startActivity(intentShouyiGuize);
			break;
		}
	}

	class RRes extends InComeInterface {
		@Override
		public void getCurrentIncomeSuccess(GetCurrentIncomeResbean resbean) {
			super.getCurrentIncomeSuccess(resbean);
			profit_number_tv.setText(resbean.getCurrentIncome());
		}

		@Override
		public void getIncomeListSuccess(GetIncomeListResbean resbean) {
			super.getIncomeListSuccess(resbean);
			// A null response or null list leaves both the rows and the loading state as they
			// were.
			if (resbean != null && resbean.getIncomeList() != null) {
				if (loadMoreLayout.getCurrentPage() == 1)
					list.clear();
				list.addAll(resbean.getIncomeList());
				moreProfitAdapter.notifyDataSetChanged();
				// Reports how many rows this page delivered, out of a page size of 10.
				loadMoreLayout.loadMoreComplete(resbean.getIncomeList().size());
			}
		}

		@Override
		public void onFail(String errorMessage) {
			// Clears the loading flag so scrolling can trigger another attempt; existing rows
			// remain.
			loadMoreLayout.setLoading(false);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			loadMoreLayout.setLoading(false);
		}
	}

	public void reqGetCurrentIncome() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		new InComeHR(new RRes(), mContext).reqGetCurrentIncome(mContext, tag, req);
	}

	public void reqGetTotalIncom() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		new PersonHR(new PersonHRRess(), mContext).reqGetTotalIncome(mContext, tag, req);
	}

	/**
	 * Handles the PersonHR responses for the total and the settleable income. Its failure
	 * callbacks do nothing, so the header keeps its previous text on error.
	 */
	class PersonHRRess extends PersonInterface {

		@Override
		public void getTotalIncome(GetTotalIncomeResbean resbean) {
			super.getTotalIncome(resbean);
			// For example, a total of "120.5" is shown as 累计收益120.5元.
			leijishouyi_tv.setText("累计收益" + resbean.getTotalIncome() + "元");
		}

		@Override
		public void getCanSettleMentIncome(GetCanSettleMentInComeResbean resbean) {
			super.getCanSettleMentIncome(resbean);
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

	}

	private void reqGetCanSettleMentIncome() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		new PersonHR(new PersonHRRess(), mContext).reqGetCanSettlementIncome(mContext, tag, req);

	}

	@Override
	public void onLoadMore(final int currentPage) {
		// Page numbers after the first come from LoadMoreLayout.
		reqGetIncomeList(currentPage);
	}

	public void reqGetIncomeList(int pageNO) {
		GetIncomeListReqBean req = new GetIncomeListReqBean();
		req.setPageNo(pageNO);
		// Ten rows per page, matching the count reported to LoadMoreLayout on success.
		req.setPageSize(10);
		req.setToken(new SharePref(mContext).getToken());
		// A new InComeHR and RRes pair is created for each page request.
		new InComeHR(new RRes(), mContext).reqGetInComeList(mContext, tag, req);
	}

}
