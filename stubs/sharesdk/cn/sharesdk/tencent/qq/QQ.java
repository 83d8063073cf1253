/*
 * Stand-in for the share SDK's QQ platform (cn.sharesdk.tencent.qq, not served): sharing to QQ,
 * whose client app is com.tencent.mobileqq. No outside share service is reached (see Platform).
 */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context, 3, NAME, "com.tencent.mobileqq");
    }
}
