/*
 * Collects user feedback and sends it to the server. initCommonView wires the back arrow, the
 * submit button and a text watcher, then sets the title and the request tag. The watcher enables
 * the submit button only while the edit box holds text. A click on submit shows a progress dialog
 * and sends the content with the token, app version, device model and stored phone number through
 * PersonHR. RRes closes the dialog on every outcome, and only on success shows a thank-you toast
 * and closes the screen.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.AddAdviceReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.AddAdviceResbean;
import com.org.bestcandy.common.util.StringUtil;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.feedRemindContentEdt)
    private EditText feedRemindContentEdt;
    @ViewInject(R.id.commint_feedback_tv)
    private TextView commint_feedback_tv;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 视图初始化
     */
    private void initView() {
        tag = FeedBackActivity.class.getSimpleName();
        interrogation_header_name_tv.setText("用户反馈");
    }

    /**
     * 设置点击监听函数
     */
    private void setClickListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        // Before the first edit, the submit button's enabled state comes from the layout; the
        // watcher only changes it once the text changes.
        feedRemindContentEdt.addTextChangedListener(feedWatcher);
        commint_feedback_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                onBackClick();
                break;
            case R.id.commint_feedback_tv:
                reqAddAdvice();
                break;
        }
    }

    /**
     * 编辑框文本状态改变监听
     */
    TextWatcher feedWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // TextUtils.isEmpty checks length only, so text made of spaces still enables submit;
            // for example, "  " has length 2.
            if (TextUtils.isEmpty(s))
                commint_feedback_tv.setEnabled(false);
            else {
                commint_feedback_tv.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initCommonView() {
        // setClickListener runs before initView sets tag, but tag is still set before any click
        // can reach reqAddAdvice.
        setClickListener();
        initView();
    }

    /**
     * 添加用户反馈
     */
    private void reqAddAdvice() {
        // The dialog opened here is closed by every RRes callback, whether the request succeeds or
        // fails.
        showProgressDialog();
        AddAdviceReqBean req = new AddAdviceReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setContent(feedRemindContentEdt.getText().toString());
        req.setClientVersion(StringUtil.getVersion(mContext));
        req.setDeviceName(StringUtil.getModel());
        req.setMobilePhone(new SharePref(mContext).getUserPhone());
        new PersonHR(new RRes(), mContext).reqAddAdvice(mContext, tag, req);
    }

    class RRes extends PersonInterface {
        @Override
        public void addAdviceSuccess(AddAdviceResbean resbean) {
            super.addAdviceSuccess(resbean);
            closeProgressDialog();
            Toast.makeText(mContext,"感谢您的反馈，我们会尽快处理",Toast.LENGTH_SHORT).show();
            finish();
        }

        /**
         * Failures only close the dialog; the screen and the typed text stay, so the user can
         * submit again.
         */
        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            closeProgressDialog();
        }

        @Override
        public void onFail(String errorMessage) {
            closeProgressDialog();
        }
    }
}
