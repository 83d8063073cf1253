/*
 * Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh, not
 * served): a vertical layout around a scrolling view. A drag of at least 48dp that ends with the
 * view at the edge the mode allows (the top for PULL_FROM_START, the bottom for PULL_FROM_END)
 * starts a refresh: a "加载中..." line shows on that edge and the listener is called once, until
 * onRefreshComplete. Children given in a layout go into the scrolling view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends ViewGroup> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends ViewGroup> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView loadingView;
    private final float pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = 48 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        loadingView = new TextView(context);
        loadingView.setText("加载中...");
        loadingView.setGravity(Gravity.CENTER);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView == null) {
            super.addView(child, index, params);
        } else {
            refreshableView.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setRefreshing() {
        startRefresh(mode);
    }

    public void onRefreshComplete() {
        refreshing = false;
        removeView(loadingView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = ev.getY() - downY;
            if (mode == Mode.PULL_FROM_START && dy >= pullDistance && !refreshableView.canScrollVertically(-1)) {
                startRefresh(Mode.PULL_FROM_START);
            } else if (mode == Mode.PULL_FROM_END && -dy >= pullDistance && !refreshableView.canScrollVertically(1)) {
                startRefresh(Mode.PULL_FROM_END);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh(Mode from) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        currentMode = from;
        super.addView(loadingView, from == Mode.PULL_FROM_START ? 0 : -1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (listener != null) {
            listener.onRefresh(this);
        }
    }
}
