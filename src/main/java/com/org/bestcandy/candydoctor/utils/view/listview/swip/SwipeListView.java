/*
 * An expandable list that sends touches to the SwipeLayout row under the finger and keeps at most
 * one row tracked in layout. On a down, a row that is already tracked is closed and the whole down
 * is consumed; otherwise the touched row becomes tracked and gets the event. Move and up events go
 * to the tracked row, which stays tracked after up only if it snapped open. isLastMenuOpened keeps
 * up events from the list's own handling after a swipe or a closing tap, so no row click fires.
 */
package com.org.bestcandy.candydoctor.utils.view.listview.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

public class SwipeListView extends ExpandableListView {
	// 存放SwipeLayout
	private SwipeLayout layout;
	// 记录上次侧拉菜单是否打开
	private boolean isLastMenuOpened = false;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView(Context context) {
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean action = true;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// pointToPosition gives an adapter position; subtracting the first visible position
			// turns it into an index among the visible child views.
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				View currentItem = getChildAt(position
						- getFirstVisiblePosition());
				// Rows that are not SwipeLayout fall through to the list's normal handling.
				if (currentItem instanceof SwipeLayout) {
					if (layout != null) {
						// 上次的侧拉菜单已经打开
						isLastMenuOpened = layout.isOpen();
						layout.closeMenu();
						// 消费该次事件，使得在关闭后不能再次点击
						layout = null;
						// Returning here skips super.onTouchEvent for this down, so the tap that
						// closes a menu starts no press or click.
						return action;
					} else {
						isLastMenuOpened = false;
						layout = (SwipeLayout) currentItem;
						layout.onTouch(ev);
					}
				} 
			}
			
			break;

		case MotionEvent.ACTION_MOVE:
			if (layout != null) {
				layout.onTouch(ev);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// isNeedAction is read before onTouch snaps the row, so any offset left by the drag
			// marks the gesture as a swipe, and the up is kept from super.
			if (layout != null) {
				// 如果上次侧拉菜单已经打开，则不需要继续处理
				isLastMenuOpened = isLastMenuOpened || layout.isNeedAction() ? true
						: false;
				
				layout.onTouch(ev);
				
				// A row that stays open stays tracked, so the next down anywhere on a swipe row
				// closes it.
				if (!layout.isOpen()) {
					layout = null;
				}
			}
			if (isLastMenuOpened) {
				return action;
			}
			break;

		default:
			break;
		}

		action = super.onTouchEvent(ev);
		return action;
	}

}
