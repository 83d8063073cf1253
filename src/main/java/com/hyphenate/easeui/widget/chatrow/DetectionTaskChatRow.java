/*
 * Shows a detection-task message as a card with a task icon and the text held in the message's
 * "content" attribute, and opens DetectionTaskDetailWebActivity on tap. Received and sent messages
 * use different layouts, chosen in onInflatView. onFindViewById binds the views that onSetUpView
 * then fills, so that order is required. The tap forwards the message's "id" as "detectionTaskId"
 * with a fixed "docTaskType" of 2.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection.DetectionTaskDetailWebActivity;

public class DetectionTaskChatRow extends EaseChatRow {
	protected Context mContext;
	/**
	 * 任务标题
	 */
	protected TextView surveyTitleTV;
	protected String doctorId;

	/**
	 * menu extensionmsg_type_iv 图片
	 */
	protected ImageView extensionmsg_type_iv;

	public DetectionTaskChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
		this.mContext = context;
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.survey_chatrowitem_rev_layout : R.layout.survey_chatrowitem_send_layout,
				this);
	}

	@Override
	protected void onFindViewById() {
		surveyTitleTV = (TextView) findViewById(R.id.surveyTitle);
        extensionmsg_type_iv = (ImageView) findViewById(R.id.extensionmsg_type_iv);

	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {

        extensionmsg_type_iv.setImageResource(R.drawable.missionxhdpi);
		try {
			// If the "content" lookup throws, the exception is only logged and the title keeps
			// whatever text the layout gave it.
			String content = message.getStringAttribute("content");
			surveyTitleTV.setText(content);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBubbleClick() {
		try {
			// A lookup failure here is caught below, so no activity is started.
			String id = message.getStringAttribute("id");
            message.getStringAttribute("mobile", "");
			Intent intent = new Intent(context, DetectionTaskDetailWebActivity.class);
			intent.putExtra("detectionTaskId",id);
			intent.putExtra("docTaskType", 2);
			activity.startActivity(intent);

		} catch (HyphenateException e) {
			e.printStackTrace();
		}

	}

}
