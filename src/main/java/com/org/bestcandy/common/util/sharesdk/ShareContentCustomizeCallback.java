/*
 * Single-method callback that is handed a platform together with the share parameters built for
 * it.
 */
package com.org.bestcandy.common.util.sharesdk;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
