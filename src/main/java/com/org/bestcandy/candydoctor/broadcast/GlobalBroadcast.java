/*
 * Receives broadcasts and, when the action equals the app's package string and the current tracked
 * screen is not the welcome screen, asks the user to log in again. A flag checked inside a
 * synchronized method keeps a second prompt from opening while one is up. Confirming logs out,
 * finishes the tracked screens and opens the login screen.
 */
package com.org.bestcandy.candydoctor.broadcast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.LoginActivity;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;

/**
 * isDestroyed, used below, needs API 17, which this annotation declares.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class GlobalBroadcast extends BroadcastReceiver {

    /**
     * True while a relogin prompt is showing or being set up; cleared by either dialog button or
     * when the current screen is already gone.
     */
    private boolean isShowLoginRemind = false;


    @Override
    public void onReceive(final Context context, Intent intent) {
        Activity activity = ChiSugarApplication.getApplication().currentActivity();
        if (activity != null) {
            // Broadcasts with any other action are ignored.
            if (TextUtils.equals("com.org.bestcandy.candydoctor", intent.getAction())) {
                //拦截下欢迎页，其他页面也可以拦截
                if (!activity.getClass().getName().equals(WelcomeActivity.class.getName())) {

                    showReloginDialog(activity);
                }
            }
        }
    }

    /**
     * 提示重新登录
     */
    private synchronized void showReloginDialog(final Context context) {
        // synchronized makes the check and set of the flag one step across calls on this receiver
        // instance.
        if (isShowLoginRemind)
            return;//如果正在显示，直接返回

        // Returns before setting the flag when no screens are tracked, so a later broadcast can
        // still show the prompt.
        if(ChiSugarApplication.getApplication().getActivitys()==null||ChiSugarApplication.getApplication().getActivitys().size()<=0){
            return;
        }
        isShowLoginRemind = true;

        Activity currentActivity = ChiSugarApplication.getApplication().currentActivity();
        //页面已销毁则直接返回，否则取消所有dialog，显示新dialog
        if (currentActivity.isDestroyed() || currentActivity.isFinishing()) {
            isShowLoginRemind = false;
            return;
        } else {
            // Dismisses any open shared dialog so the prompt is not stacked over it.
            if (DialogUtil.dialog != null) {
                DialogUtil.dialog.dismiss();
                DialogUtil.dialog = null;
            }
        }
        DialogUtil.showCommonDialog(context, new DialogCallBack() {
            @Override
            public void doRightBtn() {
                // logout finishes every tracked screen, including the one passed in as context,
                // before the login screen is started.
                ChiSugarApplication.getApplication().logout(context);
                Intent intentLogin = new Intent(context, LoginActivity.class);
                intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentLogin);
                isShowLoginRemind = false;
            }

            @Override
            public void doLeftBtn() {
                isShowLoginRemind = false;
            }
        }, "提示", "请重新登录", "取消", "确定", false).show();

    }

}
