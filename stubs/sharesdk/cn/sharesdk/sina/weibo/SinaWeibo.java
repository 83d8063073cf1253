/*
 * Stand-in for the share SDK's SinaWeibo platform (cn.sharesdk.sina.weibo, not served): sharing
 * to Sina Weibo, whose client app is com.sina.weibo. No outside share service is reached (see
 * Platform).
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, 4, NAME, "com.sina.weibo");
    }
}
