/*
 * Shows a follow-up message as a card with a chat icon and the message's "content" text, and on
 * tap opens one of four follow-up detail screens. The message direction picks the layout.
 * onFindViewById binds the title and icon that onSetUpView fills, so binding must come first. On
 * tap, the integer "followup_type" attribute selects the screen. The "mobile" attribute is passed
 * to that screen as "customerMobile", with "isFromChat" set to true.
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
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpBasicInfoActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpEatSportLifeInfoActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpRecentlyCheckInfoActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpSickInfoActivity;

public class FollowUpChatRow extends EaseChatRow {
	protected TextView surveyTitleTV;
	protected ImageView extensionmsg_type_iv;

	public FollowUpChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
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
        extensionmsg_type_iv.setImageResource(R.drawable.chatxhdpi);
		try {
			// A missing or unreadable "content" attribute is logged and leaves the title as the
			// layout set it.
			String content = message.getStringAttribute("content");
			surveyTitleTV.setText(content);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBubbleClick() {
		// 1:基本信息 ;2:患病情况 ;3:饮食 ; 4:最近检查
		try {
			// Both attributes are read before the switch, so if either lookup throws, the
			// exception is logged and no screen opens, even for a valid type.
			int followuptype = message.getIntAttribute("followup_type");
			String customerMobile = message.getStringAttribute("mobile");
			// Types 1 to 4 map to basic info, illness, diet and recent checks. For example, a
			// followup_type of 3 opens FollowUpEatSportLifeInfoActivity, while any other value
			// matches no case and the tap does nothing.
			switch (followuptype) {
			case 1: {
				// 基本信息
				Intent intent = new Intent(context, FollowUpBasicInfoActivity.class);
				intent.putExtra("customerMobile", customerMobile);
				intent.putExtra("isFromChat", true);
				activity.startActivity(intent);
				break;
			}
			case 2: {// 病情
				// 患病情况
				Intent intent = new Intent(context, FollowUpSickInfoActivity.class);
				intent.putExtra("customerMobile", customerMobile);
				intent.putExtra("isFromChat", true);
				activity.startActivity(intent);
				break;
			}
			case 3: {// 饮食
				// 饮食
				Intent intent = new Intent(context, FollowUpEatSportLifeInfoActivity.class);
				intent.putExtra("customerMobile", customerMobile);
				intent.putExtra("isFromChat", true);
				activity.startActivity(intent);
				break;
			}
			case 4: {// 最近检查
				// 最近检查
				Intent intent = new Intent(context, FollowUpRecentlyCheckInfoActivity.class);
				intent.putExtra("customerMobile", customerMobile);
				intent.putExtra("isFromChat", true);
				activity.startActivity(intent);
				break;
			}

			}

		} catch (HyphenateException e) {
			e.printStackTrace();
		}

	}

}
