/*
 * FrameLayout that finds the first AbsListView inside it, watches its scrolling and asks for the
 * next page when the last item shows. Paging state is a page number plus hasMore and loading
 * flags. onScroll advances the page and sets loading. The caller then ends the request with
 * loadMoreComplete on success, or with setLoading(false) on failure, which also rolls the page
 * back.
 */
package com.org.bestcandy.common.util.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 加载更多容器：包住一个列表（AbsListView），列表滚到底且上一页是满页时页码加一，
 * 回调 onLoadMore(页码)；加载中在底部显示提示。页码从 1 开始。
 */
public class LoadMoreLayout extends FrameLayout implements AbsListView.OnScrollListener {

	public interface OnLoadListener {
		void onLoadMore(int currentPage);
	}

	private OnLoadListener onLoadListener;
	private int currentPage = 1;
	private int pageSize = 10;
	// 上一页是否满页（满页才可能还有下一页）
	private boolean hasMore;
	/**
	 * While true, onScroll starts no new request.
	 */
	private boolean loading;
	private final TextView footer;

	public LoadMoreLayout(Context context) {
		this(context, null);
	}

	public LoadMoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setText("正在加载...");
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(Color.WHITE);
		footer.setBackgroundColor(0xCC333333);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Searches depth-first and watches only the first list found; a list added after inflation
		// is not watched.
		AbsListView list = findList(this);
		if (list != null) {
			list.setOnScrollListener(this);
		}
		// Added after the inflated children so it draws above the list, pinned to the bottom.
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	private static AbsListView findList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AbsListView) {
				return (AbsListView) child;
			}
			if (child instanceof ViewGroup) {
				AbsListView found = findList((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** 设回第 1 页（刷新时），等这一页的结果再决定是否还能加载 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		// After a reset, no load starts until loadMoreComplete reports a full page.
		hasMore = false;
	}

	/** 失败时调用 setLoading(false)：这次加载的页码退回，下次滚到底重新加载同一页 */
	public void setLoading(boolean loading) {
		// Only a change from true to false rolls the page back; e.g. a failure on page 3 returns
		// to page 2, so the next scroll asks for page 3 again. Page 1 is never rolled back.
		if (this.loading && !loading && currentPage > 1) {
			currentPage--;
			hasMore = true;
		}
		this.loading = loading;
		footer.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/** 一页数据到达，size 是这一页的条数；不满一页说明没有更多了 */
	public void loadMoreComplete(int size) {
		loading = false;
		footer.setVisibility(View.GONE);
		// E.g. with pageSize 10, a page of 10 items allows another load, while 7 stops it.
		hasMore = size >= pageSize;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A totalItemCount of 0 is ignored, so an empty list never triggers loading.
		if (onLoadListener == null || loading || !hasMore || totalItemCount == 0
				|| firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}
		// The page goes up before the callback, so onLoadMore receives the page to fetch.
		currentPage++;
		// Set before the callback so scroll events during the request return early.
		setLoading(true);
		onLoadListener.onLoadMore(currentPage);
	}
}
