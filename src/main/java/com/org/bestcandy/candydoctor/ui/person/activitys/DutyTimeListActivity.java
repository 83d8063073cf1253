/*
 * Lists the weekly duty days. initCommonView titles the screen and binds an adapter to an
 * initially empty list, and onResume requests the list from the server every time the screen comes
 * to the foreground. The RRes success callback replaces the list contents in place and notifies
 * the adapter, so the adapter keeps working on the same list object. Failure callbacks leave
 * whatever is currently shown.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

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
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.DutyTimeInterface;
import com.org.bestcandy.candydoctor.ui.person.adapter.DutyTimeListAdapter;
import com.org.bestcandy.candydoctor.ui.person.handrequest.DutyTimeHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetDutyTimeListReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDutyTimeListResbean;

import java.util.ArrayList;
import java.util.List;

public class DutyTimeListActivity extends BaseActivity {

    // 数据源
    String toChatUsername;
    DutyTimeListAdapter dutyTimeListAdapter;
    private List<GetDutyTimeListResbean.DutyList> dutyList;

    private static final String tag = DutyTimeListActivity.class.getSimpleName();

    // 顶部布局
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.fastReplyListView)
    private ListView fastReplyListView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fast_reply_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initCommonView() {
        Intent intent = getIntent();
        if (null != intent) {
            toChatUsername = intent.getStringExtra("toChatUsername");
        }
        interrogation_header_name_tv.setText("服务设置");
        // The adapter holds this exact list, so later updates must mutate it rather than assign a
        // new list.
        dutyList = new ArrayList<GetDutyTimeListResbean.DutyList>();
        dutyTimeListAdapter = new DutyTimeListAdapter(mContext, dutyList);
        fastReplyListView.setAdapter(dutyTimeListAdapter);
    }

    private void reqGetDutyTimeList() {
        GetDutyTimeListReqBean getDutyTimeListReqBean = new GetDutyTimeListReqBean();
        getDutyTimeListReqBean.setToken(new SharePref(mContext).getToken());
        new DutyTimeHR(new RRes(), mContext).reqGetDutyTimeList(mContext, tag, getDutyTimeListReqBean);
    }

    class RRes extends DutyTimeInterface {
        @Override
        public void getDutyTimeListSuccess(GetDutyTimeListResbean getDutyTimeListResbean) {
            super.getDutyTimeListSuccess(getDutyTimeListResbean);
            // An empty response keeps the previously shown days instead of clearing the screen.
            if (!getDutyTimeListResbean.getDutyList().isEmpty()) {
                dutyList.clear();
                dutyList.addAll(getDutyTimeListResbean.getDutyList());
                dutyTimeListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Errors are ignored; the list keeps its last contents.
         */
        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }


    @Override
    protected void onResume() {
        // Requesting here rather than once at creation reloads the days on first display and on
        // every return to this screen.
        reqGetDutyTimeList();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
