/*
 * Shows a three-tab screen of alarm (报警), inquiry (问诊) and comment (点评) task lists, each tab
 * backed by its own fragment in the R.id.content container. onCreate picks the starting tab from
 * the "currentMissionType" intent extra, and each tab tap in onClick goes through setTabSelection.
 * setTabSelection restyles the tab bar through setSelection, then switchFragment fills one
 * transaction held in the shared fragmentTransaction field: it hides the other tagged fragments,
 * shows, attaches or adds the chosen one, and commits. The Chinese tab strings double as fragment
 * tags, so they must match the entries of tags exactly.
 */
package com.org.bestcandy.candydoctor.ui.workbench.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.MissionAlarmFragment;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.MissionCommentFragment;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.MissionInquiryFragment;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.WorkbenchFragment;

/**
 * 我的任务
 */

public class WorkbenchMissionActivity extends BaseActivity {
	private static final String tag = WorkbenchMissionActivity.class
			.getSimpleName();
	@ViewInject(R.id.workbench_mission_alarm_tv)
	private TextView workbench_mission_alarm_tv;
	@ViewInject(R.id.workbench_mission_comment_tv)
	private TextView workbench_mission_comment_tv;
	@ViewInject(R.id.workbench_mission_inquiry_tv)
	private TextView workbench_mission_inquiry_tv;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	@ViewInject(R.id.message_listview)
	private ListView message_listview;

	/**
	 * Values that setSelection writes to currentMissionType; onCreate tests the intent extra
	 * against WorkbenchFragment's constants, not these.
	 */
	private static int MISSION_TYPE_ALARM = 1;
	private static int MISSION_TYPE_INQUIRY = 2;
	private static int MISSION_TYPE_COMMENT = 3;
	private int currentMissionType;

	/**
	 * Fragment标记 报警、问诊、点评
	 */
	private String[] tags;
	/**
	 * FragmentManager
	 */
	private FragmentManager fragmentManager;
	/**
	 * FragmentTransaction
	 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * 当前显示的Fragment的标记
	 */
	private String curFragmentTag;

