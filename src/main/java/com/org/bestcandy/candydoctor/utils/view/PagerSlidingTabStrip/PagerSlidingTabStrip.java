/*
 * Builds one text tab per page of a ViewPager's adapter inside a horizontal LinearLayout and keeps
 * the selected tab in step with the pager. setViewPager creates the tabs and hooks a page
 * listener; select recolors the tabs, scrolls and invalidates; onDraw paints the underline under
 * the tab at current. The pager must already have its adapter when setViewPager is called.
 */
package com.org.bestcandy.candydoctor.utils.view.PagerSlidingTabStrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滚动的页签条：页签取自 ViewPager 适配器的标题，点页签翻到该页，
 * 当前页签变色并在下面画一条线，翻页时把当前页签滚到中间。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int COLOR_SELECTED = 0xFF41A3FC;
	private static final int COLOR_NORMAL = 0xFF333333;

	private final LinearLayout tabs;
	private final Paint linePaint = new Paint();
	private final int lineHeight;
	private final int tabPadding;
	private ViewPager pager;
	/**
	 * Index of the selected tab, written by select and read by onDraw.
	 */
	private int current;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// When the tabs are narrower than the strip, this stretches the tab row to full width so
		// the weights can spread them.
		setFillViewport(true);
		// Without this the view may skip onDraw, and the underline would not be painted.
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		lineHeight = (int) (2 * density);
		tabPadding = (int) (16 * density);
		linePaint.setColor(COLOR_SELECTED);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		// Old tabs are cleared, but each call also registers another page listener on the pager.
		tabs.removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Weight 1 with WRAP_CONTENT shares the leftover width among tabs while the row is
			// narrower than the viewport.
			tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Syncs colors and underline with the page shown now, since onPageSelected only fires for
		// later changes.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		current = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
		View tab = tabs.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab's center meets the strip's center; e.g. left 400, tab width 100
			// and strip width 300 scroll to 300.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabs.getChildAt(current);
		if (tab != null) {
			// The tab's own left and right are used because this canvas is already shifted by the
			// scroll offset.
			canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
		}
	}
}
