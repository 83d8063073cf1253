package com.org.bestcandy.candydoctor.ui.homepage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

/**
 * 首页：底部标签切换各个主页面，最后一个标签是“我的”入口列表
 */
public class HomeFragmentActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

	@ViewInject(R.id.home_tabs)
	private TabLayout homeTabs;
	@ViewInject(R.id.home_mine_layout)
	private View homeMineLayout;

	private final String[] titles = {"我的"};
	private final Fragment[] fragments = {null};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (String title : titles) {
			homeTabs.addTab(homeTabs.newTab().setText(title));
		}
		homeTabs.addOnTabSelectedListener(this);
		onTabSelected(homeTabs.getTabAt(0));
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		Fragment fragment = fragments[tab.getPosition()];
		homeMineLayout.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment_container, fragment).commit();
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Class<?> target = null;
		switch (v.getId()) {
		default:
			break;
		}
		if (target != null) {
			startActivity(new Intent(mContext, target));
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_home_fragment;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
	}
}
