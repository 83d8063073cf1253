/*
 * Draws one timeline node: a filled circle in the centre of the view, a vertical line from the top
 * edge down to the circle, and another from below the circle to the bottom edge. Both lines
 * default to a grey ColorDrawable. Setting either one to null hides that segment, and each setter
 * calls invalidate so the view redraws.
 */
package com.org.bestcandy.candydoctor.ui.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 时间线节点：中间一个圆点，上半段画起始线、下半段画结束线；线设为 null 就不画
 */
public class TimeLineMarker extends View {

	private static final int COLOR_LINE = 0xFFCCCCCC;
	private static final int COLOR_MARKER = 0xFF41A3FC;

	private Drawable beginLine = new ColorDrawable(COLOR_LINE);
	private Drawable endLine = new ColorDrawable(COLOR_LINE);
	private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 2 dp; both line segments use this width.
	 */
	private final float lineWidth;
	/**
	 * 6 dp; the segments stop this far above and below the centre, so they meet the edge of the
	 * circle.
	 */
	private final float markerRadius;

	public TimeLineMarker(Context context) {
		this(context, null);
	}

	public TimeLineMarker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		lineWidth = 2 * density;
		markerRadius = 6 * density;
		markerPaint.setColor(COLOR_MARKER);
	}

	public void setBeginLine(Drawable beginLine) {
		this.beginLine = beginLine;
		invalidate();
	}

	public void setEndLine(Drawable endLine) {
		this.endLine = endLine;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Centres the line on the circle. With a width of 48 px and a line of 4 px, left is 22 and
		// right is 26.
		int left = (int) (cx - lineWidth / 2);
		int right = (int) (cx + lineWidth / 2);
		if (beginLine != null) {
			// Runs from the top down to the circle's top edge; with a height of 100 and a radius
			// of 12 that is 0 to 38.
			beginLine.setBounds(left, 0, right, (int) (cy - markerRadius));
			beginLine.draw(canvas);
		}
		if (endLine != null) {
			// Runs from the circle's bottom edge to the bottom of the view; with the same numbers
			// that is 62 to 100.
			endLine.setBounds(left, (int) (cy + markerRadius), right, getHeight());
			endLine.draw(canvas);
		}
		canvas.drawCircle(cx, cy, markerRadius, markerPaint);
	}
}
