/*
 * Fills an adapter view with one row per goods entry, showing name, logo, struck-through original
 * price, promotion price and monthly sales. Rows keep a ViewHolder in the view tag, so the
 * findViewById lookups run only when a row is first inflated. Each bind also wires the row
 * container to open GoodsDetailActivity with that entry's id as the goodsId extra. A null list
 * counts as empty.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsDetailActivity;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsBean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;

import java.util.List;

public class GoodsTypeListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null; getCount then reports zero rows.
     */
    private List<GoodsBean.GoodsList> mList;

    public GoodsTypeListAdapter(Context context, List<GoodsBean.GoodsList> list){
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored as the tag; otherwise the stored holder is reused.
        if (mView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_type_layout, null);
            holder.ll_goods = (LinearLayout) mView.findViewById(R.id.ll_goods);
            holder.tv_detail = (TextView) mView.findViewById(R.id.tv_detail);
            holder.iv_pic = (ImageView) mView.findViewById(R.id.iv_pic);
            holder.tv_current = (TextView) mView.findViewById(R.id.tv_current);
            holder.tv_original = (TextView) mView.findViewById(R.id.tv_original);
            holder.tv_xiaoliang = (TextView) mView.findViewById(R.id.tv_xiaoliang);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }

        if (mList != null) {
            final GoodsBean.GoodsList bean = mList.get(position);

            if (holder.ll_goods != null) {
                // The listener is replaced on every bind because a recycled row may now show
                // another entry; it captures the final bean for this position.
                holder.ll_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", bean.getId());
                        mContext.startActivity(intent);
                    }
                });
            }
            if (holder.tv_detail != null) {
                holder.tv_detail.setText(bean.getName());
            }
            if (holder.iv_pic != null) {
                ImageLoader.getInstance().displayImage(bean.getLogo(), holder.iv_pic, ImageUtils
                        .getDisplayImageOptions(R.drawable.article_item_default));
            }
            if (holder.tv_original != null) {
                // The yuan sign is put in front of whatever string form the price getter yields.
                holder.tv_original.setText("￥"+bean.getOriginalPrice());
                // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags; a recycled row
                // stays struck, which matches because every original price gets the flag.
                holder.tv_original.getPaint().setFlags(holder.tv_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (holder.tv_current != null) {
                holder.tv_current.setText("￥"+bean.getPromotionPrice());
            }
            // Unlike the other views this one has no null guard, so the layout must contain
            // tv_xiaoliang.
            holder.tv_xiaoliang.setText("月销量" + bean.getMonthlySales());
        }
        return mView;
    }

    static class ViewHolder {
        private LinearLayout ll_goods;
        private TextView tv_detail;
        private TextView tv_original;
        private TextView tv_current;
        private ImageView iv_pic;
        private TextView tv_xiaoliang;
    }
}
