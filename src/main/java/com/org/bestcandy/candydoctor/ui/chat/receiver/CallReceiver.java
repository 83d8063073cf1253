/*
 * Broadcast receiver whose only action is writing one debug log line; it reads nothing from the
 * intent and starts no other work.
 */
package com.org.bestcandy.candydoctor.ui.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.util.EMLog;

/**
 * 电话广播监听
 *
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		EMLog.d("CallReceiver", "app received a incoming call");
	}

}
