/*
 * Base for the pager fragments: subclasses provide a scrollable view and may override refreshData,
 * which does nothing here.
 */
package com.org.bestcandy.candydoctor.ui.shop.fragments;

import com.lzy.widget.HeaderScrollHelper;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;

public abstract class HeaderViewPagerFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {
    void refreshData(){}
}
