/*
 * A RecyclerView adapter that lists the comments on a goods item. Each holder shows the
 * commenter's portrait, a star rating taken from the comment level, the name, the time and the
 * bought quantity. Every view type inflates the same layout, and each bind simply copies one
 * comment into its holder.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailCommentBean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.util.List;

public class GoodsDetailCommentAdapter extends RecyclerView.Adapter<GoodsDetailCommentAdapter.GoodsDetailCommentHolder> {


    private List<GoodsDetailCommentBean.GoodsDetailCommentListBean> mDataSet;
    public GoodsDetailCommentAdapter(List<GoodsDetailCommentBean.GoodsDetailCommentListBean> models) {
        mDataSet = models;
    }

    // view type: 16 only item, 4 first, 8 last, 0 others
    @Override
    public int getItemViewType(int position) {
        // limit is the last index. With 3 comments, limit is 2, so position 0 gives 4, position 2
        // gives 8 and position 1 gives 0. With 1 comment, limit is 0, so its only row gives 16.
        int limit = mDataSet.size() - 1;
        return limit == 0 ? 16 : (position == 0 ? 4 : (position == limit ? 8 : 0));
    }

    @Override
    public GoodsDetailCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching it, so the parent's layout
        // params apply while RecyclerView does the attaching itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_goodsdetailcomment, parent, false);
        return new GoodsDetailCommentHolder(v, viewType);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so onBindViewHolder is never called against it.
        return mDataSet != null && !mDataSet.isEmpty() ? mDataSet.size() : 0;
    }

    @Override
    public void onBindViewHolder(GoodsDetailCommentHolder holder, int position) {
        holder.setData(mDataSet.get(position));
    }



    class GoodsDetailCommentHolder extends RecyclerView.ViewHolder {

        private CircleImageView mHeadView;
        private RatingBar mRatingbar;
        private TextView mName;
        private TextView mTime;
        private TextView mNumber;


        /**
         * Looks up the row's views once, so later binds only set their values.
         */
        public GoodsDetailCommentHolder(View itemView, int type) {
            super(itemView);
            mHeadView = (CircleImageView) itemView.findViewById(R.id.iv_head);
            mRatingbar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mNumber = (TextView) itemView.findViewById(R.id.tv_number);
        }


        /**
         * Runs on every bind, so it overwrites every view from the given comment. The portrait
         * loads asynchronously with display options built from the gray account drawable.
         */
        public void setData(GoodsDetailCommentBean.GoodsDetailCommentListBean data) {
            mRatingbar.setRating(data.getCommentLevel());
            mName.setText(data.getCustomerName());
            mTime.setText(data.getCommentTime());
            mNumber.setText("数量x" + data.getGoodsCount());
            ImageLoader.getInstance().displayImage(data.getPortrait(), mHeadView, ImageUtils.getDisplayImageOptions(R.drawable.ic_account_circle_gray_48dp), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }




    }
}
