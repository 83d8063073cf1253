/*
 * Doctor-side consultation chat built on the EaseUI chat fragment. It adds seven extend-menu
 * entries that open helper screens for the patient. It draws custom rows for messages tagged with
 * an extensionMsgType attribute. It also listens on EventBus for SendExtensionMsgEvent, so other
 * screens can push articles, prescriptions, follow-ups or fast replies into this conversation. The
 * bus registration runs from onCreate to onDestroy, and every resume posts an
 * ExcuteChatActivityEvent. When the arguments ask for it, the server first records a VIP-change
 * invitation, which is then sent as a chat message.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.ChangeVipChatRow;
import com.hyphenate.easeui.widget.chatrow.DetectionTaskChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.FollowUpChatRow;
import com.hyphenate.easeui.widget.chatrow.PrescriptionChatRow;
import com.hyphenate.easeui.widget.chatrow.SendArticleChatRow;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.Constant;
import com.org.bestcandy.candydoctor.ui.chat.Constant.EmchatAttribute;
import com.org.bestcandy.candydoctor.ui.chat.activitys.ComplimentaryServiceActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.CustomerServiceRecordListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.DrugRemindRecordListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.FastReplyListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpTaskActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection.TaskDetectionListActivity;
import com.org.bestcandy.candydoctor.ui.chat.event.ExcuteChatActivityEvent;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.SendMessageHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.SendMessageInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetSendMessageReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetSendMessageResbean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.SelectKnowledgeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问诊聊天：聊天界面加上工具菜单、扩展消息的显示和发送
 */
public class ChatFragment extends EaseChatFragment {

	private static final String tag = ChatFragment.class.getSimpleName();

	// 患者手机号
	private String customerMobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments carrying userId, the patient's mobile, since
		// getArguments() is used directly. Five of the seven helper screens get this value, not
		// toChatUsername.
		customerMobile = getArguments().getString("userId");
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each id registered here needs a matching case in onExtendMenuItemClick, or tapping the
		// item does nothing.
		registerExtendMenuItem("快捷回复", R.id.chat_menu_fast_reply);
		registerExtendMenuItem("文章", R.id.chat_menu_article);
		registerExtendMenuItem("随访", R.id.chat_menu_follow_up);
		registerExtendMenuItem("监测任务", R.id.chat_menu_detection_task);
		registerExtendMenuItem("赠送服务", R.id.chat_menu_complimentary_service);
		registerExtendMenuItem("服务记录", R.id.chat_menu_service_record);
		registerExtendMenuItem("用药记录", R.id.chat_menu_drug_remind_record);
		// 患者已有其他VIP医生时，进入聊天先发一条转VIP邀请
		if (savedInstanceState == null && getArguments().getBoolean("sendChangeVip")) {
			// The savedInstanceState check keeps a recreated fragment, for example after rotation,
			// from sending the invitation again.
			reqSendChangeVip();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 让问诊页查询本次问诊是否可聊、剩余时间
		EventBus.getDefault().post(new ExcuteChatActivityEvent(2, null));
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onExtendMenuItemClick(int itemId) {
		// Screens are opened with startActivity, not for a result, so nothing comes back through
		// onActivityResult; the bus subscription below is how this fragment receives messages from
		// other screens.
		switch (itemId) {
		case R.id.chat_menu_fast_reply:
			startActivity(new Intent(getActivity(), FastReplyListActivity.class));
			break;
		case R.id.chat_menu_article:
			// The article picker gets the chat id, while the other screens get the patient's
			// mobile.
			startActivity(new Intent(getActivity(), SelectKnowledgeActivity.class).putExtra("emChatId", toChatUsername));
			break;
		case R.id.chat_menu_follow_up:
			startActivity(new Intent(getActivity(), FollowUpTaskActivity.class).putExtra("customerMobile", customerMobile));
			break;
		case R.id.chat_menu_detection_task:
			startActivity(new Intent(getActivity(), TaskDetectionListActivity.class).putExtra("customerMobile", customerMobile));
			break;
		case R.id.chat_menu_complimentary_service:
			startActivity(new Intent(getActivity(), ComplimentaryServiceActivity.class).putExtra("customerMobile", customerMobile));
			break;
		case R.id.chat_menu_service_record:
			// These two screens read the patient's mobile under the key toChatUsername.
			startActivity(new Intent(getActivity(), CustomerServiceRecordListActivity.class).putExtra("toChatUsername", customerMobile));
			break;
		case R.id.chat_menu_drug_remind_record:
			startActivity(new Intent(getActivity(), DrugRemindRecordListActivity.class).putExtra("toChatUsername", customerMobile));
			break;
		}
	}

	/**
	 * 扩展消息按extensionMsgType用各自的行显示
	 */
	@Override
	protected EaseChatRow onCreateCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
		// A missing attribute yields -1, which matches no case, so ordinary messages and unknown
		// types get null. Fast replies have no case because onEventMainThread sends them without
		// the attribute.
		switch (message.getIntAttribute(EmchatAttribute.extensionMsgType, -1)) {
		case EmchatAttribute.EXTENSION_MSG_ACTICLE_SEND:
			return new SendArticleChatRow(getActivity(), message, position, adapter);
		case EmchatAttribute.EXTENSION_MSG_PRESCRIPTION_SEND:
			return new PrescriptionChatRow(getActivity(), message, position, adapter);
		case EmchatAttribute.EXTENSION_MSG_FOLLOW_UP_SEND:
			return new FollowUpChatRow(getActivity(), message, position, adapter);
		case EmchatAttribute.EXTENSION_MSG_DETECTION_TASK:
			return new DetectionTaskChatRow(getActivity(), message, position, adapter);
		case EmchatAttribute.EXTENSION_MSG_CHANGE_VIP:
			return new ChangeVipChatRow(getActivity(), message, position, adapter);
		default:
			return null;
		}
	}

