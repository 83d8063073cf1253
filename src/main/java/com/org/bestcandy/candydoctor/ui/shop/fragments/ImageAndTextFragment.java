/*
 * Shows a goods item's detail images as ImageViews stacked in ll_image. newInstance puts the
 * GoodsDetailBean into the arguments as a Serializable. onCreateView inflates the layout, finds
 * the image container and calls initData. initData adds one ImageView for each entry of
 * goodsDetail.imageList and hands each URL to the Universal Image Loader singleton to fill in.
 */
package com.org.bestcandy.candydoctor.ui.shop.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailBean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;

public class ImageAndTextFragment extends Fragment{
    private Context mContext;

    private NestedScrollView nested_scrollview;
    private LinearLayout ll_image;
    private LinearLayout.LayoutParams params;

    /**
     * The bean is stored under the key "GoodsDetailBean", the same key initData reads back.
     */
    public static ImageAndTextFragment newInstance(GoodsDetailBean bean) {
        ImageAndTextFragment imageTextFrag = new ImageAndTextFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GoodsDetailBean", bean);
        imageTextFrag.setArguments(bundle);
        return imageTextFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_and_text, container, false);
        ViewUtils.inject(this, view);
        mContext = getActivity();
        nested_scrollview = (NestedScrollView) view.findViewById(R.id.nested_scrollview);
        ll_image =(LinearLayout)view.findViewById(R.id.ll_image);
        initData();
        return view;
    }

    /**
     * If there are no arguments, no bean, no goodsDetail or no imageList, or if the list is empty,
     * nothing is added and ll_image keeps only what the layout inflated.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            GoodsDetailBean data = (GoodsDetailBean) args.getSerializable("GoodsDetailBean");
            if(data!=null&&data.goodsDetail!=null&&data.goodsDetail.imageList!=null){
                if(!data.goodsDetail.imageList.isEmpty()){
                    // One LayoutParams instance, full width and wrap-content height, is shared by
                    // every ImageView added below.
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    for(int i = 0;i<data.goodsDetail.imageList.size();i++){
                        ImageView image = new ImageView(mContext);
                        // With adjustViewBounds on and a wrap-content height, each ImageView's
                        // height follows the loaded bitmap's aspect ratio at full width; FIT_XY
                        // then fills those bounds.
                        image.setAdjustViewBounds(true);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Loads the image asynchronously by URL, with display options that
                        // ImageUtils builds from R.drawable.icon_empty. The listener's completion
                        // hook does nothing here.
                        ImageLoader.getInstance().displayImage(data.goodsDetail.imageList.get(i).url, image, ImageUtils.getDisplayImageOptions(R.drawable.icon_empty), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            }
                        });
                        // Views are added in list order, so the first entry of imageList is shown
                        // first.
                        ll_image.addView(image,params);

                    }
                }
            }
        }
    }
}
