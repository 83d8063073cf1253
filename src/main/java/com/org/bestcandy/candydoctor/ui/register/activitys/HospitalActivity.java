/*
 * Lists the hospitals of a city whose id arrives as the "areaCid" extra, fetched through
 * RegisterHR into a list shared with HosptialAdapter. Typing in the search box, or tapping search,
 * narrows the list through the adapter's Filter. Tapping a hospital opens
 * HospitalDepartmentActivity for result 20. When that returns, the data is passed back up with
 * result code 20, and the application's current activity is handed to deleteActivity.
 */
package com.org.bestcandy.candydoctor.ui.register.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.register.RegisterInterface;
import com.org.bestcandy.candydoctor.ui.register.adapter.HosptialAdapter;
import com.org.bestcandy.candydoctor.ui.register.handrequest.RegisterHR;
import com.org.bestcandy.candydoctor.ui.register.request.GetHospitalListReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.GetHospitalListResbean;

import java.util.ArrayList;
import java.util.List;

public class HospitalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    TextView interrogation_header_name_tv;

    @ViewInject(R.id.et_search)
    private EditText et_search;

    @ViewInject(R.id.searchlayout)
    private LinearLayout searchlayout;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    @ViewInject(R.id.cityListView)
    private ListView cityListView;
    private String tag;
    private HosptialAdapter hospital;
    /**
     * The adapter holds this same list, so it must be changed in place (clear and addAll) for
     * notifyDataSetChanged to show new data.
     */
    private List<GetHospitalListResbean.HospitalList> hospitalList;
    private Context context;

    /**
     * Read from the intent and sent unchanged; it is null if the extra is absent.
     */
    private String cid;   //每个城市唯一ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, because the adapter and the request both use it.
        context = this;
        tag = HospitalActivity.class.getSimpleName();
        cid = getIntent().getStringExtra("areaCid");
        init();
    }

    private void init() {
        hospitalList = new ArrayList<>();
        hospital = new HosptialAdapter(context, hospitalList);

        cityListView.setAdapter(hospital);
        cityListView.setOnItemClickListener(this);
        //设置过滤器
        cityListView.setTextFilterEnabled(true);

        // BaseActivity supplies the click listener; its onClick runs first, and then the switch in
        // onClick here.
        interrogation_header_back_iv.setOnClickListener(this);
        tv_search.setOnClickListener(this);


        sendReqData();

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change using the trimmed text. A blank query passes null, which
                // the adapter's Filter treats as it sees fit.
                ListAdapter adapter = cityListView.getAdapter();
                if (adapter instanceof Filterable) {
                    Filterable filterable = (Filterable) adapter;
                    Filter filter = filterable.getFilter();
                    if (s.toString().trim() != null && s.toString().trim().length() != 0) {
                        filter.filter(s.toString().trim());
                    } else {
                        filter.filter(null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_city;
    }

    private void sendReqData() {
        GetHospitalListReqBean req = new GetHospitalListReqBean();
        SharePref prf = new SharePref(mContext);
        // The token comes from SharePref, and the city from the intent extra.
        req.setToken(prf.getToken());
        req.setCityId(cid);
        new RegisterHR(new RRes(), mContext).reqHospitalList(context, tag, req);
    }

    class RRes extends RegisterInterface {
        @Override
        public void getHospitalSuccess(GetHospitalListResbean resbean) {
            super.getHospitalSuccess(resbean);
            // Clears and refills the same list. The search bar is made visible only when at least
            // one hospital came back.
            if (hospitalList != null) {
                hospitalList.clear();
            } else {
                hospitalList = new ArrayList<>();
            }
            hospitalList.addAll(resbean.getHospitalList());
            if (!resbean.getHospitalList().isEmpty()) {
                searchlayout.setVisibility(View.VISIBLE);
            }
            // Redraws the list from the refilled data.
            hospital.notifyDataSetChanged();
        }

        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 20 from HospitalDepartmentActivity is handled. The child's resultCode is
        // ignored and 20 is always set for this screen's caller.
        if (requestCode == 20) {
            setResult(20, data);
            ChiSugarApplication.getApplication().deleteActivity(ChiSugarApplication.getApplication().currentActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(context, HospitalDepartmentActivity.class);
        // The hospital id travels under the key "areaCid", the same key this screen reads for a
        // city id.
        intent.putExtra("areaCid", hospitalList.get(position).getHospitalId());
        intent.putExtra("cname", hospitalList.get(position).getHospitalName());
        // The reply comes back in onActivityResult under code 20.
        HospitalActivity.this.startActivityForResult(intent, 20);
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("医院");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Re-applies the same filter as the watcher; an empty query passes null.
            case R.id.tv_search:
                ListAdapter adapter = cityListView.getAdapter();
                if (adapter instanceof Filterable) {
                    Filterable filterable = (Filterable) adapter;
                    Filter filter = filterable.getFilter();
                    String search = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(search)) {
                        filter.filter(null);
                    } else {
                        filter.filter(search);
                    }
                }
                break;
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }


}
