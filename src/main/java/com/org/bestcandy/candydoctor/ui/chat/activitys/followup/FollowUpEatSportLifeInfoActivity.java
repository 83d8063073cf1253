/*
 * Shows a customer's diet, sleep and exercise follow-up questionnaires and lets the doctor send a
 * lifestyle follow-up into the chat. onCreate reads the customer's mobile number and isFromChat
 * from the Intent, then requests the questionnaire through FollowUpHR. RRes passes the result to
 * updateUI, which inflates one row per question, with the question on the left and the selected
 * answer on the right, and appends it to that section's LinearLayout. The send button posts a
 * SendExtensionMsgEvent on the default EventBus and then removes activities through the
 * application object.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.followup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.FollowUpHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.FollowUpInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetFollowupInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpLifeInfoResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.common.util.DateFormatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowUpEatSportLifeInfoActivity extends BaseActivity {
	private static final String tag = FollowUpEatSportLifeInfoActivity.class
			.getSimpleName();
	/**
	 * updateUI uses it to inflate one row per question, so it must be set before any response
	 * arrives.
	 */
	LayoutInflater mLayoutInflater;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.followup_eatsport_layout)
	private LinearLayout followup_eatsport_layout;
	@ViewInject(R.id.followup_sleep_layout)
	private LinearLayout followup_sleep_layout;
	@ViewInject(R.id.followup_exercise_layout)
	private LinearLayout followup_exercise_layout;
	@ViewInject(R.id.create_followup_life_sport_info_tv)
	private TextView create_followup_life_sport_info_tv;

	/**
	 * Left null if the launching Intent has no "customerMobile" extra.
	 */
	private String customerMobile;

	private boolean isFromChat = false;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_followup_eatsportlife_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the request is issued, so the inflater exists when the callback runs.
		mLayoutInflater = LayoutInflater.from(mContext);
		Intent intent = getIntent();
		customerMobile = intent.getStringExtra("customerMobile");
		isFromChat = intent.getBooleanExtra("isFromChat", false);
		// The hidden button cannot be clicked, so in this mode the screen only displays answers.
		if (isFromChat) {
			create_followup_life_sport_info_tv.setVisibility(View.GONE);
		}
		reqGetFollowUpEatSportLife();
		initListener();
	}

	/**
	 * Rows are added with addView and the layouts are never cleared, so each call adds to whatever
	 * rows are already there. The three sections are filled in a fixed order: diet, sleep,
	 * exercise.
	 */
	private void updateUI(GetFollowUpLifeInfoResbean.FollowUpLifeInfo followUpLifeInfo) {
		GetFollowUpLifeInfoResbean.Diet diet = followUpLifeInfo.getDiet();
		List<GetFollowUpLifeInfoResbean.QuestionList> questionList = diet.getQuestionList();
		// A null or empty diet list only skips this section; sleep and exercise are still
		// processed.
		if (!(questionList == null || questionList.isEmpty())) {
			for (int i = 0; i < questionList.size(); i++) {
				// Inflated with a null parent, so the row's root layout_ attributes are not
				// applied; addView gives it the container's default layout params.
				View view = mLayoutInflater.inflate(
						R.layout.followup_add_item_layout, null);
				TextView leftcontent = (TextView) view
						.findViewById(R.id.followup_left_content_tv);
				leftcontent.setText(questionList.get(i)
						.getContent());
				// The loop has no break, so the last selected option wins; with options A
				// selected, B not and C selected, the row shows C. With none selected, the right
				// text keeps its layout default.
				for (int j = 0; j < questionList.get(i)
						.getQuestionOptionList().size(); j++) {
					if (questionList.get(i).getQuestionOptionList().get(j)
							.isSelected()) {
						TextView rightContent = (TextView) view
								.findViewById(R.id.followup_right_content_tv);
						rightContent.setText(questionList.get(i)
								.getQuestionOptionList().get(j)
								.getContent());

					}

				}
				// Each row is attached only after its text is set, so one question gives exactly
				// one row.
				followup_eatsport_layout.addView(view);
			}

		}

		// Same pattern as diet, but the rows go into the sleep layout.
		GetFollowUpLifeInfoResbean.Sleep sleep = followUpLifeInfo.getSleep();
		List<GetFollowUpLifeInfoResbean.QuestionList> sleepQuestionList = sleep.getQuestionList();
		if (!(sleepQuestionList == null || sleepQuestionList.isEmpty())) {
			for (int i = 0; i < sleepQuestionList.size(); i++) {
				View view = mLayoutInflater.inflate(
						R.layout.followup_add_item_layout, null);
				TextView leftcontent = (TextView) view
						.findViewById(R.id.followup_left_content_tv);
				leftcontent.setText(sleepQuestionList.get(i)
						.getContent());
				for (int j = 0; j < sleepQuestionList.get(i)
						.getQuestionOptionList().size(); j++) {
					if (sleepQuestionList.get(i).getQuestionOptionList().get(j)
							.isSelected()) {
						TextView rightContent = (TextView) view
								.findViewById(R.id.followup_right_content_tv);
						rightContent.setText(sleepQuestionList.get(i)
								.getQuestionOptionList().get(j)
								.getContent());

					}

				}
				followup_sleep_layout.addView(view);
			}

		}

		// Same pattern again, with the rows going into the exercise layout.
		GetFollowUpLifeInfoResbean.Exercise exercise = followUpLifeInfo.getExercise();
		List<GetFollowUpLifeInfoResbean.QuestionList> exerciseQuestionList = exercise.getQuestionList();
		if (!(exerciseQuestionList == null || exerciseQuestionList.isEmpty())) {
			for (int i = 0; i < exerciseQuestionList.size(); i++) {
				View view = mLayoutInflater.inflate(
						R.layout.followup_add_item_layout, null);
				TextView leftcontent = (TextView) view
						.findViewById(R.id.followup_left_content_tv);
				leftcontent.setText(exerciseQuestionList.get(i)
						.getContent());
				for (int j = 0; j < exerciseQuestionList.get(i)
						.getQuestionOptionList().size(); j++) {
					if (exerciseQuestionList.get(i).getQuestionOptionList().get(j)
							.isSelected()) {
						TextView rightContent = (TextView) view
								.findViewById(R.id.followup_right_content_tv);
						rightContent.setText(exerciseQuestionList.get(i)
								.getQuestionOptionList().get(j)
								.getContent());

					}

				}
				followup_exercise_layout.addView(view);
			}

		}

	}

	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
		create_followup_life_sport_info_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.create_followup_life_sport_info_tv:
			SendExtensionMsgEvent extensionMsgEvent = new SendExtensionMsgEvent();
			// The text is "生活情况随访要求 - " followed by the doctor's stored user name and "医生".
			extensionMsgEvent.setConent("生活情况随访要求 - "+new SharePref(mContext).getUserName()+"医生");
			extensionMsgEvent.setCurrentMobile(customerMobile);
			extensionMsgEvent.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
			extensionMsgEvent.setType(3);
			// Follow-up type 3 identifies this screen's message; the basic-info screen sends 1 and
			// the detection screen sends 4.
			extensionMsgEvent.setFollowup_type(3);
			EventBus.getDefault().post(extensionMsgEvent);
			// currentActivity() is evaluated separately for each call, so the two removals can
			// target two different activities.
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
			ChiSugarApplication.getInstance().deleteActivity(ChiSugarApplication.getInstance().currentActivity());
			break;
		}
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("饮食、运动、生活情况随访");
	}

	/**
	 * 获取饮食、运动、生活情况随访
	 * */
	private void reqGetFollowUpEatSportLife() {
		GetFollowupInfoReqBean reqBean = new GetFollowupInfoReqBean();
		reqBean.setCustomerMobile(customerMobile);
		reqBean.setToken(new SharePref(mContext).getToken());
		// Answered asynchronously through RRes; nothing is shown until getFollowUpLifeInfo is
		// called.
		new FollowUpHR(new RRes(), mContext).reqFollowUpLifeInfo(mContext, tag,
				reqBean);
	}

	class RRes extends FollowUpInterface {
		@Override
		public void getFollowUpLifeInfo(
				GetFollowUpLifeInfoResbean followUpLifeInfoResbean) {
			// The base implementation runs before the UI update.
			super.getFollowUpLifeInfo(followUpLifeInfoResbean);
			updateUI(followUpLifeInfoResbean.getFollowUpLifeInfo());
		}

		/**
		 * Errors are swallowed and the three sections stay empty.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}
	}
}
