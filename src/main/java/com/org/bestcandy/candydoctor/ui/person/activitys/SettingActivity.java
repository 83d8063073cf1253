/*
 * General settings screen with a title, a back button, three rows and a logout button. The rows
 * open the feedback, common-questions and about screens. All setup happens in the initView(Bundle)
 * override, after the superclass's version runs. initCommonView is left empty. Logout goes through
 * a confirmation dialog, and only its right button logs out through the application singleton and
 * then opens LoginActivity.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.LoginActivity;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;

public class SettingActivity extends BaseActivity {

    private static String TAG = SettingActivity.class.getName();
    @ViewInject(R.id.interrogation_header_back_iv)
    ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.right_btn)
    private ImageView right_btn;
    @ViewInject(R.id.right_btn2)
    private ImageView right_btn2;
    @ViewInject(R.id.right_btn3)
    private ImageView right_btn3;
    @ViewInject(R.id.personalinfo_item_software_layout)
    private RelativeLayout personalinfo_item_software_layout;
    @ViewInject(R.id.personalinfo_item_feedback_layout)
    private RelativeLayout personalinfo_item_feedback_layout;
    @ViewInject(R.id.personalinfo_item_question_layout)
    private RelativeLayout personalinfo_item_question_layout;
    @ViewInject(R.id.login_login_btn)
    private TextView login_login_btn;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base initView runs first; then the title and the listeners are set on the injected
        // views.
        super.initView(savedInstanceState);
        interrogation_header_name_tv.setText("设置");
        interrogation_header_back_iv.setOnClickListener(this);
        personalinfo_item_feedback_layout.setOnClickListener(this);
        personalinfo_item_question_layout.setOnClickListener(this);
        personalinfo_item_software_layout.setOnClickListener(this);
        login_login_btn.setOnClickListener(this);
    }

    @Override
    protected void initCommonView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login_btn:
                // 退出登录
                quitLogin();

                break;
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            case R.id.personalinfo_item_feedback_layout:
                // Each row starts its screen with a plain intent, so this activity stays on the
                // back stack.
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.personalinfo_item_question_layout:
                startActivity(new Intent(mContext, CommonQuestionActivity.class));
                break;
            case R.id.personalinfo_item_software_layout:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    private void quitLogin() {
        DialogUtil.showCommonDialog(mContext, new DialogCallBack() {

            @Override
            public void doRightBtn() {
                // The logout call gets this activity's context. LoginActivity is then started with
                // no intent flags, and this activity is not finished here.
                ChiSugarApplication.getInstance().logout(SettingActivity.this.mContext);
                Intent intent = new Intent(SettingActivity.this.mContext, LoginActivity.class);
                SettingActivity.this.mContext.startActivity(intent);
            }

            @Override
            public void doLeftBtn() {

            }
        }, "提示", "确定退出当前登录账号?", "取消", "确定",true).show();
    }
}
