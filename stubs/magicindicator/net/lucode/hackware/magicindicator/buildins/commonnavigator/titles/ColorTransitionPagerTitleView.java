/*
 * Stand-in for the tab indicator library's ColorTransitionPagerTitleView
 * (net.lucode.hackware.magicindicator, not served): a SimplePagerTitleView; its colour switches
 * between normal and selected when the page is selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
