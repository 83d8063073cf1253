/*
 * Draws a ruler of one-unit ticks around a fixed center pointer and turns horizontal drags into
 * value changes. Call initViewParam first to set the value and bounds. onTouchEvent turns drag
 * distance into setValue calls; setValue clamps the value, redraws and notifies the listener.
 * onDraw places each tick by its distance from value, with ticks gap pixels apart, so a drag of
 * one gap changes value by 1.
 */
package com.org.bestcandy.candydoctor.utils.view.scaleruler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度尺：中间的指针指着当前值，左右拖动刻度改变数值（每格为 1，每 10 格一根长刻度并标数），
 * 整数值变化时回调 OnValueChangeListener，松手对齐到最近的刻度。
 */
public class ScaleRulerView extends View {

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	private static final int COLOR_SCALE = 0xFF999999;
	private static final int COLOR_POINTER = 0xFF41A3FC;

	private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pixels between adjacent ticks: 8 dp, e.g. 16 px at density 2.
	 */
	private final float gap;
	private float value;
	private float maxValue;
	private float minValue;
	/**
	 * X of the previous touch event, so each move uses only the distance since then.
	 */
	private float lastX;
	private OnValueChangeListener valueChangeListener;

	public ScaleRulerView(Context context) {
		this(context, null);
	}

	public ScaleRulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		gap = 8 * density;
		scalePaint.setColor(COLOR_SCALE);
		scalePaint.setStrokeWidth(density);
		scalePaint.setTextSize(12 * density);
		scalePaint.setTextAlign(Paint.Align.CENTER);
		pointerPaint.setColor(COLOR_POINTER);
		pointerPaint.setStrokeWidth(3 * density);
	}

	/** 当前值、最大值、最小值 */
	public void initViewParam(float defaultValue, float maxValue, float minValue) {
		this.value = defaultValue;
		this.maxValue = maxValue;
		this.minValue = minValue;
		invalidate();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		valueChangeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			// Stops a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// 手指向左拖，刻度左移，数值变大
			setValue(value + (lastX - event.getX()) / gap);
			// Moved forward on each event, so a 48 px drag at 16 px per tick adds 3 in total
			// however many events it spans.
			lastX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to the nearest whole tick on release; e.g. 5.6 becomes 6.
			setValue(Math.round(value));
			return true;
		default:
			return true;
		}
	}

	private void setValue(float newValue) {
		// Clamps the value into the range minValue to maxValue.
		newValue = Math.max(minValue, Math.min(maxValue, newValue));
		// Only a change in the whole part notifies: 4.9 to 5.1 notifies, 5.1 to 5.8 does not. The
		// value passed on may still carry a fraction.
		boolean changed = (int) newValue != (int) value;
		value = newValue;
		invalidate();
		if (changed && valueChangeListener != null) {
			valueChangeListener.onValueChange(value);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getWidth() / 2f;
		float h = getHeight();
		// Draws only ticks within half the width of value and inside the bounds; e.g. width 320
		// px, gap 16 and value 50 give ticks 40 to 60.
		int first = (int) Math.max(Math.ceil(minValue), Math.floor(value - center / gap));
		int last = (int) Math.min(Math.floor(maxValue), Math.ceil(value + center / gap));
		for (int i = first; i <= last; i++) {
			// E.g. tick 40 with value 50 lands at x = 160 + (40 - 50) * 16 = 0, the left edge.
			float x = center + (i - value) * gap;
			// Every tenth tick is long and labelled.
			boolean longScale = i % 10 == 0;
			canvas.drawLine(x, 0, x, h * (longScale ? 0.5f : 0.3f), scalePaint);
			if (longScale) {
				canvas.drawText(String.valueOf(i), x, h * 0.8f, scalePaint);
			}
		}
		canvas.drawLine(center, 0, center, h * 0.6f, pointerPaint);
	}
}
