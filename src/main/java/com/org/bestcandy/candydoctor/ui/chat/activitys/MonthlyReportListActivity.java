/*
 * Shows one customer's monthly reports in pages of 10, fetched through CustomerInfoHR and
 * delivered to an RRes callback. The first page is requested from initCommonView. Pull-to-refresh
 * resets the load-more layout to page 1 and requests page 1 again, while scrolling to the end
 * requests the page number supplied by LoadMoreLayout. RRes replaces the list when the current
 * page is 1 and appends otherwise, then ends both loading indicators. Tapping a row opens
 * MonthReportDetailActivity for that report.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MonthlyReportListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetMonthReportListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetMonthReportListResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 月度报告列表
 */
public class MonthlyReportListActivity extends BaseActivity implements LoadMoreLayout.OnLoadListener,  PullToRefreshView.OnHeaderRefreshListener {
	private static final String tag = MonthlyReportListActivity.class.getSimpleName();
	private List<GetMonthReportListResbean.MonthReport> reportList;
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.monthly_reports_ListView)
    private ListView monthly_reports_ListView;
	/**
	 * Draws from reportList, which is changed in place and then refreshed with
	 * notifyDataSetChanged.
	 */
	MonthlyReportListAdapter reportListAdapter;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	@ViewInject(R.id.pull_refresh_view)
	PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.listview)
    private ListView listview;

    String customerMobile="";
    
    @Override
    protected int getContentViewId() {
        return R.layout.activity_monthly_reports_list;
    }

    @Override
    protected int getHeadViewId() {
	    return R.layout.layout_default_head;
    }

    @Override
    protected void initCommonView() {
        reportList = new ArrayList<>();
    	interrogation_header_name_tv.setText("月度报告");
		reportListAdapter=new MonthlyReportListAdapter(mContext,reportList);
		monthly_reports_ListView.setAdapter(reportListAdapter);
        initListener();
		pullToRefreshView.setOnHeaderRefreshListener(this);
		// Must stay equal to the page size sent in each request (10).
		loadMoreLayout.setPageSize(10);
		loadMoreLayout.setOnLoadListener(this);
		// Read before the first request, because every request carries it.
		customerMobile=getIntent().getStringExtra("customerMobile");
		reqGetMonthReportList(1);
		
    }

    private void reqGetMonthReportList(int pageNO) {
		GetMonthReportListReqBean req=new GetMonthReportListReqBean();
		req.setCustomerMobile(customerMobile);
		req.setToken(new SharePref(mContext).getToken());
		req.setPageSize(10);
		req.setPageNo(pageNO);
        // A new RRes is created for each request.
        new CustomerInfoHR(new RRes(),mContext).reqGetMonthReportList(mContext,tag,req);

	}

	@Override
	public void onLoadMore(int currentPage) {
		reqGetMonthReportList(currentPage);

	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The page is reset before the request so that RRes, which checks the current page, clears
		// the list instead of appending to it.
		loadMoreLayout.setCurrentPage(1);
		reqGetMonthReportList(1);

	}

	class  RRes extends CustomerInfoInterface{
		@Override
		public void getMonthReportListSuccess(GetMonthReportListResbean resbean) {
			super.getMonthReportListSuccess(resbean);
			// Whether to replace the list depends on loadMoreLayout's current page when the
			// response arrives. After a refresh the page is 1, so a reply with 10 rows replaces
			// the list with those 10.
			if (loadMoreLayout.getCurrentPage()==1){
				reportList.clear();
			}
			reportList.addAll(resbean.getList());
			// The number of rows in this page is passed on to loadMoreLayout.
			loadMoreLayout.loadMoreComplete(resbean.getList().size());
			// Called on every success because the request may have come from either the
			// pull-to-refresh or the load-more control.
			pullToRefreshView.onHeaderRefComplete();
			reportListAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFail(String errorMessage) {
			// On failure both indicators are stopped and reportList is left unchanged.
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}
	}




	protected void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        monthly_reports_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext,MonthReportDetailActivity.class);
                // The row position is used directly as an index into reportList, which matches the
                // adapter's order.
                intent.putExtra("yearMonth",reportList.get(position).getMonth());
                intent.putExtra("reportId",reportList.get(position).getReportId());
                intent.putExtra("customerMobile",customerMobile);
				mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, and then the header back button closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
