/*
 * ViewPager adapter backed by two lists that the caller supplies, kept by reference. The page
 * count comes from fragmentList alone, so tabList needs at least as many entries, or getPageTitle
 * throws for the extra pages.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：第 i 页是 fragmentList 的第 i 个，标题是 tabList 的第 i 个
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragmentList;
	private final List<String> tabList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabList) {
		super(fm);
		this.fragmentList = fragmentList;
		this.tabList = tabList;
	}

	@Override
	public Fragment getItem(int position) {
		// Called only when the fragment manager holds no fragment for this page yet.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabList.get(position);
	}
}
