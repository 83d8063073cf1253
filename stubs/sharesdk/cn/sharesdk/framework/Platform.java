/*
 * Stand-in for the share SDK's Platform (cn.sharesdk, not served). The outside share services are
 * not reached: a share is checked here and its outcome reported to the listener. It fails when the
 * platform's client app is not installed on the device (looked up by package name), when a web
 * page share has no url, or when there is nothing to share; otherwise it completes with the title,
 * text and url that were shared.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    /** What one share carries. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imagePath;
        private String imageUrl;
        private Bitmap imageData;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final Context context;
    private final int id;
    private final String name;
    private final String clientPackage;
    private PlatformActionListener listener;

    protected Platform(Context context, int id, String name, String clientPackage) {
        this.context = context;
        this.id = id;
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Whether the platform's client app is installed. */
    public boolean isClientValid() {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (!isClientValid()) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client is not installed"));
        } else if (params.shareType == SHARE_WEBPAGE && TextUtils.isEmpty(params.url)) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("a web page share needs a url"));
        } else if (TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.text) && TextUtils.isEmpty(params.url)
                && TextUtils.isEmpty(params.titleUrl) && TextUtils.isEmpty(params.imagePath)
                && TextUtils.isEmpty(params.imageUrl) && params.imageData == null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("title", params.title);
            res.put("text", params.text);
            res.put("url", params.url);
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }
}
