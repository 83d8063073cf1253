/*
 * Drives sign-in by phone number and one-time code. The user asks for a text or voice code, and
 * both fields feed one TextWatcher that enables the login button only when neither is empty. The
 * button checks the phone format, then sends the register request with a progress dialog up. On
 * success the RRes callback stores the token, chat credentials and user id in SharePref, logs into
 * the chat account, and opens the home screen or the complete-info screen depending on the
 * server's basic-info flag. Failures only close the dialog.
 */
package com.org.bestcandy.candydoctor.ui.register.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.DemoHelper;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.register.RegisterInterface;
import com.org.bestcandy.candydoctor.ui.register.handrequest.RegisterHR;
import com.org.bestcandy.candydoctor.ui.register.request.GetVerificationCodeReqBean;
import com.org.bestcandy.candydoctor.ui.register.request.RigsterReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.GetVerificationCodeResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetVoiceCodeResbean;
import com.org.bestcandy.candydoctor.ui.register.response.RegisterResbean;
import com.org.bestcandy.candydoctor.utils.CodeCountTimer;
import com.org.bestcandy.candydoctor.utils.CommonUtil;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册主界面
 * 
 */
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.login_login_btn)
    Button login_login_btn;
    @ViewInject(R.id.login_phoneaccount_edt)
    EditText login_phoneaccount_edt;
    @ViewInject(R.id.login_pwd_edt)
    EditText login_pwd_edt;
    @ViewInject(R.id.loginpage_get_verificationcode_tv)
    TextView loginpage_get_verificationcode_tv;
    @ViewInject(R.id.login_error_hint_tv)
    private TextView login_error_hint_tv;
    @ViewInject(R.id.get_voice_code_tv)
    TextView get_voice_code_tv;
    @ViewInject(R.id.get_voice_code_layout)
    private RelativeLayout get_voice_code_layout;

    /**
     * Tag handed to every RegisterHR request made here.
     */
    private String tag = LoginActivity.class.getSimpleName();
    /**
     * Accepts exactly eleven digits starting with 1: "13800000000" matches, while "1380000000"
     * (ten digits) and "23800000000" do not.
     */
    String regEx = "^(1)\\d{10}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_accountmanage_login2;
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }

    protected void initListener() {
        login_login_btn.setOnClickListener(this);
        loginpage_get_verificationcode_tv.setOnClickListener(this);
        login_phoneaccount_edt.addTextChangedListener(mTextWatcher);
        login_pwd_edt.addTextChangedListener(mTextWatcher);
        get_voice_code_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.loginpage_get_verificationcode_tv:
                // The code is requested with whatever the phone field holds, since the format
                // check in registACount applies only to the login button. The voice-code option
                // appears only after a text code has been asked for.
                sendVerifyCodeData();
                get_voice_code_layout.setVisibility(View.VISIBLE);

                hideKeyboard();
                break;
            case R.id.get_voice_code_tv:
                sendVoiceCodeData();
                break;
            case R.id.login_login_btn:
                // Repeated taps reported by CommonUtil.isFastClick are dropped, so one press sends
                // one register request.
                if (!CommonUtil.isFastClick()) {
                    registACount();
                }
                break;
            default:
                break;
        }
    }

    class RRes extends RegisterInterface {
        @Override
        public void registerSuccess(RegisterResbean resBean) {
            super.registerSuccess(resBean);
            closeProgressDialog();
            // A response without a user leaves the screen as it is, with the progress dialog
            // already closed.
            RegisterResbean.User user = resBean.getUser();
            if (user != null) {
                RegisterResbean.EmChat emChat = user.getEmChat();
                // Token, chat login name and password, and user id (saved as cid) are all
                // persisted before the chat login and the screen switch below.
                SharePref sharePref = new SharePref(mContext);
                sharePref.saveToken(user.getToken());
                sharePref.saveHxPassWd(emChat.getPassword());
                sharePref.saveHxUserName(emChat.getLoginName());
                sharePref.saveCid(user.getUserId());
                // 登录聊天账号，成功后记下已登录
                loginEmChat(emChat.getLoginName(), emChat.getPassword());
                RegisterResbean.BasicInfoState infoState = user.getBasicInfoState();
                // The server's basic-info flag picks the next screen: complete goes to
                // HomeFragmentActivity, incomplete to CompleteInfoActivityNew; this screen
                // finishes either way.
                if (infoState.isComplete()) {
                    startActivity(new Intent(mContext, HomeFragmentActivity.class));
                    finish();
                } else {
                    // 跳转补充信息页面
                    startActivity(new Intent(mContext, CompleteInfoActivityNew.class));
                    finish();
                }
            }
        }

        @Override
        public void getVerificationCodeSuccess(GetVerificationCodeResbean resBean) {
            super.getVerificationCodeSuccess(resBean);
            // A new CodeCountTimer is bound to the get-code text view on every successful send and
            // started at once.
            CodeCountTimer countTimer = new CodeCountTimer(mContext, loginpage_get_verificationcode_tv, 0xfff30008, 0xff969696);
            countTimer.start();
            showTextToast(mContext, "验证码已发送");
        }

        @Override
        public void getVoiceCodeSuccess(GetVoiceCodeResbean resBean) {
            super.getVoiceCodeSuccess(resBean);
            // Both button callbacks are empty, so the dialog only tells the user the code will
            // come as a phone call.
            DialogUtil.showCommonDialogCanDismiss(mContext, new DialogCallBack() {
                @Override
                public void doRightBtn() {

                }

                @Override
                public void doLeftBtn() {

                }
            }, "提示", "验证码将以电话形式通知到您，请注意接听", "", "知道了", false).show();
        }

        /**
         * Both failure paths only close the progress dialog; the entered phone and code stay in
         * place for another try.
         */
        @Override
        public void onFail(String errorMessage) {
            closeProgressDialog();
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            closeProgressDialog();
        }
    }

    /**
     * 校验手机号和验证码后发送注册请求
     */
    private void registACount() {

        // Checks run in order and stop at the first problem: empty phone, then a phone not
        // matching regEx, then an empty code. The request is sent only when all three pass. For
        // example, "1380000000" gives the invalid-phone toast without the code being checked.
        if (TextUtils.isEmpty(login_phoneaccount_edt.getText().toString())) {
            showTextToast(mContext, "请输入手机号");
        } else {
            // The pattern is compiled on each press; matches() requires the whole text to fit, not
            // just a part of it.
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(login_phoneaccount_edt.getText().toString());
            boolean rs = m.matches();
            if (!rs) {
                showTextToast(mContext, "手机输入不合法");
            } else if (TextUtils.isEmpty(login_pwd_edt.getText().toString())) {
                showTextToast(mContext, "请输入验证码");
            } else {
                RigsterReqBean req = new RigsterReqBean();
                req.setMobilePhone(login_phoneaccount_edt.getText().toString());
                req.setVerificationCode(login_pwd_edt.getText().toString());

                RegisterHR registerHr = new RegisterHR(new RRes(), LoginActivity.this);
                registerHr.reqRegister(mContext, tag, req);
                // The dialog opened here is closed by registerSuccess, onFail or onSysFail in
                // RRes.
                showProgressDialog();
            }
        }

    }

    /**
     * 发送验证码
     */
    private void sendVerifyCodeData() {
        GetVerificationCodeReqBean getVerifyCodeReqBean = new GetVerificationCodeReqBean();
        getVerifyCodeReqBean.setMobilePhone(login_phoneaccount_edt.getText().toString());
        // Type 1 is sent for both the text and the voice code; which one is requested depends only
        // on the RegisterHR method called.
        getVerifyCodeReqBean.setType(1);
        RegisterHR getVerifyCodeHR = new RegisterHR(new RRes(), LoginActivity.this);
        getVerifyCodeHR.reqVerficationCode(mContext, tag, getVerifyCodeReqBean);
    }

    /**
     * 语音验证码
     */
    private void sendVoiceCodeData() {
        GetVerificationCodeReqBean getVerifyCodeReqBean = new GetVerificationCodeReqBean();
        getVerifyCodeReqBean.setMobilePhone(login_phoneaccount_edt.getText().toString());
        getVerifyCodeReqBean.setType(1);
        RegisterHR getVerifyCodeHR = new RegisterHR(new RRes(), LoginActivity.this);
        getVerifyCodeHR.reqVoiceCode(mContext, tag, getVerifyCodeReqBean);
    }

    /**
     * Shared by the phone and code fields; only afterTextChanged acts, re-checking both fields
     * after each edit.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            verifyOperation();
        }
    };

    /**
     * Logs into the chat service with the given credentials. On success it records the logged-in,
     * non-visitor state, loads groups and conversations, and starts a fetch of the current user's
     * profile. It then opens the home screen and finishes.
     */
    private void loginEmChat2(String hxUserName, String hxPwd) {
        EMClient.getInstance().login(hxUserName, hxPwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                SharePref sharePref = new SharePref(mContext);
                sharePref.saveIsLogin(true);
                sharePref.saveIsVisitor(false);
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                startActivity(new Intent(mContext, HomeFragmentActivity.class));
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String error) {
                // The error toast is posted through runOnUiThread so it is shown on the main
                // thread, whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "login failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void initCommonView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Enables the login button only when both fields are non-empty; phone "138" with an empty code
     * leaves it disabled. The phone format is not checked here.
     */
    private void verifyOperation() {
        String account = login_phoneaccount_edt.getText().toString();
        String verifycode = login_pwd_edt.getText().toString();

        if (!TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(verifycode)) {
            login_login_btn.setEnabled(true);
        } else {
            login_login_btn.setEnabled(false);
        }
    }
}
