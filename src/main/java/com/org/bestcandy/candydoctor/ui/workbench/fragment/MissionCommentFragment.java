/*
 * Shows a paged list of customers from the review-customer request; tapping one opens
 * MonthlyReportListActivity for that customer's mobile number. onViewCreated wires up the adapter
 * and WorkbenchMissionHR and requests page 1, and LoadMoreLayout calls onLoadMore for later pages.
 * CommentRes fills the shared list, clears it only when the layout is on page 1, and reports how
 * many rows came back. onResume does not reload, so the list only grows through load-more while
 * the view lives.
 */
package com.org.bestcandy.candydoctor.ui.workbench.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.MonthlyReportListActivity;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.adapter.WorkbenchMissionCommentAdapter;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionHR;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetAlarmCustomerListReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetReviewCustomerListResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务---评价Fragment
 */
public class MissionCommentFragment extends BaseFragment implements LoadMoreLayout.OnLoadListener,AdapterView.OnItemClickListener {
    private static final String tag = MissionCommentFragment.class.getSimpleName();

    /**
     * Inflated once and reused on later onCreateView calls; injection is repeated each time so the
     * fields point into this cached view.
     */
    private View rootView;
    private Context mContext;

    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.missionListView)
    ListView missionListView;
    /**
     * The adapter renders this same list object, so CommentRes changes it in place before calling
     * notifyDataSetChanged.
     */
    List<GetReviewCustomerListResbean.ReturnGetReviewCustomerList> returnGetReviewCustomerLists;
    WorkbenchMissionCommentAdapter workbenchMissionCommentAdapter;
    private WorkbenchMissionHR workbenchMissionHR;
    private int pageSize = 15;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_workbench_mission_fragment_layout,null);
        }
        ViewUtils.inject(this, rootView);
        mContext = getActivity();
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // CommentRes must be attached before reqGetReviewCustomerList runs, because every response
        // through this helper is delivered to it.
        workbenchMissionHR = new WorkbenchMissionHR(new CommentRes(), mContext);

        returnGetReviewCustomerLists = new ArrayList<>();
        workbenchMissionCommentAdapter = new WorkbenchMissionCommentAdapter(mContext,returnGetReviewCustomerLists);
        missionListView.setAdapter(workbenchMissionCommentAdapter);
        missionListView.setOnItemClickListener(this);

        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setPageSize(pageSize);

        // Only the initial page is requested here; the onResume below does not repeat it.
        reqGetReviewCustomerList(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onLoadMore(int currentPage) {
        reqGetReviewCustomerList(currentPage);
    }
    /**
     * The alarm-list request bean is reused, since only the token, the page number and the page
     * size are sent; responses come back in CommentRes.
     */
    private void reqGetReviewCustomerList(int currentPage) {
        GetAlarmCustomerListReqBean req = new GetAlarmCustomerListReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setPageNo(currentPage);
        req.setPageSize(pageSize);
        workbenchMissionHR.reqGetReviewCustomerList(mContext,tag,req);
    }

    class CommentRes extends WorkbenchMissionInterface{
        @Override
        public void getReviewCustomerListSuccess(GetReviewCustomerListResbean resbean) {
            super.getReviewCustomerListSuccess(resbean);
            // The page is read from the layout at response time: page 1 replaces the rows and
            // later pages append, e.g. 15 rows and then 4 leave 19.
            if(loadMoreLayout.getCurrentPage()==1){
                returnGetReviewCustomerLists.clear();
            }

            returnGetReviewCustomerLists.addAll(resbean.getResult());
            workbenchMissionCommentAdapter.notifyDataSetChanged();

            // 通知下拉控件加载完成
            loadMoreLayout.loadMoreComplete(resbean.getResult().size());;
        }

        @Override
        public void onFail(String errorMessage) {
            // Failures only clear the loading flag so that load-more can be tried again; the rows
            // already shown stay.
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            loadMoreLayout.setLoading(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size are skipped, so get stays in range; only the
        // customer's mobile number is passed on.
        if(position < returnGetReviewCustomerLists.size()){
            Intent intentMonthlyReports = new Intent(mContext, MonthlyReportListActivity.class);
            intentMonthlyReports.putExtra("customerMobile", returnGetReviewCustomerLists.get(position).getCustomerMobile());
            startActivity(intentMonthlyReports);
        }
    }
}
