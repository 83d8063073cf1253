/*
 * Shows blood-sugar records split into three tabs, abnormal (异常), normal (正常) and unmeasured
 * (未测量), each backed by its own fragment in R.id.content, plus a header popup that picks a 7, 30
 * or 90 day range. A tab change goes through setTabSelection, which begins a transaction in the
 * shared fragmentTransaction field and moves the underline via setSelection; switchFragment then
 * hides the other tagged fragments, shows or adds the chosen one and commits. A range choice
 * writes the static currentSelectDate, retitles the header and pushes the day count through
 * changeSelectData to each tab fragment the manager holds. The Chinese tab strings serve as
 * fragment tags throughout, so every use must spell them identically.
 */
package com.org.bestcandy.candydoctor.ui.workbench.activitys;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.MissionXueTangExceptionFragment;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.MissionXueTangNeverCountFragment;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.MissionXueTangNormalFragment;

/**
 * 血糖记录
 */

public class WorkbenchXueTangActivity extends BaseActivity {
        private static final String tag = WorkbenchXueTangActivity.class
                        .getSimpleName();
        /**
         * Tappable tab areas; each has a matching bottom view below that serves as its underline
         * and is toggled by setSelection.
         */
        @ViewInject(R.id.workbench_mission_xuetang_exception_layout)
        private RelativeLayout workbench_mission_xuetang_exception_layout;
        @ViewInject(R.id.workbench_mission_xuetang_normal_layout)
        private RelativeLayout workbench_mission_xuetang_normal_layout;
        @ViewInject(R.id.workbench_mission_xuetang_never_count_layout)
        private RelativeLayout workbench_mission_xuetang_never_count_layout;
        
        @ViewInject(R.id.workbench_mission_xuetang_exception_bottom_view)
        View workbench_mission_xuetang_exception_bottom_view; 
        
        @ViewInject(R.id.workbench_mission_xuetang_normal_layout_bottom_view)
        View workbench_mission_xuetang_normal_layout_bottom_view; 
        
        @ViewInject(R.id.workbench_mission_xuetang_never_count_bottom_view)
        View workbench_mission_xuetang_never_count_bottom_view; 
        
        @ViewInject(R.id.interrogation_header_back_iv)
        private ImageView interrogation_header_back_iv;
        @ViewInject(R.id.interrogation_header_with_drawable_tv)
        private TextView interrogation_header_with_drawable_tv;

        @ViewInject(R.id.message_listview)
        private ListView message_listview;

        /**
         * 异常的
         */
        public static int MISSION_TYPE_EXCEPTION = 1;
        /**
         * 正常的
         */
        public static int MISSION_TYPE_NORMAL = 2;
        /**
         * 未测量的
         */
        public static int MISSION_TYPE_NEVER_COUNT = 3;
        // 控制布局的选择
        @ViewInject(R.id.workbench_xuetang_select_layout)
        LinearLayout workbench_xuetang_select_layout;

        // 血糖列表查询的天数范围
        public static int currentSelectDate = 30;
        
        /**
         * Anchor under which the range popup drops down.
         */
        @ViewInject(R.id.base_title_layout)
        private RelativeLayout base_title_layout;

        /**
         * Fragment标记 异常、正常、未测量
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

        MissionXueTangExceptionFragment missionXueTangExceptionFragment;
        MissionXueTangNormalFragment missionXueTangNormalFragment;
        MissionXueTangNeverCountFragment missionXueTangNeverCountFragment;

        @Override
        protected int getContentViewId() {
                return R.layout.activity_workbench_xuetang_layout;
        }

        /**
         * Holds the range popup only while it is open; dismissPop sets it back to null when it
         * closes.
         */
        PopupWindow popupWindow = null;
        /**
         * Starts on the abnormal tab; onCreate reads no intent extra for it, and setSelection
         * overwrites it on each tab change.
         */
        public int currentMissionType = MISSION_TYPE_EXCEPTION;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Static, so the value is shared by every instance and outlives this activity; a
                // missing extra falls back to 30 days.
                currentSelectDate = getIntent().getIntExtra("currentSelectDate",
                                30);

