/*
 * Stand-in for the header pager library's HeaderScrollHelper (com.lzy.widget, not served): only
 * its ScrollableContainer, by which a page names the view that scrolls its content.
 */
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
