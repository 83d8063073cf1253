/*
 * Pages a fixed array of drawable resource IDs through a ViewPager, with one inflated image layout
 * per page. Each page view is also its own key: instantiateItem adds the view to the container and
 * returns it, isViewFromObject matches keys by identity, and destroyItem removes the same view.
 */
package com.org.bestcandy.candydoctor.ui.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.org.bestcandy.candydoctor.R;

/**
 * 引导界面的view pager adapter
 */
public class GuideViewPagerAdapter extends PagerAdapter{

	protected Context mContext;
	/**
	 * Drawable resource IDs in page order; its length sets the page count.
	 */
	private int[] guideImgList;

	public GuideViewPagerAdapter(Context pContext, int[] guideList){
		mContext = pContext;
		guideImgList = guideList;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		//set the image
		View guideView = LayoutInflater.from(mContext).inflate(R.layout.guide_home_listview_item, null);
		ImageView guideImgView = (ImageView)guideView.findViewById(R.id.guide_imageview);
		guideImgView.setImageResource(guideImgList[position]);
		container.addView(guideView,0);
		return guideView;
	}
	
	@Override
	public int getCount() {
		return guideImgList.length;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key returned by instantiateItem is the page view itself, so identity comparison is
		// enough.
		return arg0 == (View)arg1;
	}

}
