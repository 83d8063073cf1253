/*
 * Service settings hub with a title, a back button and two rows. The rows open the package pricing
 * list and the duty-time list. initCommonView registers the click listeners and then sets the
 * title, and both steps work on the injected views. Both rows start the next screen through
 * mContext with a plain intent, so this screen stays underneath.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

public class ServiceSettingActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    /**
     * Assigned only when initView runs, not at declaration, so it is null before that.
     */
    private String tag;
	@ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.service_price_setting_tv)
    private TextView service_price_setting_tv;
	@ViewInject(R.id.service_price_setting_layout)
    private RelativeLayout service_price_setting_layout;
	@ViewInject(R.id.service_time_setting_layout)
    private RelativeLayout service_time_setting_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored after super.onCreate; the click handlers use the base class's mContext instead.
        context = this;
    }

	private void initView() {
        tag = ServiceSettingActivity.class.getSimpleName();
        interrogation_header_name_tv.setText("服务设置");
	}

	private void setClickListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        service_price_setting_layout.setOnClickListener(this);
        service_time_setting_layout.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                // The back button is delegated to the inherited onBackClick.
                onBackClick();
                break;
            // 套餐定价
            case R.id.service_price_setting_layout:
                // Opens the pricing list, which loads its packages in its own onResume.
                Intent intent = new Intent(mContext, ServicePackageListActivity.class);
                mContext.startActivity(intent);
                break;
            // 设值值班时间
            case R.id.service_time_setting_layout:
                Intent intentDutyTimeSetting = new Intent(mContext,DutyTimeListActivity.class);
                mContext.startActivity(intentDutyTimeSetting);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_setting;
    }


    @Override
    protected void initCommonView() {
        // Listeners are registered before the title is set; neither step depends on the other.
        setClickListener();
        initView();

    }

}
