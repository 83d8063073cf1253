/*
 * Shows the details of a VIP invitation message. initCommonView, an override from BaseActivity,
 * sets the header, reads the message id from the starting intent and requests that message. The
 * RRes callback then fills the banner image and a web view with the reply. Layouts come from
 * getContentViewId and getHeadViewId, and onCreate binds the annotated view fields.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.SendMessageHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.SendMessageInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetReadMessageReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetReadMessageResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

public class ChangeVipDetailActivity extends BaseActivity {

	private static final String tag = ChangeVipDetailActivity.class.getSimpleName();

	@ViewInject(R.id.invite_change_vip_iv)
	ImageView invite_change_vip_iv;

	@ViewInject(R.id.invite_change_vip_tips_tv)
	TextView invite_change_vip_tips_tv;
	
	@ViewInject(R.id.right_btn)
	ImageView right_btn;
	
	@ViewInject(R.id.right_btn2)
	ImageView right_btn2;

	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	
	@ViewInject(R.id.changevip_webview)
	WebView changevip_webview;
	
	/**
	 * Id of the message to fetch, read from the intent in initCommonView.
	 */
	private String msgId = "";

	@Override
	protected int getContentViewId() {
		return R.layout.activity_change_vip_layout;
	}

	@Override
	protected int getHeadViewId() {
		return R.layout.layout_default_head;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields to their views; initListener right after needs
		// interrogation_header_back_iv to be bound.
		ViewUtils.inject(this);
		
		initListener();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Only the back arrow is wired: onClick finishes the activity for its id and ignores every
	 * other id.
	 */
	private void initListener() {
		interrogation_header_back_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initCommonView() {
		right_btn.setImageResource(R.drawable.ic_add_circle_outline_white_24dp);
		right_btn2.setImageResource(R.drawable.ic_edit_white_24dp);
		interrogation_header_name_tv.setText("VIP邀请");
		// If the intent has no messageId extra, getStringExtra returns null and the request is
		// sent with a null id.
		msgId = getIntent().getStringExtra("messageId");
      reqGetReadMessage();
	}

	/**
	 * Builds the read-message request from the stored token and msgId and sends it through
	 * SendMessageHR, whose reply arrives in a new RRes.
	 */
	private void reqGetReadMessage() {
		GetReadMessageReqBean req = new GetReadMessageReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setMessageId(msgId);
		SendMessageHR sendMessageHR = new SendMessageHR(new RRes(), mContext);
		sendMessageHR.reqGetReadMessage(mContext, tag, req);
	}

	private void showDeleteDialog(final String fastReplyId, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("是否确认删除?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	/**
	 * Handles the read-message reply: the banner URL goes to ImageLoader, the tip text is hidden,
	 * and the message content is loaded into the web view as UTF-8 HTML with no base URL.
	 */
	class RRes extends SendMessageInterface {
		
		@Override
		public void getReadMessageSuccess(GetReadMessageResbean resbean) {
			super.getReadMessageSuccess(resbean);
			ImageLoader.getInstance().displayImage(resbean.getMessageInfo().getBanner(),invite_change_vip_iv);
			invite_change_vip_tips_tv.setVisibility(View.GONE);
			changevip_webview.loadDataWithBaseURL(null, resbean.getMessageInfo().getMessageContent(), "text/html; charset=utf-8", "utf-8", null);
		}
		/**
		 * The failure overrides have empty bodies, so a failed request shows nothing and leaves
		 * the views unchanged.
		 */
		@Override
		public void onFail(String errorMessage) {
			
		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}
	}
	
	
}