	MissionAlarmFragment missionAlarmFragment;
	MissionInquiryFragment missionInquiryFragment;
	MissionCommentFragment missionCommentFragment;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_workbench_my_mission_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to the alarm type; a value that matches none of the three
		// branches below selects no tab and adds no fragment.
		this.currentMissionType = getIntent().getIntExtra("currentMissionType",
				WorkbenchFragment.MISSION_TYPE_ALARM);
		// Order and spelling must match the strings in setTabSelection and getFragment, because
		// detachFragment hides fragments by looking up each of these tags.
		tags = new String[] { "报警", "问诊", "点评" };
		// Must be set before any setTabSelection call below, which begins a transaction on it.
		fragmentManager = getSupportFragmentManager();
		if (this.currentMissionType == WorkbenchFragment.MISSION_TYPE_ALARM) {
			setTabSelection("报警");
		} else if (this.currentMissionType == WorkbenchFragment.MISSION_TYPE_INQUIRY) {
			setTabSelection("问诊");
		} else if (this.currentMissionType == WorkbenchFragment.MISSION_TYPE_COMMENT) {
			setTabSelection("点评");
		}
		initListener();
	}

	/**
	 * Highlights one tab and greys the other two: the chosen TextView gets the option drawable and
	 * white text, the rest get option_bg and color_666666. An id outside the three tabs changes
	 * nothing.
	 */
	private void setSelection(int id) {
		switch (id) {
		case R.id.workbench_mission_alarm_tv:
			currentMissionType = MISSION_TYPE_ALARM;
			workbench_mission_alarm_tv.setBackgroundResource(R.drawable.option);
			workbench_mission_comment_tv
					.setBackgroundResource(R.drawable.option_bg);
			workbench_mission_inquiry_tv
					.setBackgroundResource(R.drawable.option_bg);
			workbench_mission_alarm_tv.setTextColor(mContext.getResources()
					.getColor(R.color.white));
			workbench_mission_comment_tv.setTextColor(mContext.getResources()
					.getColor(R.color.color_666666));
			workbench_mission_inquiry_tv.setTextColor(mContext.getResources()
					.getColor(R.color.color_666666));
			break;
		case R.id.workbench_mission_inquiry_tv:
			currentMissionType = MISSION_TYPE_INQUIRY;
			workbench_mission_inquiry_tv
					.setBackgroundResource(R.drawable.option);
			workbench_mission_alarm_tv
					.setBackgroundResource(R.drawable.option_bg);
			workbench_mission_comment_tv
					.setBackgroundResource(R.drawable.option_bg);
			workbench_mission_alarm_tv.setTextColor(mContext.getResources()
					.getColor(R.color.color_666666));
			workbench_mission_comment_tv.setTextColor(mContext.getResources()
					.getColor(R.color.color_666666));
			workbench_mission_inquiry_tv.setTextColor(mContext.getResources()
					.getColor(R.color.white));
			break;
		case R.id.workbench_mission_comment_tv:
			currentMissionType = MISSION_TYPE_COMMENT;
			workbench_mission_comment_tv
					.setBackgroundResource(R.drawable.option);
			workbench_mission_alarm_tv
					.setBackgroundResource(R.drawable.option_bg);
			workbench_mission_inquiry_tv
					.setBackgroundResource(R.drawable.option_bg);
			workbench_mission_alarm_tv.setTextColor(mContext.getResources()
					.getColor(R.color.color_666666));
			workbench_mission_comment_tv.setTextColor(mContext.getResources()
					.getColor(R.color.white));
			workbench_mission_inquiry_tv.setTextColor(mContext.getResources()
					.getColor(R.color.color_666666));

			break;
		}
	}

	/**
	 * Begins a fresh transaction in the shared field first, so every hide and show step from
	 * switchFragment lands in it and they are committed together. An unknown tag restyles nothing,
	 * and getFragment then returns null, so only hides are queued.
	 */
	public void setTabSelection(String tag) {
		fragmentTransaction = fragmentManager.beginTransaction();
		if (TextUtils.equals(tag, "报警")) {
			setSelection(R.id.workbench_mission_alarm_tv);
			if (missionAlarmFragment == null) {
				missionAlarmFragment = new MissionAlarmFragment();

			}
		}
		if (TextUtils.equals(tag, "问诊")) {
			setSelection(R.id.workbench_mission_inquiry_tv);
			if (missionInquiryFragment == null) {
				missionInquiryFragment = new MissionInquiryFragment();
			}

		}
		if (TextUtils.equals(tag, "点评")) {
			setSelection(R.id.workbench_mission_comment_tv);
			if (missionCommentFragment == null) {
				missionCommentFragment = new MissionCommentFragment();
			}
		}
		switchFragment(tag);

	}

	/**
	 * Example: with the alarm tab showing, tapping 问诊 hides the 报警 fragment, adds the inquiry
	 * fragment under tag 问诊 the first time (later only shows it), records the tag, and commits
	 * both steps at once.
	 */
	private void switchFragment(String tag) {
		detachFragment(tag);
		attachFragment(R.id.content, getFragment(tag), tag);
		curFragmentTag = tag;
		commitTransactions();
	}

	/**
	 * Prefers the instance the manager already holds under this tag, such as one it kept across
	 * recreation; only if none exists does it fall back to the cached field, creating it when
	 * still null.
	 */
	private Fragment getFragment(String tag) {
		Fragment fragment = null;
		fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment == null) {
			if (TextUtils.equals(tag, "报警")) {
				if (missionAlarmFragment == null)
					missionAlarmFragment = new MissionAlarmFragment();
				fragment = missionAlarmFragment;
			} else if (TextUtils.equals(tag, "问诊")) {
				if (missionInquiryFragment == null)
					missionInquiryFragment = new MissionInquiryFragment();
				fragment = missionInquiryFragment;
			} else if (TextUtils.equals(tag, "点评")) {
				if (missionCommentFragment == null)
					missionCommentFragment = new MissionCommentFragment();
				fragment = missionCommentFragment;
			}
		}
		return fragment;

	}

	/**
	 * Chooses one step by the fragment's state: hidden is shown, detached is reattached, never
	 * added is added to the container under the tag so later findFragmentByTag calls find it. A
	 * fragment that is added and visible gets no step.
	 */
	private void attachFragment(int layout, Fragment f, String tag) {
		if (f != null) {
			if (f.isHidden()) {
				fragmentTransaction.show(f);
			} else if (f.isDetached()) {
				fragmentTransaction.attach(f);
			} else if (!f.isAdded()) {
				fragmentTransaction.add(layout, f, tag);
			}
		}
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param tagCurrent
	 *            当前需要显示的Fragment
	 */
	private void detachFragment(String tagCurrent) {
		ensureTransaction();
		// Hides each tagged fragment that exists, is not detached and is not the one about to be
		// shown; tabs never opened return null and are skipped.
		for (int i = 0; i < tags.length; i++) {
			Fragment f = fragmentManager.findFragmentByTag(tags[i]);
			if (f != null && !f.isDetached()
					&& !TextUtils.equals(tagCurrent, tags[i])) {
				fragmentTransaction.hide(f);
			}
		}
	}

	/**
	 * Creates a transaction with the open transition only when the field is null; on the
	 * setTabSelection path one has already been begun, so that one is returned.
	 */
	private FragmentTransaction ensureTransaction() {
		if (fragmentTransaction == null) {
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		return fragmentTransaction;
	}

	private void commitTransactions() {
		// Skips the commit when nothing was queued, e.g. tapping the starting tab again before any
		// other tab has been opened: no other fragment exists to hide and the target needs no
		// step.
		if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
			fragmentTransaction.commit();
		}
	}

	private void initListener() {
		workbench_mission_alarm_tv.setOnClickListener(this);
		workbench_mission_comment_tv.setOnClickListener(this);
		workbench_mission_inquiry_tv.setOnClickListener(this);
		interrogation_header_back_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back arrow closes the screen; a tab tap reselects through setTabSelection even when
		// that tab is already showing.
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.workbench_mission_alarm_tv:
			setTabSelection("报警");

			break;
		case R.id.workbench_mission_inquiry_tv:
			setTabSelection("问诊");
			break;
		case R.id.workbench_mission_comment_tv:
			setTabSelection("点评");
			break;

		default:
			break;
		}
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("我的任务");

	}
}
