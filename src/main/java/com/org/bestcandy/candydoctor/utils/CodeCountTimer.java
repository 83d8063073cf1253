/*
 * Count-down timer that drives a verification-code button: each tick disables the TextView, shows
 * the seconds left and switches to the disabled background, and on finish it restores the end
 * label, re-enables the view and switches back to the enabled background. The chosen constructor
 * sets the duration, the end label and optional colors. The shorter constructors default to 60 s
 * with 1 s ticks. Ticks only begin once the caller calls start().
 */
package com.org.bestcandy.candydoctor.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;

/**
 * 短信验证码获取定时器
 */
public class CodeCountTimer extends CountDownTimer {
    private TextView btn;
    //默认总时间 毫秒
    public static final int TIME_COUNT = 1000 * 60;
    /**
     * 显示文本String Rid
     */
    private int endStrRid;
    /**
     * Null when the two-argument or one-argument constructor is used; onTick and onFinish then use
     * btn.getContext() instead.
     */
    Context mContext;
    /**
     * Zero unless the four-argument constructor sets it, in which case no custom color is applied.
     */
    private int normalColor;
    private int timingColor;

    public CodeCountTimer(Context mContext, long millisInFuture,
                          long countDownInterval, TextView btn, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.mContext = mContext;
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public CodeCountTimer(TextView btn, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    /**
     * Uses R.string.get_verifycode_str as the label restored on finish.
     */
    public CodeCountTimer(TextView btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        endStrRid = R.string.get_verifycode_str;
    }

    /**
     * Chains to the one-argument constructor, so it also runs 60 s with 1 s ticks.
     */
    public CodeCountTimer(Context applicationContext, TextView tv_varify,
                          int btnNormalRes, int btnOtherRes) {
        this(tv_varify);
        this.mContext = applicationContext;
        normalColor = btnNormalRes;
        timingColor = btnOtherRes;
    }

    //计时完毕时触发
    @Override
    public void onFinish() {
        // The custom color only applies when positive; the white resource color set afterwards
        // replaces it in every case.
        if (normalColor > 0) {
            btn.setTextColor(normalColor);
        }
        btn.setText(endStrRid);
        btn.setEnabled(true);
        btn.setBackgroundResource(R.drawable.account_bg_drawable_blue_enable);
        // 未传入Context的构造方法下使用按钮自身的Context
        Context context = mContext != null ? mContext : btn.getContext();
        btn.setTextColor(context.getResources().getColor(R.color.white));
    }

    //计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
        if (timingColor > 0) {
            btn.setTextColor(timingColor);
        }
        btn.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows as 59s.
        btn.setText("重新发送" + "(" + millisUntilFinished / 1000 + "s" + ")");
        btn.setBackgroundResource(R.drawable.account_bg_drawable_blue_unenable);
        Context context = mContext != null ? mContext : btn.getContext();
        btn.setTextColor(context.getResources().getColor(R.color.white));
    }
}
