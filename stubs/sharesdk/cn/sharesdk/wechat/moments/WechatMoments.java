/*
 * Stand-in for the share SDK's WechatMoments platform (cn.sharesdk.wechat.moments, not served):
 * sharing to WeChat Moments, whose client app is com.tencent.mm. No outside share service is
 * reached (see Platform).
 */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context, 2, NAME, "com.tencent.mm");
    }
}
