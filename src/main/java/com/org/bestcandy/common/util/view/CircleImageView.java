/*
 * Clips the image to the largest circle centred in the view. The image is drawn as usual on a
 * second offscreen layer, and that layer's SRC_IN paint keeps only the pixels over a circle drawn
 * on the first layer.
 */
package com.org.bestcandy.common.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片照常按 scaleType 画出，再裁成视图中央的内切圆
 */
public class CircleImageView extends ImageView {

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Used as the layer paint, so the whole image layer is composited with SRC_IN onto the mask.
	 */
	private final Paint srcInPaint = new Paint();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Drawing is skipped until the view has a size, since a zero-sized layer has nothing to
		// clip.
		if (w == 0 || h == 0) {
			return;
		}
		int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		// For example, a 200x120 view gets a circle centred at (100, 60) with radius 60.
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, maskPaint);
		// 图片只留在圆内
		canvas.saveLayer(0, 0, w, h, srcInPaint, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		// Restoring to the first layer also pops the image layer, which applies SRC_IN before the
		// circle-clipped result reaches the canvas.
		canvas.restoreToCount(layer);
	}
}