                // Order and spelling must match the strings used in setTabSelection, getFragment
                // and changeSelectData, since fragments are found only by these tags.
                tags = new String[] { "异常", "正常", "未测量" };
                fragmentManager = getSupportFragmentManager();
                // With the field's starting value the 异常 branch runs; the others apply only if the
                // value was changed before this point.
                if (this.currentMissionType == MISSION_TYPE_EXCEPTION) {
                        setTabSelection("异常");
                } else if (this.currentMissionType == MISSION_TYPE_NORMAL) {
                        setTabSelection("正常");
                } else if (this.currentMissionType == MISSION_TYPE_NEVER_COUNT) {
                        setTabSelection("未测量");
                }
                initListener();
        }

		/**
		 * Shows only the chosen tab's underline and sets the other two INVISIBLE, which keeps
		 * their space so the tab row does not shift; also records the matching mission type. Ids
		 * outside the three tab layouts change nothing.
		 */
		private void setSelection(int id) {
        		switch (id) {
        		    case R.id.workbench_mission_xuetang_exception_layout:
    					currentMissionType = MISSION_TYPE_EXCEPTION;
    					this.workbench_mission_xuetang_exception_bottom_view.setVisibility(View.VISIBLE);
    					this.workbench_mission_xuetang_never_count_bottom_view.setVisibility(View.INVISIBLE);
    			    	this.workbench_mission_xuetang_normal_layout_bottom_view.setVisibility(View.INVISIBLE);
    			    	break;
    				case R.id.workbench_mission_xuetang_normal_layout:
    					currentMissionType = MISSION_TYPE_NORMAL;
    					this.workbench_mission_xuetang_exception_bottom_view.setVisibility(View.INVISIBLE);
    					this.workbench_mission_xuetang_never_count_bottom_view.setVisibility(View.INVISIBLE);
    			    	this.workbench_mission_xuetang_normal_layout_bottom_view.setVisibility(View.VISIBLE);
    			    	break;
    				case R.id.workbench_mission_xuetang_never_count_layout:
	    				currentMissionType = MISSION_TYPE_NEVER_COUNT;
	    				this.workbench_mission_xuetang_exception_bottom_view.setVisibility(View.INVISIBLE);
    					this.workbench_mission_xuetang_never_count_bottom_view.setVisibility(View.VISIBLE);
			    		this.workbench_mission_xuetang_normal_layout_bottom_view.setVisibility(View.INVISIBLE);
			    		break;
        		}
		}

        /**
         * Begins a fresh transaction first so that all hide and show steps from switchFragment are
         * committed together. An unknown tag moves no underline and getFragment returns null for
         * it, so only hides are queued.
         */
        public void setTabSelection(String tag) {
                fragmentTransaction = fragmentManager.beginTransaction();
                if (TextUtils.equals(tag, "异常")) {
                	setSelection(R.id.workbench_mission_xuetang_exception_layout);
                        if (missionXueTangExceptionFragment == null) {
                                missionXueTangExceptionFragment = new MissionXueTangExceptionFragment();

                        }
                }
                if (TextUtils.equals(tag, "正常")) {
                	setSelection(R.id.workbench_mission_xuetang_normal_layout);
                        if (missionXueTangNormalFragment == null) {
                                missionXueTangNormalFragment = new MissionXueTangNormalFragment();
                        }

                }
                if (TextUtils.equals(tag, "未测量")) {
                	setSelection(R.id.workbench_mission_xuetang_never_count_layout);
                        if (missionXueTangNeverCountFragment == null) {
                                missionXueTangNeverCountFragment = new MissionXueTangNeverCountFragment();
                        }
                }
                switchFragment(tag);

        }

        /**
         * 切换到要显示的Fragment
         * 
         * @param tag
         *            要显示的Fragment的标记
         */
        private void switchFragment(String tag) {
                // Example: from 异常, choosing 未测量 hides the 异常 fragment, adds the 未测量 fragment
                // under its tag the first time (later just shows it), records curFragmentTag, then
                // commits both steps in one transaction.
                detachFragment(tag);
                attachFragment(R.id.content, getFragment(tag), tag);
                curFragmentTag = tag;
                commitTransactions();
        }

        /**
         * Prefers the instance the manager already holds under this tag, for example one it kept
         * across recreation, and only otherwise falls back to the cached field, creating it when
         * still null.
         */
        private Fragment getFragment(String tag) {
                Fragment fragment = null;
                fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                        if (TextUtils.equals(tag, "异常")) {
                                if (missionXueTangExceptionFragment == null)
                                        missionXueTangExceptionFragment = new MissionXueTangExceptionFragment();
                                fragment = missionXueTangExceptionFragment;
                        } else if (TextUtils.equals(tag, "正常")) {
                                if (missionXueTangNormalFragment == null)
                                        missionXueTangNormalFragment = new MissionXueTangNormalFragment();
                                fragment = missionXueTangNormalFragment;
                        } else if (TextUtils.equals(tag, "未测量")) {
                                if (missionXueTangNeverCountFragment == null)
                                        missionXueTangNeverCountFragment = new MissionXueTangNeverCountFragment();
                                fragment = missionXueTangNeverCountFragment;
                        }
                }
                return fragment;

        }

        /**
         * Chooses one step by the fragment's state: hidden is shown, detached is reattached, never
         * added is added to the container under the tag so findFragmentByTag and changeSelectData
         * can find it later. An added, visible fragment gets no step.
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
                // Hides each tagged fragment that exists, is not detached and is not the one about
                // to be shown; tabs never opened return null and are skipped.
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
         * setTabSelection path one has already been begun, so that one is returned as is.
         */
        private FragmentTransaction ensureTransaction() {
                if (fragmentTransaction == null) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction
                                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
                return fragmentTransaction;
        }

        private void commitTransactions() {
                // Skips the commit when nothing was queued, such as tapping the starting tab again
                // before any other tab has been opened.
                if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
                        fragmentTransaction.commit();
                }
        }

        private void initListener() {
                workbench_mission_xuetang_exception_layout.setOnClickListener(this);
                workbench_mission_xuetang_normal_layout.setOnClickListener(this);
                workbench_mission_xuetang_never_count_layout.setOnClickListener(this);
                interrogation_header_back_iv.setOnClickListener(this);
                // The header text is clickable too; in onClick it opens the day-range popup.
                interrogation_header_with_drawable_tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
                // BaseActivity's handler runs first for every click; the switch then handles this
                // screen's ids, including the three day options inside the popup, whose listener
                // is also this activity.
                super.onClick(v);
                switch (v.getId()) {
                case R.id.interrogation_header_back_iv:
                        finish();
                        break;
                case R.id.workbench_mission_xuetang_exception_layout:
                        setTabSelection("异常");

                        break;
                case R.id.workbench_mission_xuetang_normal_layout:
                        setTabSelection("正常");

                        break;

                case R.id.workbench_mission_xuetang_never_count_layout:
                        setTabSelection("未测量");
                        break;
                case R.id.interrogation_header_with_drawable_tv:
                        // A new popup is built on each header tap; its three day options report
                        // back to this same onClick.
                        popupWindow = new PopupWindow(mContext);
                        View popView = LayoutInflater.from(mContext).inflate(
                                        R.layout.pop_message_operate, null);
                        popView.findViewById(R.id.workbench_xuetang_select_7day_tv)
                                        .setOnClickListener(this);
                        popView.findViewById(R.id.workbench_xuetang_select_30day_tv)
                                        .setOnClickListener(this);
                        popView.findViewById(R.id.workbench_xuetang_select_90day_tv)
                                        .setOnClickListener(this);
                        popupWindow.setContentView(popView);
                        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
                        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
                        // A non-null background together with outside touch lets a tap outside the
                        // popup close it, which fires dismissPop.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setOnDismissListener(dismissPop);
                        popupWindow.showAsDropDown(base_title_layout);
                        break;
                case R.id.workbench_xuetang_select_7day_tv:
                        // Dismiss comes first; dismissPop then clears the field, and nothing after
                        // it in this case uses the popup. Example: choosing 7 sets
                        // currentSelectDate to 7, retitles the header to the 7-day text and passes
                        // 7 to each tab fragment already added.
                        popupWindow.dismiss();
                        currentSelectDate = 7;
                        interrogation_header_with_drawable_tv.setText("血糖记录（7天）");
                        changeSelectData(7);
                        break;
                case R.id.workbench_xuetang_select_30day_tv:
                        popupWindow.dismiss();
                        currentSelectDate = 30;
                        interrogation_header_with_drawable_tv.setText("血糖记录（30天）");
                        changeSelectData(30);
                        break;
                case R.id.workbench_xuetang_select_90day_tv:
                        popupWindow.dismiss();
                        interrogation_header_with_drawable_tv.setText("血糖记录（90天）");
                        currentSelectDate = 90;
                        changeSelectData(90);
                        break;
                default:
                        break;
                }
        }

        /**
         * Clears the reference once the popup closes, so a closed popup is not held; the next
         * header tap builds a new one.
         */
        PopupWindow.OnDismissListener dismissPop = new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                        popupWindow = null;
                }
        };

        /**
         * Looks each fragment up by tag rather than through the cached fields, so only fragments
         * the manager currently holds get the new range; a tab never opened returns null and is
         * skipped. The casts hold because getFragment only ever puts each tag on its own fragment
         * class.
         */
        private void changeSelectData(int diffDay) {
                MissionXueTangExceptionFragment exceptionFragment = (MissionXueTangExceptionFragment) fragmentManager
                                .findFragmentByTag("异常");
                if (exceptionFragment != null)
                        exceptionFragment.updateReqConfig(diffDay);

                MissionXueTangNormalFragment normalFragment = (MissionXueTangNormalFragment) fragmentManager
                                .findFragmentByTag("正常");
                if (normalFragment != null)
                        normalFragment.updateReqConfig(diffDay);
                MissionXueTangNeverCountFragment neverCountFragment = (MissionXueTangNeverCountFragment) fragmentManager
                                .findFragmentByTag("未测量");
                if (neverCountFragment != null)
                        neverCountFragment.updateReqConfig(diffDay);

        }

        @Override
        protected void initCommonView() {
                // The header starts with the 30-day title, the same as currentSelectDate's
                // fallback when no extra is passed.
                interrogation_header_with_drawable_tv.setVisibility(View.VISIBLE);
                interrogation_header_with_drawable_tv.setText("血糖记录（30天）");
        }
}
