/*
 * Stand-in for the tab indicator library's CommonNavigator (net.lucode.hackware.magicindicator,
 * not served): a horizontally scrolling strip with the adapter's titles in a row over its
 * indicator. On a page change the page's title is selected, the others deselected, the indicator
 * moves under it and the strip scrolls so the title's centre sits at the scroll pivot (a fraction
 * of the strip's width). A tap on a title does what the caller's click listener does.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titles;
    private IPagerIndicator indicator;
    private float scrollPivotX = 0.5f;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Titles change colour only when their page is selected, so none lights up while skimmed over. */
    public void setSkimOver(boolean skimOver) {
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titles.removeAllViews();
        if (indicator != null) {
            content.removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            title.onDeselected();
            titles.addView((View) title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        selected = -1;
    }

    /** Called by the MagicIndicator that holds this navigator. */
    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.getChildCount()) {
            return;
        }
        if (selected >= 0 && selected < titles.getChildCount()) {
            ((IPagerTitleView) titles.getChildAt(selected)).onDeselected();
        }
        selected = position;
        final View title = titles.getChildAt(position);
        ((IPagerTitleView) title).onSelected();
        if (indicator != null) {
            indicator.onSelected(title);
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int centre = title.getLeft() + title.getWidth() / 2;
                scrollView.scrollTo(centre - (int) (scrollView.getWidth() * scrollPivotX), 0);
            }
        });
    }
}
