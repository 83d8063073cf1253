/*
 * Timer that Alert starts for a request: it waits for mIsClick, posts the show message, sleeps for
 * the chosen time and posts the close message; CustomDialog is the dialog class Alert builds.
 */
package com.org.bestcandy.common.util.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class DelayedThread implements Runnable {

    @Override
    public void run() {
        // Spins without sleeping until mIsClick is set; showDialog sets it before starting the
        // thread, so the first check passes.
        while (true) {
            if (Alert.mIsClick) {
                Alert.mHandler.sendEmptyMessage(0);
                try {
                    Thread.sleep(Alert.mShowTime.getShowTime());
                    Alert.mIsClick = false;
                    Alert.mHandler.sendEmptyMessage(1);
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class CustomDialog extends Dialog {
        public CustomDialog(Context context) {
            super(context);
        }

        public CustomDialog(Context context, int theme) {
            super(context, theme);
        }

        // swallows the first back key press so the dialog cannot be closed by it
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }


}
