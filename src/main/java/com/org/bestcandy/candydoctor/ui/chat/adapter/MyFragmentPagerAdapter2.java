/*
 * Subclass that adds nothing: it passes the manager and both lists to MyFragmentPagerAdapter and
 * inherits all of its behavior.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 与 MyFragmentPagerAdapter 相同
 */
public class MyFragmentPagerAdapter2 extends MyFragmentPagerAdapter {

	public MyFragmentPagerAdapter2(FragmentManager fm, List<Fragment> fragmentList, List<String> tabList) {
		super(fm, fragmentList, tabList);
	}
}
