/*
 * Static frequently-asked-questions screen whose layout comes from
 * activity_common_question_layout. Its only behaviour is the title text and a back arrow that
 * closes the activity.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

/**
 * <br/>类描述:常见问题
 */
public class CommonQuestionActivity extends BaseActivity {
    private static String TAG = CommonQuestionActivity.class.getName();
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.interrogation_header_back_iv)
    ImageView interrogation_header_back_iv;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_question_layout;
    }

    /**
     * Left empty; the header is set up in initView after the base class has run its own initView.
     */
    @Override
    protected void initCommonView() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        interrogation_header_name_tv.setText("常见问题");
        interrogation_header_back_iv.setOnClickListener(this);
    }

    /**
     * Handles only the back arrow and, unlike screens that delegate first, does not call
     * super.onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                finish();
                break;
        }
    }
}
