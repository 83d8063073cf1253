/*
 * Shows a timed alert dialog with a success, warning or failure icon and a message, then closes it
 * and can finish the activity or run a callback. A show call stores its request in shared static
 * fields and starts a DelayedThread if none is running. That thread posts message 0 to mHandler to
 * build and show the dialog, sleeps for the ShowTime, then posts the message that dismisses it.
 */
package com.org.bestcandy.common.util.alert;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.org.bestcandy.common.R;

public class Alert extends MToast {
    static volatile Alert instance = null;
    static Context mContext;
    static String mMsg = "";
    static ShowTime mShowTime;
    /**
     * Set by showDialog to tell the waiting DelayedThread there is something to show; the thread
     * clears it after the wait.
     */
    static boolean mIsClick = false;
    /**
     * Non-null while a timer thread is running; showDialog starts a new one only when this is
     * null, and cancel or the dismiss listener reset it.
     */
    static Thread mThread = null;
    static View mView = null;
    static DelayedThread.CustomDialog mDialog;
    static boolean mIsFinish = false;
    static ImgEnum mImgShow = ImgEnum.SUCCESS;
    static Callback mCallback = null;

    public static Alert getInstance(Context context) {
        if (instance == null) {
            synchronized (Alert.class) {
                if (instance == null) {
                    instance = new Alert();
                }
            }
        }
        // Replaced on every call, even when the instance exists, so the next dialog is built on,
        // and finish acts on, the latest caller's context.
        mContext = context;
        return instance;
    }


    private void setDialog(String showMsg, ImgEnum mImgShow) {
        // A fresh view and dialog are built each time show runs, so text and icon match the fields
        // at that moment.
        mView = LayoutInflater.from(mContext).inflate(R.layout.common_delayed_dialog_layout, null);
        if (mView == null) {
            LogUtils.e("inflate view is null!!!");
        } else {
            TextView tv = (TextView) mView.findViewById(R.id.content);
            ImageView img = (ImageView) mView.findViewById(R.id.common_img_show);
            img.setImageResource(imgType(mImgShow));
            tv.setText(showMsg);
            mDialog = new DelayedThread.CustomDialog(mContext, R.style.dialog);
            mDialog.setContentView(mView);
            //dialog框消失
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    mThread = null;
                }
            });
            // An outside touch cannot end the dialog before the timer does.
            mDialog.setCanceledOnTouchOutside(false);
        }

    }


    // what == 0 shows the dialog, any other message dismisses it
    public static Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The Handler has no explicit Looper, so it runs on the looper of the thread that
            // first initialised this class; DelayedThread sends both messages.
            switch (msg.what) {
                case 0:
                    instance.show();
                    break;
                default:
                    instance.cancel();
                    break;
            }
            return false;
        }
    });


    public void show() {
        // Reads mMsg and mImgShow as they stand when message 0 arrives; a failing show is only
        // logged.
        instance.setDialog(mMsg, mImgShow);
        try {
            mDialog.show();
        } catch (Exception e) {
            LogUtils.e("MToast Exception！" + mContext + ":" + e);
        }
    }

    private void cancel() {
        try {
            // Cleared before dismissing so a later request can start its own timer even if dismiss
            // throws.
            mThread = null;
            mDialog.dismiss();
            // Finish is tried only for an Activity context, and the flag is reset so it applies to
            // one dialog.
            if (mIsFinish) {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
                mIsFinish = false;
            }
            if (mCallback != null) {
                // Runs after the dismiss and is then dropped, so it fires once per request.
                mCallback.finished();
                mCallback = null;
            }
        } catch (Exception e) {
        }
    }

    private void showDialog(String msg, ShowTime showTime, boolean isFinish, Callback finshied, ImgEnum imgShow) {
        // Makes the field writes and the thread check one step for concurrent callers. A call made
        // while a timer sleeps only replaces the fields; the running thread still closes on its
        // own schedule, and cancel uses the newer flag and callback.
        synchronized (Alert.class) {
            mMsg = msg;
            mShowTime = showTime;
            mIsFinish = isFinish;
            mImgShow = imgShow;
            mIsClick = true;
            mCallback = finshied;
            if (mThread == null) {
                mThread = new Thread(new DelayedThread());
                mThread.start();
            }
        }
    }


    /**
     * Each overload fills missing arguments with ShowTime.DEFAULT, no finish and no callback, and
     * fixes the icon type.
     */
    @Override
    public void showSuccess(String msg) {
        showDialog(msg, ShowTime.DEFAULT, false, null, ImgEnum.SUCCESS);
    }

    @Override
    public void showSuccess(String msg, ShowTime showTime) {
        showDialog(msg, showTime, false, null, ImgEnum.SUCCESS);
    }

    @Override
    public void showSuccess(String msg, boolean isFinish) {
        showDialog(msg, ShowTime.DEFAULT, isFinish, null, ImgEnum.SUCCESS);
    }

    @Override
    public void showSuccess(String msg, ShowTime showTime, boolean isFinish) {
        showDialog(msg, showTime, isFinish, null, ImgEnum.SUCCESS);
    }

    @Override
    public void showSuccess(String msg, Callback finshied) {
        showDialog(msg, ShowTime.DEFAULT, false, finshied, ImgEnum.SUCCESS);
    }

    @Override
    public void showSuccess(String msg, ShowTime showTime, Callback finshied) {
        showDialog(msg, showTime, false, finshied, ImgEnum.SUCCESS);
    }

    @Override
    public void showWarning(String msg) {
        showDialog(msg, ShowTime.DEFAULT, false, null, ImgEnum.WARNING);
    }

    @Override
    public void showWarning(String msg, ShowTime showTime) {
        showDialog(msg, showTime, false, null, ImgEnum.WARNING);
    }

    @Override
    public void showWarning(String msg, boolean isFinish) {
        showDialog(msg, ShowTime.DEFAULT, isFinish, null, ImgEnum.WARNING);
    }

    @Override
    public void showWarning(String msg, ShowTime showTime, boolean isFinish) {
        showDialog(msg, showTime, isFinish, null, ImgEnum.WARNING);
    }

    @Override
    public void showWarning(String msg, Callback finshied) {
        showDialog(msg, ShowTime.DEFAULT, false, finshied, ImgEnum.WARNING);
    }

    @Override
    public void showWarning(String msg, ShowTime showTime, Callback finshied) {
        showDialog(msg, showTime, false, finshied, ImgEnum.WARNING);
    }

    @Override
    public void showFailure(String msg) {
        showDialog(msg, ShowTime.DEFAULT, false, null, ImgEnum.FAILURE);
    }

    @Override
    public void showFailure(String msg, ShowTime showTime) {
        showDialog(msg, showTime, false, null, ImgEnum.FAILURE);
    }

    @Override
    public void showFailure(String msg, boolean isFinish) {
        showDialog(msg, ShowTime.DEFAULT, isFinish, null, ImgEnum.FAILURE);
    }

    @Override
    public void showFailure(String msg, ShowTime showTime, boolean isFinish) {
        showDialog(msg, showTime, isFinish, null, ImgEnum.FAILURE);
    }

    @Override
    public void showFailure(String msg, Callback finshied) {
        showDialog(msg, ShowTime.DEFAULT, false, finshied, ImgEnum.FAILURE);
    }

    @Override
    public void showFailure(String msg, ShowTime showTime, Callback finshied) {
        showDialog(msg, showTime, false, finshied, ImgEnum.FAILURE);
    }
}
