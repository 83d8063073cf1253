/*
 * Row holder for the goods list on the credits order form. The constructor inflates
 * item_fill_orderlist and injects the annotated views. setData then fills them from one
 * OrderGoodsInfo with its logo, name, price in credits and quantity.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolder;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfo;

/**
 * <p>
 * desc: 填写积分订单逻辑类
 * </p>
 */
public class FillCreditsOrderAdapter extends ViewHolder {

    @ViewInject(R.id.iv_pic)
    private ImageView iv_pic;
    @ViewInject(R.id.tv_detail)
    private TextView tv_detail;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    public FillCreditsOrderAdapter(Context application) {
        mContext = application;
        setContentView(R.layout.item_fill_orderlist);
        // Injection runs after setContentView so the annotated fields are found in the inflated
        // row layout.
        ViewUtils.inject(this, holder);
    }

    @Override
    public void setData(int position, Object data) {
        // data must be an OrderGoodsInfo, or the cast throws ClassCastException. A quantity of 3
        // is shown as "X3", and a price of 20 as "20积分".
        OrderGoodsInfo da = (OrderGoodsInfo) data;
        // 加载图片
        ImageLoader.getInstance().displayImage(da.goodsLogo, iv_pic);
        // 设置商品名字
        tv_detail.setText(da.goodsName);
        // 设置商品价格
        tv_price.setText(da.goodsPrice+"积分");
        // 设置商品数量
        tv_num.setText("X" + da.goodsNum);
    }


}
