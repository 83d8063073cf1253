/*
 * Shows the shipping progress of one order. It reads orderId from the starting intent and sends a
 * logistics query with the user's token. On success it fills in the courier number and current
 * state and builds a vertical timeline. The RecyclerView is prepared in initCommonView before the
 * query is sent, because the success callback sets the timeline adapter on it. Both failure
 * callbacks do nothing, so after an error the screen keeps its initial layout.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.adapters.TimeLineAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.LogisticsBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.LogisticsResponseBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.models.TimeLineModel;
import com.org.bestcandy.candydoctor.ui.shop.request.GetDeleteOrderReqBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends BaseActivity {

    private static final String tag = LogisticsActivity.class.getSimpleName();
    private RecyclerView recycler;
    ShopHR shopHR;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.tv_goods_no)
    private TextView tv_goods_no;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;

    private String orderId = "";

    private void initOrderId() {
        // shopHR is created here, just before the request that uses it, with an RRes that receives
        // the query result.
        shopHR = new ShopHR(new RRes(), mContext);
        Intent intent = getIntent();
        // Precondition: the starting intent must carry extras holding "orderId"; a missing bundle
        // makes getString throw.
        Bundle bundle = intent.getExtras();
        orderId = bundle.getString("orderId");
        // A GetDeleteOrderReqBean carries the token and order id for the logistics query.
        GetDeleteOrderReqBean reqBean = new GetDeleteOrderReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setOrderId(orderId);
        shopHR.reqQueryLogistics(mContext, tag, reqBean);
    }

    class RRes extends ShopInterface {

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void queryLogisticsSuccess(LogisticsResponseBean resbean) {
            super.queryLogisticsSuccess(resbean);
            LogisticsResponseBean logisticsData;
            logisticsData = resbean;
            tv_goods_no.setText(logisticsData.getResult().getCourierNumber());
            tv_status.setText(logisticsData.getResult().getCurrentState());
            // length stays 0 when the data list is null or empty, so the loop is skipped and an
            // empty adapter is set.
            int length = 0;
            List<TimeLineModel> models = new ArrayList<>();
            if (logisticsData.getResult().getData() != null && !logisticsData.getResult().getData().isEmpty()) {
                length = logisticsData.getResult().getData().size();
            }
            for (int i = 0; i < length; i++) {
                // Each entry becomes one timeline row with its text and time, in the order the
                // response lists them.
                models.add(new TimeLineModel(logisticsData.getResult().getData().get(i).getContext(), logisticsData.getResult().getData().get(i).getTime()));
            }
            TimeLineAdapter adapter = new TimeLineAdapter(models);
            recycler.setAdapter(adapter);
        }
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
    protected int getContentViewId() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initCommonView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must be set up before initOrderId runs, since the query's success callback sets the
        // adapter on recycler.
        recycler = (RecyclerView) findViewById(R.id.time_line_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        initOrderId();
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }

}
