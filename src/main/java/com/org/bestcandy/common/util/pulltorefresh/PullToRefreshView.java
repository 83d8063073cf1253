/*
 * Shows a header text view above the content by moving its top margin as the finger drags down.
 * While idle, the margin equals minus the header height. Both touch hooks pass every event through
 * track. track records where the press began. It starts a drag only after the finger has moved
 * down past the touch slop while the first nested list or scroll view cannot scroll further up. On
 * release past the header height, the header is pinned at the top and the listener is called. The
 * header stays pinned until onHeaderRefComplete collapses it.
 */
package com.org.bestcandy.common.util.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新容器：内容（列表或滚动视图）在顶部时下拉露出头部，拉过头部高度松手即回调
 * onHeaderRefresh，调用方完成后 onHeaderRefComplete() 收起头部。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	private final TextView header;
	private final int headerHeight;
	private final int touchSlop;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private boolean refreshing;
	private float downY;
	private boolean dragging;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The header is 60dp tall in pixels; for example, at density 2 it is 120px.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(0xFF666666);
		header.setBackgroundColor(0xFFEEEEEE);
		header.setText("下拉刷新");
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative top margin equal to the header's height places the header just above the
		// container's top edge, so the content starts at the top.
		lp.topMargin = -headerHeight;
		addView(header, lp);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	/** 刷新结束，收起头部 */
	public void onHeaderRefComplete() {
		// Also used to snap the header back after a pull too short to refresh or a cancelled
		// gesture.
		refreshing = false;
		header.setText("下拉刷新");
		setHeaderTop(-headerHeight);
	}

	private void setHeaderTop(int top) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = top;
		// Setting the layout params again requests a new layout, so the changed margin takes
		// effect.
		header.setLayoutParams(lp);
	}

	/**
	 * Depth-first search in child order that returns the first AbsListView or ScrollView,
	 * descending into nested groups; it returns null if none is found.
	 */
	private static View findContent(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AbsListView || child instanceof ScrollView) {
				return child;
			}
			if (child instanceof ViewGroup) {
				View found = findContent((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private boolean contentAtTop() {
		View content = findContent(this);
		// With no scrollable content the container counts as at the top, so a pull can always
		// start.
		return content == null || !content.canScrollVertically(-1);
	}

	// 按下记下起点；内容在顶部且向下拉过一段距离才开始拖动头部
	private void track(MotionEvent ev) {
		// Each new press clears dragging, so every gesture has to pass the slop test again; while
		// refreshing, no drag can start.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing
				&& ev.getY() - downY > touchSlop && contentAtTop()) {
			dragging = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		// Once dragging turns true, returning true takes the rest of the gesture away from the
		// children.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (!dragging) {
			// Outside a refresh, claiming the event keeps the gesture coming here, so a drag can
			// still start when the press landed on the container itself; during a refresh, events
			// are declined.
			return !refreshing;
		}
		// The header moves at half the finger's travel. For example, with headerHeight 120 and a
		// 300px move, pull is 150, the margin is min(150, 240) - 120 = 30, and the label asks to
		// release. The margin stops at 120 once the travel reaches 480px.
		float pull = (ev.getY() - downY) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			setHeaderTop((int) Math.min(pull, headerHeight * 2) - headerHeight);
			header.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// CANCEL never refreshes, even past the threshold; it collapses the header like a
			// short pull.
			if (pull >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshing = true;
				header.setText("正在刷新...");
				setHeaderTop(0);
				if (onHeaderRefreshListener != null) {
					onHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else {
				onHeaderRefComplete();
			}
			return true;
		default:
			return true;
		}
	}
}
