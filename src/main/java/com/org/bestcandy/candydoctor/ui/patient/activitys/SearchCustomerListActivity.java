/*
 * Lets the user type a keyword, searches patients by it once typing pauses for one second, lists
 * the results, and opens a chat with the tapped patient. Each edit that leaves the field non-empty
 * cancels any pending message 1 and reposts it with a 1000 ms delay, so only the last edit in a
 * burst reaches searchCustomerByKey. That method sends the key and the stored token through
 * PatientHR, which was built with an RRes instance; RRes refills the shared searchCustomerList in
 * place and notifies the adapter built over that same list. onDestroy drops the pending message so
 * no search fires after the screen closes.
 */
package com.org.bestcandy.candydoctor.ui.patient.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.adapter.SearchCustomerAdapter;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.ui.patient.request.SearchCustomerByKeyReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.SearchCustomerResbean;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomerListActivity extends BaseActivity {
    private static final String tag = SearchCustomerListActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;//返回按钮
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;//标题控件
    @ViewInject(R.id.searchCustomerResultListView)
    private ListView searchCustomerResultListView;//搜索患者结果列表
    private List<SearchCustomerResbean.SearchCustomer> searchCustomerList;
    SearchCustomerAdapter mSearchCustomerAdapter;
    PatientHR mPatientHr;
    @ViewInject(R.id.search)
    SearchView mSearchView;
    @ViewInject(R.id.searchpatient_et)
    EditText searchpatient_et;
    /**
     * Reads the field when the message is handled, not when it was posted, and ignores msg.what;
     * only what = 1 is ever sent.
     */
    public Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            searchCustomerByKey(searchpatient_et.getText().toString());
        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_customer_list;
    }

    @Override
    protected void onDestroy() {
        if (handlers != null) {
            handlers.removeMessages(1);
        }
        super.onDestroy();
    }

    @Override
    protected void initCommonView() {
        // The list must exist before the adapter is built and must stay the same object
        // afterwards, because RRes and the item-click handler both work on it directly.
        searchCustomerList = new ArrayList<>();
        mPatientHr = new PatientHR(new RRes(), mContext);
        interrogation_header_name_tv.setText("搜索患者");
        mSearchCustomerAdapter = new SearchCustomerAdapter(mContext, searchCustomerList);
        searchCustomerResultListView.setAdapter(mSearchCustomerAdapter);
        searchpatient_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty field schedules nothing, but it also does not cancel a search already
                // pending, which will read the field as it stands when it fires.
                if (charSequence.length() > 0) {
                    // only search once typing has paused
                    handlers.removeMessages(1);
                    // Example: typing "a", "b" and "c" less than a second apart cancels the first
                    // two posts, and one search runs with "abc" one second after the last key.
                    handlers.sendEmptyMessageDelayed(1, 1000);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        initListener();
    }

    private void searchCustomerByKey(String key) {
        SearchCustomerByKeyReqBean req = new SearchCustomerByKeyReqBean();
        req.setKey(key);
        // The token is read from preferences on every search rather than cached.
        req.setToken(new SharePref(mContext).getToken());
        mPatientHr.searchCustomerByKey(mContext, tag, req);
    }

    protected void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        searchCustomerResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchCustomerList directly, which matches the rows because
                // the adapter shows that same list; the patient's mobile is passed as userId with
                // chatType 1, and the search screen then closes.
                Intent intent = new Intent(mContext, UserChatActivity.class);
                intent.putExtra("userId", searchCustomerList.get(position).getCustomerMobile());
                intent.putExtra("emChatId", searchCustomerList.get(position).getEmChatId());
                intent.putExtra("chatType", 1);
                intent.putExtra("userName", searchCustomerList.get(position).getNickName());
                mContext.startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                // The keyboard is hidden through the decor view's window token before finishing,
                // so it does not stay open over the previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
                break;
            default:
                break;
        }
    }

    class RRes extends PatientInterface {
        @Override
        public void searchCustomerByKeySuccess(SearchCustomerResbean resbean) {
            super.searchCustomerByKeySuccess(resbean);
            // clear plus addAll keeps the list object the adapter holds, and each success fully
            // replaces the earlier results.
            searchCustomerList.clear();
            searchCustomerList.addAll(resbean.getCustomerList());
            mSearchCustomerAdapter.notifyDataSetChanged();
        }

        /**
         * Errors change nothing, so the last results stay on screen.
         */
        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }
}
