/*
 * Chat screen for the helper conversation: a header with a back button and title, plus an
 * EaseChatFragment that gets this activity's intent extras as its arguments.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

/**
 * 与智糖小助手（客服）聊天
 */
public class CandyHelperChatActivity extends BaseActivity {

	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_candy_helper_chat;
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("小助手");
		// The click is handled by this activity's onClick.
		interrogation_header_back_iv.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, and adding again would stack a second chat.
		if (savedInstanceState == null) {
			EaseChatFragment chatFragment = new EaseChatFragment();
			chatFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.candy_helper_chat_container, chatFragment).commit();
		}
	}

	@Override
	protected void onResume() {
		// Clears pending chat notifications each time the screen comes to the front, before the
		// base class resume runs.
		EaseUI.getInstance().getNotifier().reset();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			hideKeyboard();
			finish();
			break;
		}
	}
}
