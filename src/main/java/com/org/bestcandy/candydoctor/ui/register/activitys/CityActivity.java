/*
 * Lists the cities of one province so the user can pick one and go on to choose a hospital there.
 * The province id arrives as the "areaCid" extra and is sent with the stored token in a city-list
 * request. The success callback refills the list the adapter shows. Tapping a city opens
 * HospitalActivity for result, with that city's id as "areaCid". When that screen returns under
 * request code 20, its data is passed back to this activity's caller under the same code, and the
 * current activity is removed through the application.
 */
package com.org.bestcandy.candydoctor.ui.register.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.register.RegisterInterface;
import com.org.bestcandy.candydoctor.ui.register.adapter.CityAdapter;
import com.org.bestcandy.candydoctor.ui.register.handrequest.RegisterHR;
import com.org.bestcandy.candydoctor.ui.register.request.GetCityListReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.GetCityListResbean;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    TextView interrogation_header_name_tv;
    @ViewInject(R.id.cityListView)
    private ListView cityListView;
    private CityAdapter cityAdapter;
    private Context context;
    private List<GetCityListResbean.CityList> cityList;
    private String tag;
    private String cid;
    private boolean isRegist = false;
    private String hosCid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = CityActivity.this;
        tag = CityActivity.class.getSimpleName();
        // The province id sent in sendReqData; it is read before init() because init starts the
        // request.
        cid = getIntent().getStringExtra("areaCid");
        isRegist = getIntent().getBooleanExtra("isRegist", false);
        hosCid = getIntent().getStringExtra("hosCid");

        init();
    }

    private void init() {
        // The adapter is built over this same list object, so the callback can refill it in place
        // and only notify the adapter; replacing the list would leave the adapter showing the old
        // one.
        cityList = new ArrayList<GetCityListResbean.CityList>();
        cityAdapter = new CityAdapter(context, cityList);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(this);

        interrogation_header_back_iv.setOnClickListener(this);

        sendReqData();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_city;
    }

    private void sendReqData() {
        GetCityListReqBean req = new GetCityListReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setProvinceId(cid);
        // Results arrive later in RRes.getCityListSuccess; failures go to onFail or onSysFail,
        // which leave the list unchanged.
        new RegisterHR(new RRes(), mContext).reqGetCiytList(mContext, tag, req);
    }

    class RRes extends RegisterInterface {

        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }

        @Override
        public void getCityListSuccess(GetCityListResbean resbaen) {
            super.getCityListSuccess(resbaen);
            // Clear rather than replace so the list stays the one the adapter holds; the new-list
            // branch only runs if the list was never built.
            if (cityList != null) {
                cityList.clear();
            } else {
                cityList = new ArrayList<GetCityListResbean.CityList>();
            }
            cityList.addAll(resbaen.getCityList());
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 20 matches the request code used in onItemClick; the result code is not checked, so
        // whatever HospitalActivity returns, including null data, is forwarded under code 20
        // before the current activity is removed.
        if (requestCode == 20) {
            setResult(20, data);
            ChiSugarApplication.getApplication().deleteActivity(ChiSugarApplication.getApplication().currentActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, HospitalActivity.class);
        // position indexes the same list the adapter draws, so it maps straight to the tapped
        // city.
        intent.putExtra("areaCid", cityList.get(position).getCityId());
        startActivityForResult(intent, 20);
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("城市");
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
}
