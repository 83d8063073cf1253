/*
 * Home screen that switches between workbench, patient and shop fragments through tabs. A fourth
 * tab reveals this activity's own list of entries instead of a fragment. Each tab stores its
 * fragment as its tag: selecting the tab swaps that fragment into the container, and unselecting
 * removes it. Entry clicks open their activity directly, except the store entry, which first asks
 * for the store's status and opens a page from the callback.
 */
package com.org.bestcandy.candydoctor.ui.homepage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.PatientAddActivity;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.fragment.PatientFragment;
import com.org.bestcandy.candydoctor.ui.person.activitys.DuiHuanActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.InviteDoctorOrPatientActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.MyStoreActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.PersonalInfoItemActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ServiceSettingActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.SettingActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.StoreApplicationActivity;
import com.org.bestcandy.candydoctor.ui.shop.fragments.Shop2Fragment;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.WorkbenchFragment;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionHR;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetApplyStatusResbean;

/**
 * 首页：底部标签切换各个主页面，最后一个标签是“我的”入口列表
 */
public class HomeFragmentActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

	/**
	 * Filled by view injection, and onCreate uses it right after super.onCreate, so injection must
	 * be complete by then.
	 */
	@ViewInject(R.id.home_tabs)
	private TabLayout homeTabs;
	/**
	 * Shown only while the tab without a fragment is selected.
	 */
	@ViewInject(R.id.home_mine_layout)
	private View homeMineLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addTab("工作台", new WorkbenchFragment());
		addTab("患者", new PatientFragment());
		addTab("商城", new Shop2Fragment());
		// “我的”没有fragment，显示本页的入口列表
		addTab("我的", null);
		// The listener is attached before tab 0 is selected, so that selection runs onTabSelected
		// and loads the workbench fragment on launch. The tabs were added unselected, so this
		// select is what triggers the load.
		homeTabs.addOnTabSelectedListener(this);
		homeTabs.getTabAt(0).select();
	}

	private void addTab(String title, Fragment fragment) {
		// The tag is the fragment or null; the listener methods cast it back to Fragment.
		homeTabs.addTab(homeTabs.newTab().setText(title).setTag(fragment), false);
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		Fragment fragment = (Fragment) tab.getTag();
		// For example, choosing the entry-list tab shows the list, and the container stays empty
		// because the old fragment was removed when its tab was unselected.
		homeMineLayout.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
		if (fragment != null) {
			// The same fragment instance comes back from the tag each time its tab is chosen
			// again.
			getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment_container, fragment).commit();
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		Fragment fragment = (Fragment) tab.getTag();
		if (fragment != null) {
			// The instance stays in the tag, so replace can add it again when the tab returns.
			getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		}
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Stays null for the store entry and for unknown ids, so neither starts an activity below.
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.patient_add_tv:
			target = PatientAddActivity.class;
			break;
		case R.id.home_mine_personal_info_tv:
			target = PersonalInfoItemActivity.class;
			break;
		case R.id.home_mine_service_setting_tv:
			target = ServiceSettingActivity.class;
			break;
		case R.id.home_mine_store_tv:
			// 按店铺的申请状态打开，同工作台的店铺入口
			OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
			req.setToken(new SharePref(mContext).getToken());
			// The answer arrives in StoreStatusRes, which picks and starts the page; this branch
			// leaves target null.
			new WorkbenchMissionHR(new StoreStatusRes(), mContext).reqGetStoreStatus(mContext,
					HomeFragmentActivity.class.getSimpleName(), req);
			break;
		case R.id.home_mine_invite_tv:
			target = InviteDoctorOrPatientActivity.class;
			break;
		case R.id.home_mine_duihuan_tv:
			target = DuiHuanActivity.class;
			break;
		case R.id.home_mine_setting_tv:
			target = SettingActivity.class;
			break;
		default:
			break;
		}
		if (target != null) {
			startActivity(new Intent(mContext, target));
		}
	}

	/** 已开通店铺的打开我的店铺，否则打开申请店铺页 */
	class StoreStatusRes extends WorkbenchMissionInterface {
		@Override
		public void getApplyStatusSuccess(GetApplyStatusResbean resbean) {
			String status = resbean.getStatus();
			// Status "1" opens the store, while any other value, such as "0" or null, opens the
			// application page. Either page receives the raw status as the extra named status.
			Intent intent = new Intent(mContext, "1".equals(status) ? MyStoreActivity.class : StoreApplicationActivity.class);
			intent.putExtra("status", status);
			startActivity(intent);
		}

		/**
		 * Failures here are silent: a failed status query opens no page and shows nothing.
		 */
		@Override
		public void onFail(String msg) {
		}

		@Override
		public void onSysFail(int sysType, String failedMsg) {
		}
	}

	@Override
	protected int getContentViewId() {
		// Content layout; the injected views and the fragment container used above are looked up
		// in it.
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
