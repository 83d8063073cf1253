/*
 * Loads one customer's medication reminder records into a list. initCommonView takes the
 * "toChatUsername" extra, titles the header, and binds an empty list to the adapter. It then
 * issues one request with the stored token, page 1 and page size 1000, passing that extra as the
 * customer mobile. The nested RRes callback copies the returned records into that same list and
 * notifies the adapter. Failure callbacks do nothing, so the list keeps its previous state.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.DrugRemindRecordListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetDrugRemindRecordReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDrugRemindRecordResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DrugRemindRecordListActivity extends BaseActivity {
    private static final String tag = DrugRemindRecordListActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.fastReplyListView)
    private ListView fastReplyListView;
    DrugRemindRecordListAdapter drugRemindRecordListAdpater;
    /**
     * This list is given to the adapter once and then only cleared and refilled by RRes, never
     * reassigned.
     */
    private List<GetDrugRemindRecordResbean.RecordList> recordList;
    /**
     * Holds the "toChatUsername" extra, which becomes the request's customer mobile; it is null
     * when the extra is missing.
     */
    String toChatUsername;

    int mPosition = -1;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_fast_reply_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the injected back-arrow view, so it must run after super.onCreate.
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListener() {
        //toolbar click
        interrogation_header_back_iv.setOnClickListener(this);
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
        Intent intent = getIntent();
        if (intent != null) {
            toChatUsername = intent.getStringExtra("toChatUsername");
        }
        interrogation_header_name_tv.setText("用药记录");
        recordList = new ArrayList<>();
        drugRemindRecordListAdpater = new DrugRemindRecordListAdapter(mContext, recordList);
        fastReplyListView.setAdapter(drugRemindRecordListAdpater);
        reqGetDrugRemindRecord();
    }

    private void reqGetDrugRemindRecord() {
        GetDrugRemindRecordReqBean req = new GetDrugRemindRecordReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setPageNo(1);
        // A single request capped at 1000 records; no paging beyond page 1 is ever done here.
        req.setPageSize(1000);
        req.setCustomerMobile(toChatUsername);
        // The callback is built fresh for each request and updates this activity's list and
        // adapter directly.
        CustomerInfoHR hr = new CustomerInfoHR(new RRes(), mContext);
        hr.reqGetDrugRemindRecord(mContext, tag, req);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    class RRes extends CustomerInfoInterface {
        @Override
        public void getDrugRemindRecordSuccess(GetDrugRemindRecordResbean resbean) {
            super.getDrugRemindRecordSuccess(resbean);
            // If the server returns no records, the update is skipped and the previously shown
            // records remain.
            if (!resbean.getRecordList().isEmpty()) {
                recordList.clear();
                recordList.addAll(resbean.getRecordList());
                drugRemindRecordListAdpater.notifyDataSetChanged();
            }
        }

        /**
         * Both failure paths ignore the error silently and leave the list unchanged.
         */
        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }
}
