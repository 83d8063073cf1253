/*
 * Shows a prescription message as a card with a prescription icon and the message's "content"
 * text, and opens PrescriptionModifyActivity on tap. onInflatView picks the layout by message
 * direction. onFindViewById binds the views that onSetUpView fills, so the binding must be done
 * first. The tap passes the "id" attribute as "prescriptionId" and the "mobile" attribute as
 * "customerMobile".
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
import com.org.bestcandy.candydoctor.ui.chat.activitys.prescription.PrescriptionModifyActivity;

public class PrescriptionChatRow extends EaseChatRow {
	protected Context mContext;
	protected TextView surveyTitleTV;

	protected ImageView extensionmsg_type_iv;

	public PrescriptionChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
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

		extensionmsg_type_iv.setImageResource(R.drawable.prescriptionxhdpi);
		try {
			// If reading "content" throws, the error is logged and the title text is left as it
			// was.
			String content = message.getStringAttribute("content");
			surveyTitleTV.setText(content);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBubbleClick() {
		try {
			String id = message.getStringAttribute("id");
			// The two-argument form falls back to an empty string when the attribute is absent, so
			// customerMobile may be empty. A failing "id" lookup on the line above aborts the tap,
			// and then nothing opens.
			String customerMobile = message.getStringAttribute("mobile", "");
			// 点击跳转详情
			Intent intent = new Intent(context, PrescriptionModifyActivity.class);
			intent.putExtra("customerMobile", customerMobile);
			intent.putExtra("prescriptionId", id);
			activity.startActivity(intent);

		} catch (HyphenateException e) {
			e.printStackTrace();
		}

	}

}
