/*
 * ScrollView that reports each new vertical scroll offset to an optional listener after the normal
 * scroll handling.
 */
package com.org.bestcandy.candydoctor.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 每次滚动都把纵向滚动距离报给监听，调用方据此把头部移进/移出悬停容器
 */
public class HoveringScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener onScrollListener;

	public HoveringScrollView(Context context) {
		super(context);
	}

	public HoveringScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			// t is the new scrollY. The listener runs on every change, including scrolls made from
			// code, so it should stay cheap.
			onScrollListener.onScroll(t);
		}
	}
}
