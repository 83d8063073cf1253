/*
 * Lets the user pick a shipping method for an order and returns the choice to the caller. On start
 * it checks the radio button that matches the incoming "orderPost" extra and fires three freight
 * requests, one per method, for the given region and item count. Each reply arrives on its own
 * RRes callback and rewrites that button's label with the price. The radio group keeps typePost in
 * step with the checked button, and confirm returns typePost as "orderPost" with RESULT_OK.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanEMS;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanKuaidi;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanPingYou;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.CalculateFreightReqBean;

public class PayAndPostActivity extends BaseActivity {

    private static final String tag = PayAndPostActivity.class.getSimpleName();
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.rb_mail)
    private RadioButton rb_mail;
    @ViewInject(R.id.rb_express)
    private RadioButton rb_express;
    @ViewInject(R.id.rb_ems)
    private RadioButton rb_ems;
    @ViewInject(R.id.rg_post)
    private RadioGroup rg_post;
    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;
    /**
     * Holds "mail", "express" or "ems". It starts as "express" and follows the radio group from
     * then on.
     */
    private String typePost = "express";
    ShopHR shopHR;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_post;
    }

    @Override
    protected void initCommonView() {
        shopHR = new ShopHR(new RRes(), mContext);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The listener is attached first so that the setChecked calls in initData go through
        // onCheckedChanged, and typePost then matches the preselected method instead of staying at
        // its default.
        addListener();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String provice = bundle.getString("provice");
        String city = bundle.getString("city");
        String district = bundle.getString("district");
        String orderPost = bundle.getString("orderPost");
        // goodsSize falls back to 0 when absent; the region strings are passed on unchecked.
        int goodsSize = bundle.getInt("goodsSize", 0);

        // orderPost must be present, since equals is called on it. A value matching none of the
        // three leaves every button unchecked and typePost at "express".
        if (orderPost.equals("mail")) {
            rb_mail.setChecked(true);
        } else if (orderPost.equals("express")) {
            rb_express.setChecked(true);
        } else if (orderPost.equals("ems")) {
            rb_ems.setChecked(true);
        }

        // The three requests run independently and their replies may arrive in any order; each
        // reply updates only its own button.
        calculateFreight("mail", provice, city, district, goodsSize);
        calculateFreight("express", provice, city, district, goodsSize);
        calculateFreight("ems", provice, city, district, goodsSize);

    }

    /**
     * 计算运费
     * 
     * @param logisticsType
     * @param provice
     * @param city
     * @param district
     * @param goodsSize
     */
    private void calculateFreight(String logisticsType, String provice, String city, String district, int goodsSize) {
        CalculateFreightReqBean reqBean = new CalculateFreightReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setLogisticsType(logisticsType);
        reqBean.setDistrict(district);
        reqBean.setCity(city);
        reqBean.setGoodsSize(goodsSize);
        reqBean.setProvince(provice);

        // The type string chooses the endpoint; a type other than these three builds the request
        // but sends nothing.
        if ("mail".equals(logisticsType)) {
            shopHR.reqGetCalculateFreightPingYou(mContext, tag, reqBean);
        } else if ("express".equals(logisticsType)) {
            shopHR.reqGetCalculateFreightKuaidi(mContext, tag, reqBean);
        } else if ("ems".equals(logisticsType)) {
            shopHR.reqGetCalculateFreightEMS(mContext, tag, reqBean);
        }
    }

    private void addListener() {
        rg_post.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checks of ids other than the three buttons leave typePost unchanged.
                switch (checkedId) {
                    case R.id.rb_mail:
                        typePost = "mail";
                        break;
                    case R.id.rb_express:
                        typePost = "express";
                        break;
                    case R.id.rb_ems:
                        typePost = "ems";
                        break;
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The caller reads "orderPost" from the result. Leaving through Up instead
                // finishes without setting a result, so the caller gets RESULT_CANCELED.
                intent.putExtra("orderPost", typePost);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 关于 Home/Up 导航的支持
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }

        // 其余的选项事件
        return super.onOptionsItemSelected(item);
    }

    class RRes extends ShopInterface {

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void calculateFreightPingYouSuccess(CalculateFreightBeanPingYou bean) {
            super.calculateFreightPingYouSuccess(bean);
            String freightPrice = bean.getFreight();
            // The freight string is rounded to two decimals by scaling: "8.456" becomes 845.6,
            // rounds to 846, and divides back to 8.46. A whole price such as "10" prints as
            // "10.0", and a non-numeric string makes parseFloat throw.
            rb_mail.setText("平邮 ￥" + Math.round(Float.parseFloat(freightPrice) * 100) / 100.0f);
        }

        @Override
        public void calculateFreightKuaiDiSuccess(CalculateFreightBeanKuaidi bean) {
            super.calculateFreightKuaiDiSuccess(bean);
            String freightPrice = bean.getFreight();
            // Uses the same rounding as the mail label, applied to the express price.
            rb_express.setText("快递 ￥" + Math.round(Float.parseFloat(freightPrice) * 100) / 100.0f);
        }

        @Override
        public void calculateFreightEMSSuccess(CalculateFreightBeanEMS bean) {
            super.calculateFreightEMSSuccess(bean);
            String freightPrice = bean.getFreight();
            // Uses the same rounding again for the EMS price.
            rb_ems.setText("EMS ￥" + Math.round(Float.parseFloat(freightPrice) * 100) / 100.0f);
        }

    }

}
