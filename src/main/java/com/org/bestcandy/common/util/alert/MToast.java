/*
 * Declares the alert contract: success, warning and failure calls, each with overloads taking a
 * display time, a finish-the-activity flag or a completion callback, plus the types those calls
 * use and the icon lookup shared by implementations.
 */
package com.org.bestcandy.common.util.alert;

import com.org.bestcandy.common.R;

public abstract class MToast {

    public abstract void showSuccess(String msg);

    public abstract void showSuccess(String msg, ShowTime time);

    public abstract void showSuccess(String msg, boolean isFinish);

    public abstract void showSuccess(String msg, ShowTime time, boolean isFinish);

    public abstract void showSuccess(String msg, Callback finshied);

    public abstract void showSuccess(String msg, ShowTime time, Callback finshied);

    public abstract void showWarning(String msg);

    public abstract void showWarning(String msg, ShowTime time);

    public abstract void showWarning(String msg, boolean isFinish);

    public abstract void showWarning(String msg, ShowTime time, boolean isFinish);

    public abstract void showWarning(String msg, Callback finshied);

    public abstract void showWarning(String msg, ShowTime time, Callback finshied);

    public abstract void showFailure(String msg);

    public abstract void showFailure(String msg, ShowTime time);

    public abstract void showFailure(String msg, boolean isFinish);

    public abstract void showFailure(String msg, ShowTime time, boolean isFinish);

    public abstract void showFailure(String msg, Callback finshied);

    public abstract void showFailure(String msg, ShowTime time,Callback finshied);

    public enum ShowTime {
        /**
         * Milliseconds passed to Thread.sleep by the timer; DEFAULT keeps the dialog up about 1.5
         * seconds.
         */
        DEFAULT(1500), MEDIUM(2000), LONG(3000);
        private long showTime;

        ShowTime(long showTime) {
            this.showTime = showTime;

        }

        public long getShowTime() {
            return showTime;
        }

        /**
         * Enum constants are shared process-wide, so changing one alters every later alert using
         * it; setting MEDIUM to 500 makes all MEDIUM alerts close after half a second.
         */
        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }
    }

    /*
         * Img Type
         */
    public enum ImgEnum {SUCCESS, WARNING, FAILURE}

    /**
     * Alert calls this once, after the dialog is dismissed.
     */
    public interface Callback {
        public void finished();
    }

    public int imgType(ImgEnum ImgShow) {
        int imgType;
        // A null argument throws NullPointerException at this switch; the default branch falls
        // back to the success icon.
        switch (ImgShow) {
            case SUCCESS:
                imgType = R.drawable.ico_chenggong;
                break;
            case WARNING:
                imgType = R.drawable.ico_tishi;
                break;
            case FAILURE:
                imgType = R.drawable.ico_shibai;
                break;
            default:
                imgType = R.drawable.ico_chenggong;
                break;
        }
        return imgType;

    }

}
