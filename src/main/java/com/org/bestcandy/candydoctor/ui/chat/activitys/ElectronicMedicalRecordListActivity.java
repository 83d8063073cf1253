/*
 * Fetches one customer's service records and lists them. initCommonView reads the "toChatUsername"
 * extra, titles the header, and attaches an empty list to a CustomerServiceRecordListAdapter. It
 * then requests page 1 with size 1000, the saved token, and that extra as the customer mobile. The
 * inner RRes callback refills the adapter's list in place and notifies it. Failures are ignored,
 * leaving the list unchanged.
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
import com.org.bestcandy.candydoctor.ui.chat.adapter.CustomerServiceRecordListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetCustomerServiceRecordReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetCustomerServiceRecordResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ElectronicMedicalRecordListActivity extends BaseActivity {
    private static final String tag = ElectronicMedicalRecordListActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.fastReplyListView)
    private ListView fastReplyListView;
    CustomerServiceRecordListAdapter customerServiceRecordListAdpater;
    /**
     * This is the single list given to the adapter; RRes only clears and refills it, so no
     * reassignment can detach it from the adapter.
     */
    private List<GetCustomerServiceRecordResbean.ServiceList> recordList;
    /**
     * Filled from the "toChatUsername" extra and sent as the customer mobile; it is null without
     * that extra.
     */
    String toChatUsername;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fast_reply_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It touches an injected view, so it must come after super.onCreate.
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
        interrogation_header_name_tv.setText("服务记录");
        recordList = new ArrayList<>();
        customerServiceRecordListAdpater = new CustomerServiceRecordListAdapter(mContext, recordList);
        fastReplyListView.setAdapter(customerServiceRecordListAdpater);
        reqGetCustomerServiceRecordList();
    }

    private void reqGetCustomerServiceRecordList() {
        GetCustomerServiceRecordReqBean req = new GetCustomerServiceRecordReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setPageNo(1);
        // One call for up to 1000 records; later pages are never fetched.
        req.setPageSize(1000);
        req.setCustomerMobile(toChatUsername);
        // Each request gets its own callback, which writes into this activity's list and adapter.
        CustomerInfoHR hr = new CustomerInfoHR(new RRes(), mContext);
        hr.reqGetCustomerServiceRecord(mContext, tag, req);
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
        public void getCustomerServiceRecordSuccess(GetCustomerServiceRecordResbean resbean) {
            super.getCustomerServiceRecordSuccess(resbean);
            // An empty result does not clear the list, so older entries stay visible.
            if (!resbean.getServiceList().isEmpty()) {
                recordList.clear();
                recordList.addAll(resbean.getServiceList());
                customerServiceRecordListAdpater.notifyDataSetChanged();
            }
        }

        /**
         * Errors here and in onSysFail are dropped without any message or list change.
         */
        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }
}