	/**
	 * 快捷回复、文章、处方、随访、监测任务等页面发来的消息，发到当前会话
	 */
	@Subscribe
	public void onEventMainThread(SendExtensionMsgEvent event) {
		// With a bare @Subscribe, EventBus calls this on the posting thread; the method name does
		// not choose the thread.
		int type = event.getType();
		// Fast replies go through sendTextMessage and carry no extension attributes.
		if (type == EmchatAttribute.EXTENSION_MSG_FAST_REPLY) {
			sendTextMessage(event.getConent());
			return;
		}
		// Articles get the fixed body 文章, and every other kind uses conent. The same text goes
		// into CONTENT, so an article event whose conent is "tips" still carries 文章 in both
		// places.
		String text = type == EmchatAttribute.EXTENSION_MSG_ACTICLE_SEND ? "文章" : event.getConent();
		EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
		// These five attributes are set for every non-fast-reply kind; onCreateCustomChatRow reads
		// extensionMsgType to pick the row.
		message.setAttribute(EmchatAttribute.extensionMsgType, type);
		message.setAttribute(Constant.CONTENT, text);
		message.setAttribute(Constant.ID, event.getId());
		message.setAttribute(Constant.MSG_DATE, event.getDate());
		message.setAttribute(Constant.MSG_MOBILE, event.getCurrentMobile());
		if (type == EmchatAttribute.EXTENSION_MSG_ACTICLE_SEND) {
			message.setAttribute(Constant.ARTICLE_TITLE, event.getArticleTitle());
			message.setAttribute(Constant.ARTICLE_DESCRIPTION, event.getDescription());
			message.setAttribute(Constant.ARTICLE_IMAGE, event.getArticleImage());
			message.setAttribute(Constant.ARTICLE_LINK, event.getArticleLink());
			message.setAttribute(Constant.DOCTORID, event.getDoctorId());
		} else if (type == EmchatAttribute.EXTENSION_MSG_PRESCRIPTION_SEND) {
			// Prescriptions put senderId, not doctorId, under the DOCTORID key.
			message.setAttribute(Constant.DOCTORID, event.getSenderId());
		} else if (type == EmchatAttribute.EXTENSION_MSG_FOLLOW_UP_SEND) {
			message.setAttribute(Constant.FOLLOW_UP_TYPE, event.getFollowup_type());
		}
		sendMessage(message);
	}

	/**
	 * Asks the server, through SendMessageHR, to create a changeVip message for this patient,
	 * identified by receiver type customer and the mobile. The reply goes to SendRRes, which sends
	 * the chat message itself.
	 */
	private void reqSendChangeVip() {
		GetSendMessageReqBean req = new GetSendMessageReqBean();
		req.setToken(new SharePref(getActivity()).getToken());
		req.setReceiveUserType("customer");
		req.setReceiveUserMobile(customerMobile);
		req.setMessageType("changeVip");
		new SendMessageHR(new SendRRes(), getActivity()).reqGetSendMessage(getActivity(), tag, req);
	}

	/**
	 * 服务器记下邀请后，把它作为VIP邀请消息发给患者
	 */
	class SendRRes extends SendMessageInterface {
		/**
		 * The server reply supplies the body title, the message id and a banner picture; the
		 * extension type makes onCreateCustomChatRow draw it with ChangeVipChatRow.
		 */
		@Override
		public void getSendMessageSuccess(GetSendMessageResbean resbean) {
			super.getSendMessageSuccess(resbean);
			EMMessage message = EMMessage.createTxtSendMessage(resbean.getTitle(), toChatUsername);
			message.setAttribute(EmchatAttribute.extensionMsgType, EmchatAttribute.EXTENSION_MSG_CHANGE_VIP);
			message.setAttribute(Constant.ID, resbean.getMessageId());
			message.setAttribute(Constant.PIC_URL, resbean.getBanner());
			sendMessage(message);
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}
}
