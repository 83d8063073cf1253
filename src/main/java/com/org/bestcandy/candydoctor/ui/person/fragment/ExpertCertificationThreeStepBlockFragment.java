/*
 * Screen shown when certification was rejected. It displays the rejection remarks delivered by
 * each UserInfoRemarksEvent. Tapping the next-step button posts an ExpertCertificationInfoEvent
 * that asks to return to the first step. It registers with the default EventBus when its view is
 * created and unregisters only in onDestroy, so it keeps receiving remarks while its view is
 * detached.
 */
package com.org.bestcandy.candydoctor.ui.person.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.person.event.ExpertCertificationInfoEvent;
import com.org.bestcandy.candydoctor.ui.person.event.UserInfoRemarksEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 认证第三步：审核未通过，显示拒绝原因，可重新认证
 */
public class ExpertCertificationThreeStepBlockFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(R.id.tv_remarks)
	TextView tv_remarks;
	@ViewInject(R.id.tv_next_step)
	TextView tv_next_step;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_expert_certification_three_block, null);
		}
		ViewUtils.inject(this, rootView);
		tv_next_step.setOnClickListener(this);
		// Injection runs before registration so tv_remarks is bound before any remark arrives. The
		// guard is needed because onCreateView can run again while the fragment is still
		// registered, and a second register would throw.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return rootView;
	}

	@Subscribe
	public void onEventMainThread(UserInfoRemarksEvent event) {
		tv_remarks.setText(event.getInfoRemarks());
	}

	@Override
	public void onClick(View v) {
		// 回到第一步重新认证
		EventBus.getDefault().post(new ExpertCertificationInfoEvent(-1, true));
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
