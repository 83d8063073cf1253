/*
 * A drag starts on a press inside a row's visible drag_handle. The row is copied into a bitmap and
 * hidden, and onTouchEvent handles the rest of the gesture. dispatchDraw paints that copy,
 * half-transparent, under the finger, and moves near the top or bottom eighth scroll the list. On
 * release, endDrag shows the row again and reports a removal if the finger moved sideways more
 * than half the width; otherwise it reports a drop at the row under the finger. A cancel only
 * shows the row again. moveCheckState and removeCheckState shift checked positions to match the
 * new data order.
 */
package com.org.bestcandy.common.util.view.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.org.bestcandy.common.R;

/**
 * 可拖动排序的列表：按住行里可见的拖动把手（id 为 drag_handle）上下拖，松手时回调
 * DropListener.drop(原位置, 新位置)；拖着横向移出半个宽度松手则回调 RemoveListener.remove(位置)。
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private boolean dragEnabled = true;
	private final Paint floatPaint = new Paint();
	private Bitmap floatBitmap;
	private View dragRow;
	/**
	 * INVALID_POSITION (-1) means no drag is in progress; the touch and drawing code read this
	 * together with dragRow and floatBitmap.
	 */
	private int dragFrom = -1;
	private float downX;
	private float touchX;
	private float touchY;
	// 手指到被拖行顶部的距离
	private float grabOffset;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Alpha 180 of 255 lets rows under the floating copy show through.
		floatPaint.setAlpha(180);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	public void setRemoveListener(RemoveListener removeListener) {
		this.removeListener = removeListener;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true on the press sends the rest of the gesture to this view's onTouchEvent
		// instead of the children.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean startDrag(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int position = pointToPosition(x, y);
		if (!dragEnabled || position == INVALID_POSITION) {
			return false;
		}
		// getChildAt counts only visible children, so the adapter position is offset by the first
		// visible position.
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row.findViewById(R.id.drag_handle);
		if (handle == null || !handle.isShown()) {
			return false;
		}
		Rect hit = new Rect();
		handle.getDrawingRect(hit);
		// The handle's bounds are converted from its own coordinates into the list's, so they can
		// be compared with the touch point.
		offsetDescendantRectToMyCoords(handle, hit);
		if (!hit.contains(x, y)) {
			return false;
		}
		// Each side is at least 1 because Bitmap.createBitmap rejects zero sizes.
		floatBitmap = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(floatBitmap));
		// INVISIBLE keeps the row's space, leaving a gap at its slot while the copy moves.
		row.setVisibility(View.INVISIBLE);
		dragRow = row;
		dragFrom = position;
		downX = touchX = ev.getX();
		touchY = ev.getY();
		// For example, with the row top at 100 and a touch at 130, the offset is 30, so the copy
		// is drawn at touchY - 30 and stays in the same place under the finger.
		grabOffset = y - row.getTop();
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		touchX = ev.getX();
		touchY = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// 拖到上下边缘时滚动列表
			int edge = getHeight() / 8;
			if (touchY < edge) {
				smoothScrollBy(-edge / 2, 0);
			} else if (touchY > getHeight() - edge) {
				smoothScrollBy(edge / 2, 0);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			endDrag(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag(false);
			break;
		default:
			break;
		}
		return true;
	}

	private void endDrag(boolean drop) {
		int from = dragFrom;
		// Drag state is cleared before any listener runs, so the list is back to normal whatever
		// the listener does.
		dragFrom = INVALID_POSITION;
		dragRow.setVisibility(View.VISIBLE);
		dragRow = null;
		floatBitmap = null;
		invalidate();
		if (!drop) {
			return;
		}
		// For example, on a 480px-wide list a 250px sideways move removes the row and reports no
		// drop.
		if (Math.abs(touchX - downX) > getWidth() / 2f) {
			if (removeListener != null) {
				removeListener.remove(from);
			}
			return;
		}
		// 松手处所在的行；在最上行之上算第一行，在最下行之下算最后一行
		int to = getLastVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			// The drop target is the first visible child whose bottom lies below the finger.
			if (touchY < getChildAt(i).getBottom()) {
				to = getFirstVisiblePosition() + i;
				break;
			}
		}
		if (dropListener != null) {
			dropListener.drop(from, to);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatBitmap != null) {
			// The copy moves sideways by the horizontal travel and vertically with the finger,
			// minus the grab offset.
			canvas.drawBitmap(floatBitmap, touchX - downX, touchY - grabOffset, floatPaint);
		}
	}

	/** 选中状态跟着条目从 from 移到 to */
	public void moveCheckState(int from, int to) {
		// Does nothing when the list reports no checked positions.
		SparseBooleanArray checked = getCheckedItemPositions();
		if (checked == null) {
			return;
		}
		boolean[] states = new boolean[getCount()];
		for (int i = 0; i < states.length; i++) {
			states[i] = checked.get(i);
		}
		// Shifts the states between the two positions toward from. For example, moving 1 to 3
		// turns [a, b, c, d] into [a, c, d, b].
		boolean moved = states[from];
		int step = from < to ? 1 : -1;
		for (int i = from; i != to; i += step) {
			states[i] = states[i + step];
		}
		states[to] = moved;
		for (int i = 0; i < states.length; i++) {
			setItemChecked(i, states[i]);
		}
	}

	/** 删掉 which 行的选中状态，后面的行前移一位 */
	public void removeCheckState(int which) {
		SparseBooleanArray checked = getCheckedItemPositions();
		if (checked == null) {
			return;
		}
		int count = getCount();
		// Each position takes the next one's state; the last position reads past the end, which
		// SparseBooleanArray returns as false.
		for (int i = which; i < count; i++) {
			setItemChecked(i, checked.get(i + 1));
		}
	}
}
