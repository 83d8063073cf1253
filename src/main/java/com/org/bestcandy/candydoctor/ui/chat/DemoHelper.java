/*
 * Process-wide holder for the chat SDK setup and the current doctor's profile. init must run once
 * before anything else: it stores the application context, initializes the SDK client and EaseUI,
 * registers the message listener and creates the profile manager. Until then,
 * getUserProfileManager returns null. Each incoming message raises a notification and, while the
 * screen is off, opens the message notify activity. The profile manager fetches the user info from
 * the server and stores the name and portrait in shared preferences.
 */
package com.org.bestcandy.candydoctor.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.MessageNotifyActivity;
import com.org.bestcandy.candydoctor.ui.homepage.HomePageInterface;
import com.org.bestcandy.candydoctor.ui.homepage.bean.UserInfo;
import com.org.bestcandy.candydoctor.ui.homepage.handrequest.HomepageHR;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetUserInfoReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoResbean;

import java.util.List;

/**
 * 环信聊天的初始化与当前用户资料
 */
public class DemoHelper {

	private static DemoHelper instance;
	private Context appContext;
	private UserProfileManager userProManager;

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/**
	 * 在Application启动时初始化聊天SDK
	 */
	public void init(Context context) {
		appContext = context.getApplicationContext();
		EMClient.getInstance().init(appContext, new EMOptions());
		EaseUI.getInstance().init(appContext);
		// messageListener is already non-null here, because field initializers run in the
		// constructor before init can be called.
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
		userProManager = new UserProfileManager();
	}

	/**
	 * 收到新消息：通知栏提醒；屏幕关闭时在锁屏上弹出新消息列表
	 */
	private EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
			for (EMMessage message : messages) {
				EaseUI.getInstance().getNotifier().onNewMsg(message);
				// Checked per message, so a batch received with the screen off starts the activity
				// once per message, each time with that message's sender and the message itself as
				// extras.
				if (!pm.isScreenOn()) {
					Intent intent = new Intent(appContext, MessageNotifyActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("emChatId", message.getFrom());
					intent.putExtra("message", message);
					appContext.startActivity(intent);
				}
			}
		}
	};

	public UserProfileManager getUserProfileManager() {
		return userProManager;
	}

	/**
	 * 当前登录医生的昵称、姓名和头像，聊天界面和各处以医生名义发出的内容用
	 */
	public class UserProfileManager {

		public void asyncGetCurrentUserInfo() {
			GetUserInfoReqBean req = new GetUserInfoReqBean();
			req.setToken(new SharePref(appContext).getToken());
			new HomepageHR(new HomePageInterface() {
				@Override
				public void getUserInfoSuccess(GetUserInfoResbean resbean) {
					UserInfo userInfo = resbean.getUserInfo();
					if (userInfo != null) {
						SharePref sharePref = new SharePref(appContext);
						// Nickname and user name are both set from the same name field.
						sharePref.saveNickName(userInfo.getName());
						sharePref.saveUserName(userInfo.getName());
						sharePref.saveHeadImage(userInfo.getPortrait());
					}
				}

				@Override
				public void onFail(String msg) {
				}

				@Override
				public void onSysFail(int sysType, String failedMsg) {
				}
			}, appContext).reqUserInfo(appContext, DemoHelper.class.getSimpleName(), req);
		}
	}
}
