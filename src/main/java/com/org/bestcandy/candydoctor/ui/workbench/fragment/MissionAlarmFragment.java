/*
 * Shows the signed-in doctor's paged list of alarm customers, with a banner above it that prompts
 * expert certification when the account status calls for it. onViewCreated builds the list, the
 * adapter and WorkbenchMissionHR, then asks for page 1 and the certification status. onResume
 * resets to page 1 and asks for both again. Each page arrives in WorkbenchMissionRes, which clears
 * the shared alarmCustomerList only on page 1, appends the new rows and reports back to
 * loadMoreLayout. Tapping a row marks its alarm read on the server, relabels the row and opens
 * UserChatActivity for that customer.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.activitys.ExpertCertificationActivity;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetCertificationStatusResbean;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.adapter.WorkbenchMissionAlarmAdapter;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionHR;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetAlarmCustomerListReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.request.ReadWorkMessageReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetAlarmCustomerListResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务---异常Fragment
 */
public class MissionAlarmFragment extends BaseFragment implements LoadMoreLayout.OnLoadListener,AdapterView.OnItemClickListener {
    /**
     * Passed with every workbench request from this fragment as the caller tag.
     */
    private static final String tag = MissionAlarmFragment.class.getSimpleName();

    private View rootView;
    private Context mContext;

    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.register_tips_layout)
    private RelativeLayout register_tips_layout;

    @ViewInject(R.id.missionListView)
    ListView missionListView;
    /**
     * Shared between the adapter and WorkbenchMissionRes: the adapter renders this same list
     * object, so the callback changes it in place and then calls notifyDataSetChanged instead of
     * handing over a new list.
     */
    List<GetAlarmCustomerListResbean.ReturnAlarmCustomer> alarmCustomerList;
    WorkbenchMissionAlarmAdapter workbenchMissionAlarmAdapter;
    private WorkbenchMissionHR workbenchMissionHR;
    /**
     * Rows asked for per page; the same value is given to loadMoreLayout, so the requested size
     * and the layout's page size agree.
     */
    private int pageSize = 15;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // The inflated view is kept across onCreateView calls and inflated only once; injection
        // still runs each time, so the annotated fields point into that cached view.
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
        // WorkbenchMissionRes receives the responses to every request sent through this helper, so
        // the helper must exist before the first reqGetAlarmCustomerList call below.
        workbenchMissionHR = new WorkbenchMissionHR(new WorkbenchMissionRes(), mContext);

        alarmCustomerList = new ArrayList<>();
        workbenchMissionAlarmAdapter = new WorkbenchMissionAlarmAdapter(mContext, alarmCustomerList);
        missionListView.setAdapter(workbenchMissionAlarmAdapter);
        missionListView.setOnItemClickListener(this);

        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setPageSize(pageSize);


        reqGetAlarmCustomerList(1);
        reqGetCertificationStatus();
    }

    @Override
    public void onLoadMore(int currentPage) {
        reqGetAlarmCustomerList(currentPage);
    }

    /**
     * Builds a paged request from the stored token, currentPage (1-based, as the calls with 1
     * show) and pageSize, then sends it; the result arrives later in WorkbenchMissionRes.
     */
    private void reqGetAlarmCustomerList(int currentPage) {
        GetAlarmCustomerListReqBean req = new GetAlarmCustomerListReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setPageNo(currentPage);
        req.setPageSize(pageSize);
        workbenchMissionHR.reqGetAlarmCustomerList(mContext,tag,req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Resetting the layout to page 1 before the request makes the success callback clear the
        // old rows instead of appending page 1 after them.
        loadMoreLayout.setCurrentPage(1);
        reqGetAlarmCustomerList(1);
        reqGetCertificationStatus();
    }

    class WorkbenchMissionRes extends WorkbenchMissionInterface{
        @Override
        public void getAlarmCustomerListSuccess(GetAlarmCustomerListResbean resbean) {
            super.getAlarmCustomerListSuccess(resbean);
            // The page is read from the layout when the response arrives: page 1 replaces the list
            // and later pages append, e.g. 15 rows on page 1 and then 7 on page 2 leave 22 rows.
            if(loadMoreLayout.getCurrentPage()==1){
                alarmCustomerList.clear();
            }

            alarmCustomerList.addAll(resbean.getResult());

            workbenchMissionAlarmAdapter.notifyDataSetChanged();

            // 通知下拉控件加载完成
            loadMoreLayout.loadMoreComplete(resbean.getResult().size());
        }

        @Override
        public void onFail(String errorMessage) {
            // Both failure paths only clear the loading flag so that another load-more can start;
            // rows already shown are kept.
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            loadMoreLayout.setLoading(false);
        }
    }

    /**
     * Sends a token-only request through a new PersonHR on each call; the tag here is the host
     * activity's class name, not this fragment's tag.
     */
    private void reqGetCertificationStatus() {
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(getActivity()).getToken());
        new PersonHR(new AuthenticationRRes(), getActivity()).reqGetCertificationStatus(getActivity(), getActivity().getClass().getSimpleName(), req);
    }
    class AuthenticationRRes extends PersonInterface {
        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }

        @Override
        public void getCertificationStatusSuccess(GetCertificationStatusResbean resbean) {
            super.getCertificationStatusSuccess(resbean);
            // Only the statuses "0" and "-1" show the banner and make it open
            // ExpertCertificationActivity; any other value hides it.
            if (resbean.getCertificationStatus().getStatus().equals("0") || resbean.getCertificationStatus().getStatus().equals("-1")) {
                register_tips_layout.setVisibility(View.VISIBLE);
                register_tips_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentAuthentication = new Intent(getActivity(), ExpertCertificationActivity.class);
                        getActivity().startActivity(intentAuthentication);
                    }
                });
            } else {
                register_tips_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the list size are ignored, so get never reads past the end.
        if(position < alarmCustomerList.size()){
            GetAlarmCustomerListResbean.ReturnAlarmCustomer alarmCustomer = alarmCustomerList.get(position);

            // Marks the alarm read on the server, then relabels only this row's view; the entry in
            // alarmCustomerList is left unchanged.
            setHasReadAlarmMsg(alarmCustomer.getAlarmId());

            ((TextView)view.findViewById(R.id.workbench_mission_single_item_right_tv)).setText("已查看");
            ((TextView)view.findViewById(R.id.workbench_mission_single_item_right_tv)).setBackgroundResource(R.drawable.state_done);
            String  recordType = alarmCustomer.getRecordType();

            Intent intent = new Intent(mContext, UserChatActivity.class);
            // The chat screen gets the customer's mobile number as userId, the chat id, chatType
            // 1, an empty name and the alarm's record type.
            intent.putExtra("userId",alarmCustomer.getCustomerMobile());
            intent.putExtra("emChatId",alarmCustomer.getCustomerEmChatId());
            intent.putExtra("chatType", 1);
            intent.putExtra("userName", "");
            intent.putExtra("recordType", recordType);
            mContext.startActivity(intent);
        }
    }

    /**
     * The result is routed to WorkbenchMissionRes, which overrides no success method for this
     * call, though its failure handlers still reset the loading flag.
     */
    private void setHasReadAlarmMsg(String id) {
        ReadWorkMessageReqBean req = new ReadWorkMessageReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setAlarmId(id);
        workbenchMissionHR.reqSetReadWorkbenchAlarmMessage(mContext,tag,req);
    }
}
