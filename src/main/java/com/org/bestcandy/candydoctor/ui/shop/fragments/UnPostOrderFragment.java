/*
 * Shows the comments for one product. newInstance stores the goods id in the arguments, and
 * onActivityCreated reads it and requests the first ten comments. RRes then inflates one row per
 * returned comment into ll_comment. When more than nine come back, RRes appends a row that opens
 * MoreGoodsCommentActivity for the same id. Failures are ignored and leave the container
 * unchanged.
 */
package com.org.bestcandy.candydoctor.ui.shop.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.activitys.MoreGoodsCommentActivity;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailCommentBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetCommentListReqBean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

/**
 * 评价Fragment
 */
public class UnPostOrderFragment extends Fragment {

    /**
     * Rows are only ever appended here and never removed, so each successful response adds to what
     * is already shown.
     */
    private LinearLayout ll_comment;
    private Context mContext;
    LayoutInflater mLayoutInflater;
    public static final String tag = UnPostOrderFragment.class.getSimpleName();
    ShopHR shopHR;
    /**
     * 跳转到当前Fragemnt的时候，必须得在Activity中利用Bundle传goodId进来
     * @param goodsId
     * @return
     */
    public static UnPostOrderFragment newInstance(String goodsId) {
        // The key "GoodsDetailId" must match the one initData reads back.
        UnPostOrderFragment commentFrag = new UnPostOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GoodsDetailId",goodsId);
        commentFrag.setArguments(bundle);
        return commentFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Passing the container with attachToRoot false applies its layout parameters without
        // attaching the view twice.
        View view = inflater.inflate(R.layout.fragment_order_unpost, container,false);
        ViewUtils.inject(this, view);
        shopHR = new ShopHR(new RRes(),mContext);
        mContext = getActivity();
        // Built from the activity and used by RRes to inflate each comment row.
        mLayoutInflater = LayoutInflater.from(mContext);
        ll_comment = (LinearLayout)view.findViewById(R.id.ll_comment);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Kept as a field so the "more comments" click can pass the same id on; it stays "" when there
     * are no arguments.
     */
    String goodsDetailId = "";
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            goodsDetailId = args.getString("GoodsDetailId");
            // An empty id sends no request, so the fragment shows an empty list.
            if(!goodsDetailId.isEmpty()){
                // Asks for the first page of ten; the size-above-nine check in RRes relies on this
                // page size.
                requestCommentData(goodsDetailId,1,10);
            }
        }
    }

    // 请求商品评论
    private void requestCommentData(String goodsId,int pageNo,int pageSize) {
        GetCommentListReqBean reqBean = new GetCommentListReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setGoodsId(goodsId);
        reqBean.setPageNo(pageNo);
        reqBean.setPageSize(pageSize);
        shopHR.reqGetCommentList(mContext, tag, reqBean);
    }

    class RRes extends ShopInterface{

        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }

        @Override
        public void getCommentListSuccess(final GoodsDetailCommentBean resbean) {
            super.getCommentListSuccess(resbean);
            final GoodsDetailCommentBean commentBean = resbean;
            //进行评论的填充
            if (commentBean.getCommentList() != null && !commentBean.getCommentList().isEmpty()){
                for (int i = 0; i < commentBean.getCommentList().size(); i++) {// 评论数量
                    // Each comment gets its own row, filled from the comment at index i.
                    View view = mLayoutInflater.inflate(R.layout.adpter_goodsdetailcomment, null);
                    CircleImageView mHeadView = (CircleImageView) view.findViewById(R.id.iv_head);
                    RatingBar mRatingbar = (RatingBar)view.findViewById(R.id.ratingBar);
                    TextView mName = (TextView)view.findViewById(R.id.tv_name);
                    TextView mTime = (TextView)view.findViewById(R.id.tv_time);
                    TextView mNumber = (TextView)view.findViewById(R.id.tv_number);
                    // The comment level is cast to float because RatingBar takes a float rating.
                    mRatingbar.setRating((float)commentBean.getCommentList().get(i).getCommentLevel());//评论等级
                    mName.setText(commentBean.getCommentList().get(i).getCustomerName());//评论人名字
                    mTime.setText(commentBean.getCommentList().get(i).getCommentTime());//评论时间
                    mNumber.setText("数量x" + commentBean.getCommentList().get(i).getGoodsCount());//商品数量

                    // The portrait loads asynchronously, with the gray account icon as the
                    // placeholder from ImageUtils' options; the listener does nothing on
                    // completion.
                    ImageLoader.getInstance().displayImage(commentBean.getCommentList().get(i).getPortrait(), mHeadView, ImageUtils.getDisplayImageOptions(R.drawable.ic_account_circle_gray_48dp), new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                    });
                    ll_comment.addView(view);
                }

                /**
                 * 如果返回的评论数量 >= 10 则去加载查看更多标签
                 */
                if (commentBean.getCommentList().size() > 9){

                    // More than nine means the page of ten came back full, so further comments may
                    // exist. For example, ten comments add this row and nine do not.
                    View moreLayout = LayoutInflater.from(getActivity()).inflate(R.layout.workbench_mission_list_more_layout, null);
                    ((TextView)moreLayout.findViewById(R.id.workbench_mission_single_top_tv)).setText("查看更多评论");

                    moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, MoreGoodsCommentActivity.class);
                            // Sends the id under the same "GoodsDetailId" key the fragment itself
                            // uses.
                            intent.putExtra("GoodsDetailId", goodsDetailId);

                            startActivity(intent);


                        }
                    });

                    ll_comment.addView(moreLayout);
                }



            }
        }
    }
}
