/*
 * Shows one knowledge article in a WebView and lets the user favorite or unfavorite it, step the
 * text size through five levels, and share it through ShareSDK or to their own patients. Once
 * initCommonView runs, it sets up the WebView, wires the clicks, reads the intent extras (which
 * may trigger a favorite-state query) and only then loads the link. The field isCollects is shared
 * by onClick, which requests the opposite state, and the RRes callbacks, which store what the
 * server returns and update the icon. The field currentTextSizeIndex is shared by initWebView,
 * onClick and setWebViewTextSize.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.activitys;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend.ChooseMemberActivity;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetArticleIsEnshrineReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetEnshrineArticleReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.EnshrineArticleResbean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.GetArticleIsEnshrineResbean;
import com.org.bestcandy.common.util.sharesdk.OnekeyShare;
import com.org.bestcandy.common.util.sharesdk.ShareContentCustomizeCallback;

import java.util.HashMap;

/**
 * Registers itself as the click listener for every view wired in initAction, so all taps on those
 * views arrive in onClick.
 */
public class ArticalActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Sent with each KnowledgeHR request made here.
	 */
	private static final String tag = ArticalActivity.class.getSimpleName();

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_share)
	private ImageView iv_share;
	@ViewInject(R.id.isarticlecollect_layout)
	private LinearLayout isarticlecollect_layout;
	@ViewInject(R.id.isarticlecollect_iv)
	private ImageView isarticlecollect_iv;
	@ViewInject(R.id.isarticle_share_layout)
	private LinearLayout isarticle_share_layout;
	@ViewInject(R.id.webview_text_scale_change_large)
	private LinearLayout webview_text_scale_change_large;
	@ViewInject(R.id.webview_text_scale_change_smaller)
	private LinearLayout webview_text_scale_change_smaller;

	/**
	 * Looked up by id in initCommonView rather than injected, so it must be assigned there before
	 * initWebView uses it.
	 */
	private WebView webView;
	// url
	private String link = "";
	private String title = "";
	private String description = "";
	// 文章id
	private String articleId = "";
	/**
	 * Mirrors the favorite state last reported by the server; it starts false and changes only in
	 * the RRes success callbacks.
	 */
	boolean isCollects = false;
	//当前的字体索引
	int currentTextSizeIndex = 3;
	/**
	 * Unlike the other string fields it has no empty default, so it stays null when the extra is
	 * missing.
	 */
	private String image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_knowledge_detail;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {

        webView = (WebView) findViewById(R.id.wv);
        webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(70);
		// Order matters: initData must fill link before initWebView loads it.
		initAction();
		initData();
		initWebView();
	}

	/**
	 * 获取文章是否收藏
	 */
	private void reqGetArticleIsEnshrine(String id) {
		// The result arrives in RRes.getArticleIsEnshrineSuccess, which sets isCollects and the
		// favorite icon.
		GetArticleIsEnshrineReqBean reqBean = new GetArticleIsEnshrineReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setArticleId(id);
		new KnowledgeHR(new RRes(), mContext).reqGetArticleIsEnshrine(mContext,
				tag, reqBean);
	}

	/**
	 * 收藏或取消收藏文章
	 * */
	private void reqEnshrineArticle(String id, boolean isCollect) {
		// Sends the desired state, not a toggle; the icon changes only when
		// getEnshrineArticleSuccess reports the server's answer.
		GetEnshrineArticleReqBean reqBean = new GetEnshrineArticleReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setArticleId(id);
		reqBean.setEnshrine(isCollect);
		new KnowledgeHR(new RRes(), mContext).reqEnshrineArticle(mContext, tag,
				reqBean);
	}

	private void initAction() {
		iv_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		isarticlecollect_layout.setOnClickListener(this);
		isarticle_share_layout.setOnClickListener(this);
		webview_text_scale_change_large.setOnClickListener(this);
		webview_text_scale_change_smaller.setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Affects only the header text; the rest of loading is the same either way.
		boolean fromBanner = intent.getBooleanExtra("fromBanner", false);
		if (fromBanner) {
			tv_title.setText("详情");
		} else {
			tv_title.setText("知识宝典");
		}
		// Each extra is copied only when it is non-null and non-empty, so absent or blank ones
		// leave the field defaults in place.
		if (bundle.getString("link") != null
				&& !bundle.getString("link").isEmpty()) {
			link = bundle.getString("link");
		}
		if (bundle.getString("title") != null
				&& !bundle.getString("title").isEmpty()) {
			title = bundle.getString("title");
		}
		if (bundle.getString("description") != null
				&& !bundle.getString("description").isEmpty()) {
			description = bundle.getString("description");
		}

		if (bundle.getString("image") != null
				&& !bundle.getString("image").isEmpty()) {
			image = bundle.getString("image");
		}

		// The favorite state is queried only when an id is present; otherwise isCollects stays
		// false and the icon is not set.
		if (bundle.getString("id") != null
				&& !bundle.getString("id").isEmpty()) {
			articleId = bundle.getString("id");
			reqGetArticleIsEnshrine(articleId);
		}

	}

	private void initWebView() {
        webView.loadUrl(link);
        // Resets to NORMAL and index 3, matching the field default, so both size buttons start
        // from the middle level.
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);//默认字体大小
		currentTextSizeIndex = 3;
        webView.setWebViewClient(new WebViewClient() {
            // Loads every followed link inside this WebView; returning true tells the WebView the
            // navigation has been handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }
        });
	}

	/**
	 * Applies the level for currentIndex and stores it; any value outside 1 to 5 leaves both the
	 * settings and the index unchanged. For example, 4 sets LARGER and stores 4.
	 */
	private void setWebViewTextSize(int currentIndex){
		switch (currentIndex) {
		case 1:
			webView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
			currentTextSizeIndex = 1;
			break;
		case 2:
			webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
			currentTextSizeIndex = 2;
			break;
		case 3:
			webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			currentTextSizeIndex = 3;
			break;
			case 4:
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				currentTextSizeIndex = 4;
				break;
		case 5:
			webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
			currentTextSizeIndex = 5;
			break;
		default:
			break;
		}
	}

	/**
	 * 分享
	 */
	private void showShare() {
		// Each call to showShare builds a new OnekeyShare configured only for this one share.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 设置自定义图标
		// 设置我的患者图标和点击事件
		Bitmap enableLogo = BitmapFactory.decodeResource(getResources(),
				R.drawable.share_topatient);
		// Adds a "my patients" entry that does not post to a platform but opens
		// ChooseMemberActivity with SelectType 2 and the article's link, title, description, id
		// and image.
		String label = "我的患者";
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ChooseMemberActivity.class);
				intent.putExtra("SelectType", 2);
				intent.putExtra("link", link);
				intent.putExtra("title", title);
				intent.putExtra("description", description);
				intent.putExtra("articleId", articleId);
				intent.putExtra("image", image);
				startActivity(intent);
			}
		};
		oks.setCustomerLogo(enableLogo,  label, listener);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, ShareParams paramsToShare) {
				// WeChat, Moments, QQ and Weibo each receive a webpage share with the title,
				// description, link and small app icon; any other platform keeps its parameters
				// unchanged.
				if (WechatMoments.NAME.equals(platform.getName())
						|| Wechat.NAME.equals(platform.getName())) {
					// 自定义微信分享类型
					paramsToShare.setTitle(title);
					paramsToShare.setText(description);
					paramsToShare.setUrl(link);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					// 设置分享图片
					Resources res = getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							R.drawable.app_icon_small);
					paramsToShare.setImageData(bmp);
				} else if (QQ.NAME.equals(platform.getName())) {
					// 自定义QQ分享类型
					paramsToShare.setTitle(title);
					paramsToShare.setText(description);
					paramsToShare.setUrl(link);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					// 设置分享图片
					Resources res = getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							R.drawable.app_icon_small);
					paramsToShare.setImageData(bmp);

				} else if (SinaWeibo.NAME.equals(platform.getName())) {
					// 自定义新浪微博分享类型
					paramsToShare.setTitle(title);
					paramsToShare.setText(description);
					paramsToShare.setUrl(link);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					// 设置分享图片
					Resources res = getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							R.drawable.app_icon_small);
					paramsToShare.setImageData(bmp);

				}
			}
		});

		// Results are reported only as toasts, through OneKeyShareCallback.
		oks.setCallback(new OneKeyShareCallback());
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_back:
			finish();
			break;
		// 文章分享
		case R.id.isarticle_share_layout:
			showShare();
			break;
		// 文章收藏
		case R.id.isarticlecollect_layout:
			// Requests the opposite of the last known state; with no prior query it requests true.
			reqEnshrineArticle(articleId, !isCollects);
			break;
		case R.id.webview_text_scale_change_large:
			//放大
			if(currentTextSizeIndex==5){
				//已经是最大了
			}else{
				currentTextSizeIndex+=1;
				setWebViewTextSize(currentTextSizeIndex);
			}
			break;
		case R.id.webview_text_scale_change_smaller:
			//缩小
			if(currentTextSizeIndex==1){
				//已经是最小了
			}else{
				currentTextSizeIndex-=1;
				setWebViewTextSize(currentTextSizeIndex);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the KnowledgeHR responses; both success callbacks apply the same update to
	 * isCollects and the icon.
	 */
	class RRes extends KnowledgeInterface {

		/**
		 * 收藏文章的回调
		 * */
		@Override
		public void getEnshrineArticleSuccess(EnshrineArticleResbean resbean) {
			super.getEnshrineArticleSuccess(resbean);
			// Uses the state the server returns, not the state that was requested, so the icon
			// follows the server.
			boolean isCollect = resbean.isEnshrine();
			isCollects = isCollect;
			if (isCollect) {
				isarticlecollect_iv.setImageResource(R.drawable.article_collect_checked);
			} else {
				isarticlecollect_iv.setImageResource(R.drawable.article_collect_unchecked);
			}
		}

		/**
		 * 查询文章是否被收藏的回调
		 * */
		@Override
		public void getArticleIsEnshrineSuccess(
				GetArticleIsEnshrineResbean resbean) {
			super.getArticleIsEnshrineSuccess(resbean);
			boolean isCollect = resbean.isEnshrine();
			isCollects = isCollect;
			if (isCollect) {
				isarticlecollect_iv.setImageResource(R.drawable.article_collect_checked);
			} else {
				isarticlecollect_iv.setImageResource(R.drawable.article_collect_unchecked);
			}
		}

		/**
		 * Failures are ignored, so isCollects and the icon keep their previous values.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		/**
		 * System errors are ignored the same way.
		 */
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

	}

	// 分享到各个平台的回调函数
	public class OneKeyShareCallback implements PlatformActionListener {
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {

			// Only the default branch exists, so every platform gets the same success toast.
			switch (platform.getId()) {

			default:
				Toast.makeText(mContext,
						platform.getName() + "分享成功", Toast.LENGTH_SHORT)
						.show();
				break;
			}

		}

		/**
		 * The throwable is not shown; the toast names only the platform.
		 */
		public void onError(Platform platform, int action, Throwable t) {
			Toast.makeText(mContext,
					platform.getName() + "分享失败", Toast.LENGTH_SHORT).show();
		}

		/**
		 * Shows a toast naming the platform whose share was cancelled.
		 */
		public void onCancel(Platform platform, int action) {
			Toast.makeText(mContext, "取消" + platform.getName() + "分享",
					Toast.LENGTH_SHORT).show();
		}
	}

}
