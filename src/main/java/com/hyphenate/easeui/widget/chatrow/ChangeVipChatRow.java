/*
 * Renders one chat message as a card whose title is the message's text body, with a fixed icon,
 * and opens ChangeVipDetailActivity when the bubble is tapped. onInflatView picks the layout by
 * message direction. onFindViewById binds the title and icon views that onSetUpView then fills, so
 * the binding must happen first. The tap reads the message's "id" attribute and passes it on as
 * "messageId".
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.activitys.ChangeVipDetailActivity;

public class ChangeVipChatRow extends EaseChatRow {
	protected Context mContext;
	protected TextView surveyTitleTV;
	protected String doctorId;

	/**
	 * menu extensionmsg_type_iv 图片
	 */
	protected ImageView extensionmsg_type_iv;

	public ChangeVipChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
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
			// The cast assumes a text body. Any failure here, including a ClassCastException, is
			// caught by the broad catch below, so the icon is set but the title keeps the layout's
			// text.
			EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
			surveyTitleTV.setText(txtBody.getMessage());
			message.getStringAttribute("url");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBubbleClick() {
		try {
			// If the "id" lookup throws, the exception is only logged and no activity is started.
			String id = message.getStringAttribute("id");
			Intent intent = new Intent(mContext, ChangeVipDetailActivity.class);
			intent.putExtra("messageId", id);
			activity.startActivity(intent);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

}
