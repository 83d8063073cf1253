/*
 * Stand-in for the share SDK's Wechat platform (cn.sharesdk.wechat.friends, not served): sharing
 * to a WeChat friend, whose client app is com.tencent.mm. No outside share service is reached
 * (see Platform).
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, 1, NAME, "com.tencent.mm");
    }
}
