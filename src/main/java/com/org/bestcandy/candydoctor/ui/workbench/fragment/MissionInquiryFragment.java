/*
 * Shows a paged list of customers from the physician-visits request; tapping one opens
 * UserChatActivity with that customer. onViewCreated creates the shared list, the adapter and
 * WorkbenchMissionHR, then requests page 1, and LoadMoreLayout drives later pages through
 * onLoadMore. InquiryRes clears the list only when the layout is on page 1, appends each page,
 * refreshes the adapter and reports the row count back to the layout. Failures just end the
 * loading state.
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
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.adapter.WorkbenchMissionInquiryAdapter;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionHR;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetAlarmCustomerListReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetPhysicianVisitsCustomerListResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务---咨询Fragment
 */
public class MissionInquiryFragment extends BaseFragment implements LoadMoreLayout.OnLoadListener ,AdapterView.OnItemClickListener{
    private static final String tag = MissionInquiryFragment.class.getSimpleName();

    private View rootView;
    private Context mContext;

    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.missionListView)
    ListView missionListView;

    WorkbenchMissionInquiryAdapter workbenchMissionInquiryAdapter;
    /**
     * Null until onViewCreated; after that the adapter and InquiryRes share this same list object.
     */
    List<GetPhysicianVisitsCustomerListResbean.ReturnPhysicianVisitsCustomerList> list = null;
    WorkbenchMissionHR workbenchMissionHR = null;
    /**
     * Sent as the page size of each request and also given to loadMoreLayout, so both use the same
     * size.
     */
    int pageSize = 15;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // The root view is inflated only once and reused; injection runs on every call, so the
        // fields point into that cached view.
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

        list = new ArrayList<>();
        workbenchMissionInquiryAdapter = new WorkbenchMissionInquiryAdapter(mContext, list);
        missionListView.setAdapter(workbenchMissionInquiryAdapter);
        // Created after the adapter but before the first request below, since InquiryRes receives
        // that request's response and writes into list.
        workbenchMissionHR = new WorkbenchMissionHR(new InquiryRes(), mContext);

        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setPageSize(pageSize);
        missionListView.setOnItemClickListener(this);

        // Only page 1 is requested here; onResume does not reload.
        reqGetPhysicianVisitsCustomerList(1);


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
        reqGetPhysicianVisitsCustomerList(currentPage);
    }
    /**
     * Reuses the alarm-list request bean to send the token, the page number and the page size; the
     * response is handled in InquiryRes.
     */
    private void reqGetPhysicianVisitsCustomerList(int currentPage) {
        GetAlarmCustomerListReqBean req = new GetAlarmCustomerListReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setPageNo(currentPage);
        req.setPageSize(pageSize);

        workbenchMissionHR.reqGetPhysicianVisitsCustomerList(mContext,tag,req);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size are ignored, so get never goes out of range.
        if(position < list.size()){
            GetPhysicianVisitsCustomerListResbean.ReturnPhysicianVisitsCustomerList bean = list.get(position);
            String emchatId = bean.getCustomerEmChatId();
            String customerMobile = bean.getCustomerMobile();

            // Opens the chat with chatType 1 and an empty name; unlike the alarm list, no record
            // type is passed.
            Intent intent = new Intent(mContext, UserChatActivity.class);
            intent.putExtra("userId",customerMobile);//手机号
            intent.putExtra("emChatId",emchatId);//环信id
            intent.putExtra("chatType", 1);
            intent.putExtra("userName", "");
            mContext.startActivity(intent);
        }

    }

    class InquiryRes extends WorkbenchMissionInterface{
        @Override
        public void getPhysicianVisitsCustomerListSuccess(GetPhysicianVisitsCustomerListResbean resbean) {
            super.getPhysicianVisitsCustomerListSuccess(resbean);
            // The page is read from the layout when the response arrives: page 1 replaces the list
            // and later pages append, e.g. 15 then 15 then 3 rows give 33.
            if(loadMoreLayout.getCurrentPage()==1){
                list.clear();
            }

            list.addAll(resbean.getResult());

            workbenchMissionInquiryAdapter.notifyDataSetChanged();

            // 通知下拉控件加载完成
            loadMoreLayout.loadMoreComplete(resbean.getResult().size());
        }

        @Override
        public void onFail(String errorMessage) {
            // Both failure callbacks only reset the loading flag so that the next load-more can
            // start; the list is left as it was.
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            loadMoreLayout.setLoading(false);
        }
    }
}
