/*
 * A WebView that, on API 17 and later, exposes itself to page JavaScript under the name
 * "monthReportObject". It also wraps whatever WebViewClient is set on it in an inner client. The
 * inner client forwards page-finished events and opens tel: links as an ACTION_VIEW intent instead
 * of loading them. For other links it gives the wrapped client the first chance to handle the URL,
 * and otherwise loads it in the view itself.
 */
package com.org.bestcandy.candydoctor.utils.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.org.bestcandy.common.util.CLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义WebView
 */

public class CustomWebView extends WebView {
    
    
    private static final String TAG = CustomWebView.class.getName();
    /**
     * The client passed to setWebViewClient; it may be null, and the inner client checks for that
     * before each call.
     */
    WebViewClient client;
    Map<String, String> headers = new HashMap<String, String>();
    
    public CustomWebView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initWebView();
    }

    public CustomWebView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        initWebView();
    }

    @TargetApi(11)
    public CustomWebView(Context context, AttributeSet attr, int defStyle, boolean privateBrowsing) {
        super(context, attr, defStyle, privateBrowsing);
        this.context = context;
        initWebView();
    }
    
    public CustomWebView(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }
    
    /**
     * The inner client is installed only through this method, so tel: handling and in-view loading
     * apply only after a client, even null, has been set.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
        super.setWebViewClient(new MyWebViewClient());
    }
    
    /**
     * Assigned in each constructor after super(); it has no initializer, so that value is kept.
     */
    private Context context;
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(this, "monthReportObject");
        }
    }
    
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (client!=null) {
                client.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            //处理拨打电话
            if (url.startsWith("tel:")) {
                CLog.e(TAG, "Call:"+url);
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                try {
                    // Uses the context given at construction. If nothing handles the tel: intent,
                    // the failure is only logged, and the URL is still reported as handled so the
                    // WebView does not load it.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CLog.e(TAG, "No activity for:"+url);
                }
                result = true;
            } else {
                // Other URLs are loaded here unless the wrapped client handles them.
                if (client!=null && client.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                view.loadUrl(url);
                result = true;
            }
            return result;
        }
        
    }
}
