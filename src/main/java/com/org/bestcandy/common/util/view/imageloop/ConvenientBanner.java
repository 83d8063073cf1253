/*
 * A RelativeLayout containing a pager that fills it and a row of dot ImageViews along the bottom.
 * setPages makes a new adapter and rebuilds the dots. setPageIndicator gives the two dot images
 * and also rebuilds, so the two can be called in either order. turnTask advances one page every
 * turnTime milliseconds and posts itself again. startTurning starts it, reattaching to a window
 * restarts it, and detaching stops it. A page change listener keeps the highlighted dot in step
 * with the pager.
 */
package com.org.bestcandy.common.util.view.imageloop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.org.bestcandy.candydoctor.utils.NoScollViewPager;
import com.org.bestcandy.common.util.view.imageloop.holder.CBViewHolderCreator;
import com.org.bestcandy.common.util.view.imageloop.listener.OnItemClickListener;

import java.util.List;

/**
 * 图片轮播：setPages 给出页面（holder 创建）和数据，startTurning 后定时翻到下一页，
 * 底部圆点指示当前页，点击页面回调 OnItemClickListener。
 */
public class ConvenientBanner<T> extends RelativeLayout {

	public enum PageIndicatorAlign {
		/**
		 * Only value; setPageIndicatorAlign centres the dots horizontally whatever it is given.
		 */
		CENTER_HORIZONTAL
	}

	private final NoScollViewPager viewPager;
	private final LinearLayout indicator;
	private CBPageAdapter<T> adapter;
	private OnItemClickListener onItemClickListener;
	private int[] indicatorIds;
	private boolean canLoop = true;
	private boolean turning;
	private long turnTime;

	private final Runnable turnTask = new Runnable() {
		@Override
		public void run() {
			// For example, with 3 pages at page 2, next is 3: looping wraps it to 0, otherwise 3
			// is not below the count and the page stays. With one page or none, nothing moves.
			int count = adapter == null ? 0 : adapter.getCount();
			int next = viewPager.getCurrentItem() + 1;
			if (next >= count && canLoop) {
				next = 0;
			}
			if (count > 1 && next < count) {
				viewPager.setCurrentItem(next, true);
			}
			// Reposts even when no page changed, so the timer keeps ticking until it is removed.
			postDelayed(this, turnTime);
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new NoScollViewPager(context);
		// Finger swiping is on by default.
		viewPager.setCanScroll(true);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		// The dots sit 8dp above the bottom edge.
		lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		addView(indicator, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	public ConvenientBanner<T> setPages(CBViewHolderCreator<?> holderCreator, List<T> datas) {
		adapter = new CBPageAdapter<T>(holderCreator, datas);
		// Passes a listener set before setPages on to the new adapter.
		adapter.onItemClickListener = onItemClickListener;
		viewPager.setAdapter(adapter);
		buildDots();
		return this;
	}

	/** 两张图：未选中、选中 */
	public ConvenientBanner<T> setPageIndicator(int[] ids) {
		indicatorIds = ids;
		buildDots();
		return this;
	}

	private void buildDots() {
		indicator.removeAllViews();
		// Dots are built only when both the images and the adapter exist; otherwise the row stays
		// empty.
		if (indicatorIds == null || adapter == null) {
			return;
		}
		int pad = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(pad, 0, pad, 0);
			indicator.addView(dot);
		}
		// Highlights the pager's current page right after the dots are built.
		selectDot(viewPager.getCurrentItem());
	}

	private void selectDot(int position) {
		// indicatorIds[1] is the selected image and [0] the others, so the array needs at least
		// two entries.
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
		}
	}

	public ConvenientBanner<T> setPointViewVisible(boolean visible) {
		indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		lp.addRule(CENTER_HORIZONTAL);
		indicator.setLayoutParams(lp);
		return this;
	}

	/** 每 time 毫秒翻一页；重复调用只保留最后一次的间隔 */
	public ConvenientBanner<T> startTurning(long time) {
		// Removing the pending task first keeps two timer chains from running at once.
		removeCallbacks(turnTask);
		turning = true;
		turnTime = time;
		postDelayed(turnTask, time);
		return this;
	}

	/** 是否允许手指滑动翻页 */
	public ConvenientBanner<T> setManualPageable(boolean manualPageable) {
		viewPager.setCanScroll(manualPageable);
		return this;
	}

	/** 不循环时翻到最后一页就停住 */
	public void setCanLoop(boolean canLoop) {
		this.canLoop = canLoop;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		if (adapter != null) {
			adapter.onItemClickListener = onItemClickListener;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Detaching removed the posted task, so after startTurning it is posted again with the
		// last interval.
		if (turning) {
			removeCallbacks(turnTask);
			postDelayed(turnTask, turnTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(turnTask);
		super.onDetachedFromWindow();
	}
}
