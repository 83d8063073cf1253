/*
 * Collects a doctor's medical background text, a personal statement and a set of chosen
 * specialties during registration. The first time the fragment becomes visible, it requests the
 * specialty list. A successful response adds one styled, pre-checked CheckBox per specialty to the
 * flow layout. Checkbox changes keep selectList in step, and both text fields and every checkbox
 * call verifyOperation, which gates the next-step button. Clicking that button stores the texts
 * and the comma-joined specialty ids in SharePref, then posts a CompleteInfoEvent on EventBus.
 */
package com.org.bestcandy.candydoctor.ui.register.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.register.RegisterInterface;
import com.org.bestcandy.candydoctor.ui.register.event.CompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.RegisterHR;
import com.org.bestcandy.candydoctor.ui.register.request.GetRoleListReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.GetSpecialtyListResbean;
import com.org.bestcandy.candydoctor.utils.view.FlowLayout;
import com.org.bestcandy.common.util.CLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompleteMedicalBackgroundFragment extends BaseFragment implements View.OnClickListener {
	private static final String tag = CompleteMedicalBackgroundFragment.class.getSimpleName();
	private Context mContext;
	private View rootView;
	/**
	 * Becomes true only inside the first successful specialty response, so the request and the
	 * checkbox building stop after that.
	 */
	private boolean isInit = false;
	@ViewInject(R.id.complet_medical_backgroud_et)
	EditText complet_medical_backgroud_et;
	@ViewInject(R.id.complet_medical_doctor_words_et)
	EditText complet_medical_doctor_words_et;
	@ViewInject(R.id.complete_info_next_step_tv)
	TextView complete_info_next_step_tv;
	@ViewInject(R.id.flowlayout)
	FlowLayout flowlayout;

	String medicalBackgroudText, doctorWords;

	SharePref sharePref;

	/**
	 * Specialty ids of the currently checked boxes, without duplicates; created in onViewCreated
	 * before any checkbox can report a change.
	 */
	private List<String> selectList;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mContext is already set here because onCreateView runs before onViewCreated.
		sharePref = new SharePref(mContext);
		selectList = new ArrayList<String>();
		
		complete_info_next_step_tv.setOnClickListener(this);

		complet_medical_backgroud_et.addTextChangedListener(mTextWatcher);
		complet_medical_doctor_words_et.addTextChangedListener(mTextWatcher1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused if the view is created again, but injection runs
		// every time so the fields point at it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_complete_medical_background_info, null);
		}
		ViewUtils.inject(this, rootView);
		mContext = getActivity();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_info_next_step_tv:
			// The texts must be read into the fields before saveInputText writes them out.
			getInputText();
			saveInputText();
			EventBus.getDefault().post(new CompleteInfoEvent(1, true, true));
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the stored token; the answer arrives in RRes.
	 */
	private void reqGetSpecialtyListData() {
		GetRoleListReqBean req = new GetRoleListReqBean();
		SharePref spref = new SharePref(mContext);
		req.setToken(spref.getToken());
		RegisterHR specialtyListHR = new RegisterHR(new RRes(), mContext);
		specialtyListHR.getSpecialtyList(mContext, tag, req);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Asks again on every visible hint until a response succeeds; a failed request leaves
		// isInit false, so it is retried the next time the fragment is shown.
		if (getUserVisibleHint()) {
			if (!isInit) {
				reqGetSpecialtyListData();
			}

		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 30dp at density 2.0 gives 60.5,
	 * which becomes 60.
	 */
	public static int dip2px(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding: 45px at density 1.5 gives 30.5, which becomes 30.
	 */
	public static int px2dip(Context mContext, float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	class RRes extends RegisterInterface {

		@Override
		public void getSpecialtyListSuccess(GetSpecialtyListResbean resbean) {

			// A repeated success response is ignored, so boxes are never added twice.
			if (isInit) {
				return;
			}
			isInit = true;
			super.getSpecialtyListSuccess(resbean);
			// every specialty starts out selected
			for (int j = 0; j < resbean.getSpecialtyList().size(); j++) {
				resbean.getSpecialtyList().get(j).setChecked(true);
			}
			length = resbean.getSpecialtyList().size();

			for (int i = 0; i < length; i++) {

				ViewGroup.MarginLayoutParams lp = null;

				int ranHeight = dip2px(mContext, 30);
				lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ranHeight);
				lp.setMargins(dip2px(mContext, 10), 0, dip2px(mContext, 10), 0);

				CheckBox cb = new CheckBox(mContext);
				// Removing the check mark leaves the selector background and text colour to show
				// whether the box is checked.
				cb.setButtonDrawable(null);
				cb.setPadding(dip2px(mContext, 15), 0, dip2px(mContext, 15), 0);

				ColorStateList csl = getResources().getColorStateList(R.drawable.specialtiy_textcolor_selector);
				cb.setTextColor(csl);
				cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				cb.setText(resbean.getSpecialtyList().get(i).getName());
				cb.setGravity(Gravity.CENTER_VERTICAL);
				cb.setBackgroundResource(R.drawable.specialtiy_bg_selector);

				// The listener is attached before setChecked, so checking a new, unchecked box
				// fires it. That adds each id to selectList and re-runs verifyOperation, which is
				// how the selection starts with every specialty.
				cb.setOnCheckedChangeListener(new CheckBoxCheckListener(i, resbean.getSpecialtyList().get(i)));

				cb.setChecked(resbean.getSpecialtyList().get(i).isChecked());

				flowlayout.addView(cb, lp);
			}

		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

	}

	/**
	 * Number of specialties from the last successful response; -1 until then.
	 */
	int length = -1;

	class CheckBoxCheckListener implements CompoundButton.OnCheckedChangeListener {

		int mIndex;
		GetSpecialtyListResbean.SpecialtyList mSpecialtyBean;

		public CheckBoxCheckListener(int index, GetSpecialtyListResbean.SpecialtyList bean) {
			mIndex = index;
			mSpecialtyBean = bean;

		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// The button already holds this state, so the call does not fire the listener again.
			buttonView.setChecked(isChecked);
			// Keeps the response bean's checked flag matching the box.
			mSpecialtyBean.setChecked(isChecked);
			if (isChecked) {
				// Guards against adding the same id twice when a box is re-checked.
				if (!selectList.contains(mSpecialtyBean.getSpecialtyId())) {
					selectList.add(mSpecialtyBean.getSpecialtyId());
				}
			} else {
				if (selectList.contains(mSpecialtyBean.getSpecialtyId())) {
					selectList.remove(mSpecialtyBean.getSpecialtyId());
				}
			}
			verifyOperation();

		}
	}

	/**
	 * Watches the medical background field; its text is not required, but any edit re-evaluates
	 * the button.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			verifyOperation();
		}
	};

	/**
	 * Watches the doctor's words field, whose text is required to enable the button.
	 */
	TextWatcher mTextWatcher1 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			verifyOperation();

		}
	};

	private void verifyOperation() {
		getInputText();
		int size = selectList.size();
		CLog.e(tag, "selectList size is :" + size);
		// For example, a non-empty statement with two specialties enables the button, while an
		// empty statement disables it however many specialties are checked.
		if (!TextUtils.isEmpty(doctorWords) && size != 0) {
			complete_info_next_step_tv.setEnabled(true);
		} else {
			complete_info_next_step_tv.setEnabled(false);
		}
	}

	/**
	 * Refreshes both cached texts from the fields; verifyOperation and onClick depend on them
	 * being current.
	 */
	private void getInputText() {
		medicalBackgroudText = complet_medical_backgroud_et.getText().toString();
		doctorWords = complet_medical_doctor_words_et.getText().toString();
	}

	private void saveInputText() {
		sharePref.saveUserMedicalBackgroundText(medicalBackgroudText);
		sharePref.saveUserMedicalDoctorWordsText(doctorWords);
		// Ids are stored in selection order, separated by commas: a selection of "3" then "7" is
		// saved as "3,7".
		sharePref.saveUserMedicalSpecalitySickText(TextUtils.join(",", selectList.toArray(new String[selectList.size()])));
	}

}
