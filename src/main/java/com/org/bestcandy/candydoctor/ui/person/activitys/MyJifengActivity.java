/*
 * Shows the points screen, whose content is IntegralProfitFragment placed in R.id.container.
 * initCommonView sets the header and back button, then either reuses the fragment already in the
 * container or adds a new one that receives the activity's intent extras.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.fragment.IntegralProfitFragment;

/**
 * Description : 我的积分
 * PackageName : com.org.bestcandy.candydoctor.ui.person.activitys
 */
public class MyJifengActivity extends BaseActivity {

    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;

    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;


    @ViewInject(R.id.right_textview)
    private TextView right_textview;

    @Override
    protected int getContentViewId() {
        return R.layout.em_activity_chat;
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("我的积分");

        interrogation_header_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        right_textview.setOnClickListener(this);

        // When the fragment manager has already restored the fragment, for example after the
        // activity is re-created, it is reused. This avoids stacking a second copy in the
        // container.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof IntegralProfitFragment) {
            integralProfitFragment = (IntegralProfitFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
        integralProfitFragment = new IntegralProfitFragment();
        integralProfitFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, integralProfitFragment).commit();
        }

    }

    /**
     * The body is empty and does not call super, so tapping right_textview has no effect.
     */
    @Override
    public void onClick(View v) {
    }

    IntegralProfitFragment integralProfitFragment;
}
