/*
 * Base for pages that load data when they become visible. setUserVisibleHint records the
 * visibility, and each time the page turns visible it calls lazyLoad, so lazyLoad can run more
 * than once.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载的Fragment：ViewPager里的页面对用户可见时才调用lazyLoad加载数据
 */
public abstract class BFragment extends Fragment {

	/** 页面当前是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	/** 加载数据，子类自己判断视图是否已准备好、是否已加载过 */
	protected abstract void lazyLoad();
}
