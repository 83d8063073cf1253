/*
 * ViewPager whose touch paging stays off until setCanScroll(true). Until then, pages change only
 * through setCurrentItem.
 */
package com.org.bestcandy.candydoctor.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 默认不能用手滑动翻页的 ViewPager，只能 setCurrentItem 切换；setCanScroll(true) 恢复滑动
 */
public class NoScollViewPager extends ViewPager {

	/**
	 * Starts false, so a new pager ignores swipes.
	 */
	private boolean canScroll;

	public NoScollViewPager(Context context) {
		super(context);
	}

	public NoScollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When canScroll is false, short-circuiting skips the super call. The pager then neither
		// intercepts nor tracks the drag, and events go on to its children.
		return canScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}
}
