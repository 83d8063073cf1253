/*
 * Binds a list of goods comments to rows showing the commenter's portrait, rating, name, time and
 * purchased quantity. The list can be swapped with setList, which triggers a redraw, and read back
 * with getList, and getCount treats a null list as empty. Rows reuse a ViewHolder kept in the view
 * tag. Portraits load through ImageLoader with display options built around a gray account
 * drawable.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailCommentBean.GoodsDetailCommentListBean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.util.List;

public class MoreGoodsCommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created once in the constructor from the given context and reused for every row inflation.
     */
    private LayoutInflater mInflater = null;
    private List<GoodsDetailCommentListBean> list;

    public List<GoodsDetailCommentListBean> getList() {
        return list;
    }

    public MoreGoodsCommentAdapter(Context context,List<GoodsDetailCommentListBean> list) {
        this.context = context;
        this.list=list;
        mInflater = LayoutInflater.from(this.context);
    }
    /**
     * Stores the given reference without copying it and calls notifyDataSetChanged, so the
     * attached view queries getCount and getView again.
     */
    public void setList(List<GoodsDetailCommentListBean> list)
    {
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and id 0 below for every position; row data is reached through getList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adpter_goodsdetailcomment, null);
            viewHolder=new ViewHolder();
            viewHolder.mHeadView = (CircleImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.mRatingbar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mNumber = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Positions come from the range that getCount reported, so this lookup stays inside the
        // current list.
        GoodsDetailCommentListBean messageBean = list.get(position);
        if (list != null) {
            // The comment level goes straight to setRating as the star value.
            viewHolder.mRatingbar.setRating(messageBean.getCommentLevel());
            viewHolder.mName.setText(messageBean.getCustomerName());
            viewHolder.mTime.setText(messageBean.getCommentTime());
            // The quantity is shown as a fixed label followed by the goods count, so a count of 2
            // shows as 数量x2.
            viewHolder.mNumber.setText("数量x"+messageBean.getGoodsCount());
            ImageLoader.getInstance().displayImage(messageBean.getPortrait(), viewHolder.mHeadView,
                    ImageUtils.getDisplayImageOptions(R.drawable.ic_account_circle_gray_48dp),
                    new SimpleImageLoadingListener() {

                        // The listener's only override is an empty onLoadingComplete, so a
                        // finished load adds no work beyond the loader's own display.
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                    });
        }
        return convertView;
    }
    static class ViewHolder
    {
        CircleImageView mHeadView;
        RatingBar mRatingbar;
        TextView mName;
        TextView mTime;
        TextView mNumber;
    }
}
