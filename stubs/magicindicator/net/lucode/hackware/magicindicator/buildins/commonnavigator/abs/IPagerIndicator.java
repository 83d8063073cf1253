/*
 * Stand-in for the tab indicator library's IPagerIndicator (net.lucode.hackware.magicindicator,
 * not served): the mark drawn under the selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /** title lies in the same frame as the indicator, so its bounds are the indicator's coordinates. */
    void onSelected(View title);
}
