/*
 * Stand-in for the tab indicator library's WrapPagerIndicator (net.lucode.hackware.magicindicator,
 * not served): a rounded block in the fill colour wrapped round the selected title's text.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Draws a rounded block centred on the title last passed to onSelected, no larger than that title.
 * The padding is fixed at 6 dp here, unlike the library, where the caller can set the paddings.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float padding;
    private View title;

    public WrapPagerIndicator(Context context) {
        super(context);
        padding = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onSelected(View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) {
            return;
        }
        float centreX = (title.getLeft() + title.getRight()) / 2f;
        float centreY = (title.getTop() + title.getBottom()) / 2f;
        float halfWidth = title.getWidth() / 2f;
        float halfHeight = title.getHeight() / 2f;
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            halfWidth = Math.min(halfWidth, text.getPaint().measureText(text.getText().toString()) / 2f + padding * 2);
            halfHeight = Math.min(halfHeight, text.getLineHeight() / 2f + padding);
        }
        rect.set(centreX - halfWidth, centreY - halfHeight, centreX + halfWidth, centreY + halfHeight);
        canvas.drawRoundRect(rect, halfHeight, halfHeight, paint);
    }
}
