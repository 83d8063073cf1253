/*
 * Picker screen: the launching Intent supplies a serializable list of selectable config beans,
 * which is shown in a ListView in single- or multi-choice mode. The right header button collects
 * every bean whose isSelected is true and returns them as the RESULT_OK data under "list". If the
 * caller passed a type, the type and mPosition extras are echoed back with the list.
 */
package com.org.bestcandy.candydoctor.ui.patient.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.adapter.PatientSickInfoConfigSelectAdapter;
import com.org.bestcandy.candydoctor.ui.patient.bean.PatientSickInfoConfigSelectBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientSickInfoConfigSelectListActivity extends BaseActivity {

	@SuppressWarnings("unused")
	private static final String tag = PatientSickInfoConfigSelectListActivity.class
			.getSimpleName();
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv; // 标题
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv; // 返回按钮

	@ViewInject(R.id.right_btn)
	private ImageView right_btn;

	@ViewInject(R.id.searchCustomerResultListView)
	private ListView searchCustomerResultListView;

	PatientSickInfoConfigSelectAdapter mAdapter;

	private int mPosition;

	private int type;

	private List<PatientSickInfoConfigSelectBean> searchCustomerList;
	private List<PatientSickInfoConfigSelectBean> selectResultList;

	private boolean singleChoice;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_patientsickinfo_config_select_list;
	}

	@Override
	protected void initCommonView() {
		// Extras read: "configSelectList" (required, since the right-button handler iterates it),
		// "singleChoice" defaulting to false, and "type" and "mPosition" both defaulting to -1.
		// With no Intent nothing is built and no listeners are attached.
		Intent intent = getIntent();
		if (intent != null) {
			right_btn.setVisibility(View.VISIBLE);
			searchCustomerList = (List<PatientSickInfoConfigSelectBean>) intent
					.getSerializableExtra("configSelectList");
			singleChoice = intent.getBooleanExtra("singleChoice", false);
			type = intent.getIntExtra("type", -1);
			mPosition = intent.getIntExtra("mPosition", -1);
			
			interrogation_header_name_tv.setText("搜索");
			mAdapter = new PatientSickInfoConfigSelectAdapter(mContext,
					searchCustomerList, singleChoice);
			selectResultList = new ArrayList<PatientSickInfoConfigSelectBean>();
			searchCustomerResultListView.setAdapter(mAdapter);
			initListener();
		}
	}

	protected void initListener() {
		right_btn.setOnClickListener(this);
		interrogation_header_back_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.right_btn:
			//判断是否有选择
			selectResultList.clear();
			for (int i = 0; i < searchCustomerList.size(); i++) {
				if (searchCustomerList.get(i).isSelected()) {
					selectResultList.add(searchCustomerList.get(i));
				}
			}
			Intent intent = new Intent();
			// The list is an ArrayList, which is Serializable, so the cast allows it to be sent as
			// one extra.
			intent.putExtra("list", (Serializable) selectResultList);
			// The default -1 means the caller sent no type, so nothing beyond the list is echoed
			// back.
			if (-1 != type) {
				intent.putExtra("type", type);
				intent.putExtra("mPosition", mPosition);
			}
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
