/*
 * Lists the doctor's service packages in a ListView through ServicePackageAdapter. The adapter is
 * handed the mPackageList instance once. Each reply therefore clears and refills that same list
 * and then notifies the adapter, rather than replacing the list. The list is requested again on
 * every onResume, so coming back from another screen shows fresh data. The "singleChoice" extra,
 * false by default, is only passed on to the adapter.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.adapter.ServicePackageAdapter;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorPackageListResbean;

import java.util.ArrayList;
import java.util.List;

/**
*  套餐定价列表界面
 *
*/
public class ServicePackageListActivity extends BaseActivity {


    private static final String tag = ServicePackageListActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.servicePackageListView)
    private ListView servicePackageListView;
    ServicePackageAdapter mAdapter;
    private boolean singleChoice;
    private List<GetDoctorPackageListResbean.PackageList> mPackageList;
    private PersonHR mPersonHR;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_package_listview;
    }

    @Override
    protected void initCommonView() {
        // Created before the adapter and the callback so that both work on one shared list.
        mPackageList = new ArrayList<>();
        mPersonHR = new PersonHR(new RRes(),mContext);
        // 列表是否为单选模式
        singleChoice = getIntent().getBooleanExtra("singleChoice",false);

        interrogation_header_name_tv.setText("套餐定价");
        mAdapter = new ServicePackageAdapter(mContext,mPackageList,singleChoice);


        servicePackageListView.setAdapter(mAdapter);
        initListener();

    }

    protected void initListener() {
        //返回按钮
        interrogation_header_back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }


    private void reqDoctorPackageList() {
        OnlyNeedTokenReqBean onlyNeedTokenReqBean = new OnlyNeedTokenReqBean();
        onlyNeedTokenReqBean.setToken(new SharePref(mContext).getToken());
        mPersonHR.reqGetDoctorPackageList(mContext, tag, onlyNeedTokenReqBean);
    }

    @Override
    protected void onResume() {
        // The request goes out before super.onResume; it is also the first load, since
        // initCommonView sends none.
        reqDoctorPackageList();
        super.onResume();
    }
    private class RRes extends PersonInterface{
        @Override
        public void getDoctorPackageListSuccess(GetDoctorPackageListResbean resbean) {
            super.getDoctorPackageListSuccess(resbean);
            // Clearing before addAll keeps a repeated onResume from duplicating rows.
            mPackageList.clear();
            mPackageList.addAll(resbean.getPackageList());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }

}
