/*
 * Binds shopping-cart rows, each showing a GoodHomeList entry's icon resource, detail text and
 * current price, plus a quantity counter with minus and plus controls. Rows reuse a ViewHolder
 * stored in the view tag. Minus and plus taps only show a short toast, and the quantity text
 * always comes from the adapter-wide countNumber field.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodHomeList;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null, because getCount and getItem use it directly.
     */
    private List<GoodHomeList> mList;
    /**
     * Shared by every row rather than held per item; nothing in this adapter changes it, so each
     * row displays 0.
     */
    private int countNumber = 0;

    public ShoppingCarAdapter(Context context, List<GoodHomeList> list){
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        ViewHolder holder;
        if (mView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_shoppingcar_content
                    , null);
            holder.tv_goods_name = (TextView) mView.findViewById(R.id.tv_goods_name);
            holder.iv_goods = (ImageView) mView.findViewById(R.id.iv_goods);
            holder.tv_goods_price = (TextView) mView.findViewById(R.id.tv_goods_price);
            holder.cb_selected = (CheckBox) mView.findViewById(R.id.cb_selected);
            holder.tv_minus = (TextView) mView.findViewById(R.id.tv_minus);
            holder.tv_num = (TextView) mView.findViewById(R.id.tv_num);
            holder.tv_plus = (TextView) mView.findViewById(R.id.tv_plus);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }
        // Listeners are attached only when all three counter views exist, and they are set again
        // on every bind so recycled rows get fresh handlers.
        if (holder.tv_minus != null && holder.tv_num != null && holder.tv_plus != null) {
            holder.tv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "减少一个", Toast.LENGTH_SHORT).show();
                }
            });
            holder.tv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "增加一个", Toast.LENGTH_SHORT).show();
                }
            });
        }
        GoodHomeList data = (GoodHomeList) getItem(position);
        // getImgeIcon must yield a drawable resource id, since setImageResource takes an int
        // resource rather than a URL.
        holder.iv_goods.setImageResource(data.getImgeIcon());
        holder.tv_goods_name.setText(data.getDetail());
        // getCurrent must yield text, because an int passed to setText would be looked up as a
        // string resource id.
        holder.tv_goods_price.setText(data.getCurrent());
        // Appending an empty string turns the int count into text, which avoids the setText(int)
        // resource lookup.
        holder.tv_num.setText(countNumber + "");
        return mView;
    }

    static class ViewHolder {
        private CheckBox cb_selected;
        private TextView tv_goods_name;
        private ImageView iv_goods;
        private TextView tv_num;
        private TextView tv_minus;
        private TextView tv_plus;
        private TextView tv_goods_price;
    }
}
