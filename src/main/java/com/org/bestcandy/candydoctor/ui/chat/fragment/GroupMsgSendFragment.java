/*
 * Group-send screen that reuses the EaseUI chat input but overrides sendTextMessage. Sending saves
 * the text once on the server as a group message addressed to every selected patient's mobile.
 * Only after the save succeeds does RRes send one text message to each patient's chat id, show a
 * toast and close the activity. If the save fails, nothing is sent.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.GroupMsgSendHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.GroupMsgSendInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.SaveGroupMsgSendReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.SaveGroupMsgSendResbean;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;

import java.util.List;

/**
 * 群发消息：输入框和发送键同聊天界面；发出的文字先存为群发记录，再发到每个所选患者的会话
 */
public class GroupMsgSendFragment extends EaseChatFragment {

	private static final String tag = GroupMsgSendFragment.class.getSimpleName();

	// 所选的患者
	private List<ContactData> selectData;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the arguments hold a Serializable List<ContactData> under selectData; the
		// cast is unchecked, and a missing list fails at selectData.size().
		selectData = (List<ContactData>) getArguments().getSerializable("selectData");
	}

	@Override
	protected void sendTextMessage(String content) {
		String[] mobiles = new String[selectData.size()];
		for (int i = 0; i < mobiles.length; i++) {
			mobiles[i] = selectData.get(i).getCustomerMobile();
		}
		SaveGroupMsgSendReqBean req = new SaveGroupMsgSendReqBean();
		req.setToken(new SharePref(getActivity()).getToken());
		// Mobiles are joined into one string by GroupMsgSendHR.stringArrayToString; with no
		// patients selected, an empty array is passed.
		req.setCustomerMobiles(GroupMsgSendHR.stringArrayToString(mobiles));
		req.setMessageType("1");
		req.setContext(content);
		new GroupMsgSendHR(new RRes(content), getActivity()).reqsaveGroupMsgSend(getActivity(), tag, req);
	}

	class RRes extends GroupMsgSendInterface {
		private String content;

		/**
		 * Keeps the typed text so it can be sent to each chat after the save returns.
		 */
		RRes(String content) {
			this.content = content;
		}

		@Override
		public void saveGroupMsgSendSuccess(SaveGroupMsgSendResbean result) {
			super.saveGroupMsgSendSuccess(result);
			for (ContactData contact : selectData) {
				EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, contact.getEmChatId()));
			}
			Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT).show();
			getActivity().finish();
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}
}
