/*
 * Hosts one DrugSchemeFragment inside R.id.frame_layout. initCommonView reads the "toChatUsername"
 * extra, wires the back arrow to finish the activity, and sets the header title.
 * initSchemeFragment then forwards the extra to the fragment as an argument under the same key.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.fragment.DrugSchemeFragment;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

public class DrugSchemeActivity extends BaseActivity {
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	String toChatUsername;

	private Fragment schemeFrg;
	private Fragment remindFrg;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_drug_scheme;
	}

	@Override
	protected void initCommonView() {
		Intent intent = getIntent();
		if (intent != null) {
			toChatUsername = intent.getStringExtra("toChatUsername");
		}
		interrogation_header_back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		interrogation_header_name_tv.setText("用药记录");
		initSchemeFragment();
	}

	private void initSchemeFragment() {
		FragmentManager fragMan = getSupportFragmentManager();
		FragmentTransaction fragTran = fragMan.beginTransaction();
		// The fragment is created only once per activity instance; later calls reuse it.
		if (schemeFrg == null) {
			schemeFrg = new DrugSchemeFragment();
		}

		// The extra is forwarded under the key it arrived with and may be null if the intent
		// lacked it.
		Bundle bundle = new Bundle();
		bundle.putString("toChatUsername", toChatUsername);
		schemeFrg.setArguments(bundle);

		// replace removes whatever fragment occupies frame_layout before adding this one, and
		// commit only schedules the change, so the fragment attaches later.
		fragTran.replace(R.id.frame_layout, schemeFrg);
		fragTran.commit();
	}

}
