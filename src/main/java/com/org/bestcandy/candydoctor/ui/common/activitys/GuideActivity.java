/*
 * Shows three onboarding images in a ViewPager with a circle indicator, then leaves for the home
 * screen when the stored login flag is set, or the login screen otherwise. The user leaves either
 * by tapping one of two skip views or by swiping past the last page. The swipe is detected through
 * the ViewPager's right edge effect, which is read by reflection. Pager setup runs in a handler
 * message posted from onCreate, and intentTo makes sure the swipe exit starts only one activity.
 */
package com.org.bestcandy.candydoctor.ui.common.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.adapter.GuideViewPagerAdapter;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.LoginActivity;
import com.org.bestcandy.common.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements OnPageChangeListener{

	@ViewInject(R.id.guide_indicator)
	private CirclePageIndicator circlePageIndicator;
	@ViewInject(R.id.ibtn_goto)
	private ImageButton ibtnGoto;
	
	/**
	 * Three images; their count also decides which page shows the goto button.
	 */
	private int[] imgs = new int[] { R.drawable.p1, R.drawable.p2,
			R.drawable.p3 };

	private GuideViewPagerAdapter guideAdapter;
	private ViewPager viewPager;
	
	/**
	 * Set on the first swipe-out, so the repeated onPageScrolled events that follow do not start
	 * the next screen again.
	 */
	private boolean intentTo = false;
	
	/** 通过反射获取的ViewPager右边缘效果 mRightEdge */
	EdgeEffectCompat rightEdge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// super.onCreate inflates the layout and injects circlePageIndicator and ibtnGoto, so both
		// exist before the handler message runs.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isShow = false;
		
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		
		// Setup is deferred to the handler so it runs on a later pass of the main message loop,
		// after onCreate returns.
		handler.sendEmptyMessage(0);
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			circlePageIndicator.setVisibility(View.GONE);
			guideAdapter = new GuideViewPagerAdapter(GuideActivity.this, imgs);
			
			viewPager.setAdapter(guideAdapter);
			
			circlePageIndicator.setViewPager(viewPager);
			// The listener is set on the indicator rather than the pager, so page events reach
			// this activity through the indicator.
			circlePageIndicator.setOnPageChangeListener(GuideActivity.this);
			
			//反射获取滑动边缘属性
			try {
				// Reads the pager's private mRightEdge field. If it cannot be read, the exception
				// is printed and rightEdge stays null, which turns off the swipe-out exit while
				// the skip views keep working.
				Field mLeftEdge = viewPager.getClass().getDeclaredField("mLeftEdge");
				Field mRightEdge = viewPager.getClass().getDeclaredField("mRightEdge");
				if(mLeftEdge!=null&&mRightEdge!=null){
					mLeftEdge.setAccessible(true);
					mRightEdge.setAccessible(true);
					
					rightEdge=(EdgeEffectCompat) mRightEdge.get(viewPager);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	};
	

	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@OnClick({R.id.ibtn_goto,R.id.ll_goto_login})
	public void onSkip(View v){
		SharePref sharePref = new SharePref(this);
		Intent intent = null;
		// The stored login flag picks the target: logged-in users go to the home screen, others to
		// login; finish removes the guide from the back stack.
		if (sharePref.getIsLogin()) {
			intent = new Intent(this, HomeFragmentActivity.class);
		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_home_guide;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 在最后一页继续向右滑动时进入下一个界面
		if (!intentTo && position == guideAdapter.getCount()-1 && positionOffset == 0
				&& positionOffsetPixels == 0 && rightEdge!=null&&!rightEdge.isFinished()) {
			intentTo = true;
	    	SharePref sharePref = new SharePref(this);
			Intent intent = null;
			if (sharePref.getIsLogin()) {
				intent = new Intent(this, HomeFragmentActivity.class);
			} else {
				intent = new Intent(this, LoginActivity.class);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// With three images, imgs.length - 1 is 2, so the goto button appears only on the third
		// page.
		if(position==(imgs.length-1)){
			ibtnGoto.setVisibility(View.VISIBLE);
		}else{
			ibtnGoto.setVisibility(View.GONE);
		}
	}
}
