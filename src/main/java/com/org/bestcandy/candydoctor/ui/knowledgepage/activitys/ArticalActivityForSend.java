/*
 * Shows one knowledge article in an in-app WebView, lets the user toggle its favourite state, and
 * sends articles into a chat conversation. initData reads the link, title, description, image,
 * article id and chat id from the intent extras. If an id is present it asks for the favourite
 * status, and the inner RRes handler applies the reply to isCollects and the favourite icon.
 * Tapping the send area reads the selection kept in SelectKnowledgeActivity.map: with more than
 * one key the user chooses between all selected articles and only this one, otherwise this one is
 * sent directly. Each send posts SendExtensionMsgEvent objects on EventBus, then opens
 * UserChatActivity and finishes.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.activitys;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetArticleIsEnshrineReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetEnshrineArticleReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.EnshrineArticleResbean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.GetArticleIsEnshrineResbean;
import com.org.bestcandy.candydoctor.ui.register.SelectDialogCallBack;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.DateFormatUtils;
import com.org.bestcandy.common.util.sharesdk.OnekeyShare;
import com.org.bestcandy.common.util.sharesdk.ShareContentCustomizeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 知识文章详情界面
 */
public class ArticalActivityForSend extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Passed as the tag argument of every KnowledgeHR request made from this screen.
	 */
	private static final String tag = ArticalActivityForSend.class
			.getSimpleName();
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.iv_share)
	private ImageView iv_share;
	private WebView webView;
	@ViewInject(R.id.isarticlecollect_layout)
	private LinearLayout isarticlecollect_layout;
	@ViewInject(R.id.isarticlecollect_iv)
	private ImageView isarticlecollect_iv;
	@ViewInject(R.id.article_share_iv)
	ImageView article_share_iv;
	@ViewInject(R.id.article_share_tv)
	TextView article_share_tv;
	/**
	 * link, title and description start as empty strings and keep them when the matching extra is
	 * missing or empty; image has no default and stays null in that case.
	 */
	private String link = "";
	private String title = "";
	private String description = "";
	private String image;
	private String articleId = "";
	/**
	 * Last favourite state reported by the server; it starts false, so a tap before any reply asks
	 * to add the article to favourites.
	 */
	boolean isCollects = false;
	@ViewInject(R.id.isarticle_share_layout)
	private LinearLayout isarticle_share_layout;
	/**
	 * Chat id from the "emchatId" extra, forwarded to UserChatActivity under the key "emChatId"
	 * after a send.
	 */
	private String emchatId = "";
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

		// 获取Webview的Setting对象，并对一些属性进行设置
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		// Initial scale is a percentage, so pages open at 70% and rely on the wide viewport and
		// zoom controls set above.
		webView.setInitialScale(70);
		// The shared header action is relabelled and given the send icon, because the button on
		// this screen sends the article to chat.
		article_share_iv.setImageResource(R.drawable.workbench_sendpassage);
		article_share_tv.setText("发送");
		// initData must run before initWebView, because loadUrl uses the link filled from the
		// extras; without a link extra an empty string is loaded.
		initAction();
		initData();
		initWebView();
	}
	/**
	 * Asks whether the article is already a favourite; the answer arrives in
	 * RRes.getArticleIsEnshrineSuccess.
	 */
	private void reqGetArticleIsEnshrine(String id){
		GetArticleIsEnshrineReqBean reqBean = new GetArticleIsEnshrineReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setArticleId(id);
		new KnowledgeHR(new RRes(), mContext).reqGetArticleIsEnshrine(mContext, tag, reqBean);
		
	}
	/**
	 * Requests the given favourite state; the icon and isCollects change only when
	 * RRes.getEnshrineArticleSuccess reports the server's resulting state.
	 */
	private void reqEnshrineArticle(String id ,boolean isCollect){
		GetEnshrineArticleReqBean reqBean = new GetEnshrineArticleReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setArticleId(id);
		reqBean.setEnshrine(isCollect);
		new KnowledgeHR(new RRes(), mContext).reqEnshrineArticle(mContext,
				tag, reqBean);
	}
	/**
	 * Both failure callbacks are empty, so after an error the icon and isCollects keep their
	 * previous values.
	 */
	class RRes extends KnowledgeInterface {
		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

		@Override
		public void getEnshrineArticleSuccess(EnshrineArticleResbean resbean) {
			super.getEnshrineArticleSuccess(resbean);
			// Storing the reported state is what lets the next tap on the favourite area request
			// the opposite state.
			boolean isCollect = resbean.isEnshrine();
			isCollects = isCollect;
			if(isCollect == true){
				isarticlecollect_iv.setImageResource(R.drawable.article_collect_checked);
			}else{
				isarticlecollect_iv.setImageResource(R.drawable.article_collect_unchecked);
			}
			
		}
		
		@Override
		public void getArticleIsEnshrineSuccess(GetArticleIsEnshrineResbean resbean) {
			super.getArticleIsEnshrineSuccess(resbean);
			// Same update as above, applied to the initial status check so the icon matches the
			// server before the first tap.
			boolean isCollect = resbean.isEnshrine();
			isCollects = isCollect;
			if(isCollect == true){
				isarticlecollect_iv.setImageResource(R.drawable.article_collect_checked);
			}else{
				isarticlecollect_iv.setImageResource(R.drawable.article_collect_unchecked);
			}
			
		}
	}
	private void initAction() {
		iv_back.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		isarticlecollect_layout.setOnClickListener(this);
		isarticle_share_layout.setOnClickListener(this);
	}

	/**
	 * The intent must carry an extras bundle because it is used without a check; each string is
	 * copied only when it is non-null and non-empty.
	 */
	private void initData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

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

		// Only a non-empty id starts the status request; otherwise articleId stays "" and the icon
		// keeps its layout default.
		if (bundle.getString("id") != null && !bundle.getString("id").isEmpty()) {
			articleId = bundle.getString("id");
			reqGetArticleIsEnshrine(articleId);
		}
		if (bundle.getString("emchatId") != null && !bundle.getString("emchatId").isEmpty()) {
			emchatId = bundle.getString("emchatId");
		}
		
	}

	// 初始化Webview
	private void initWebView() {

		webView.loadUrl(link);

		// 设置在自己的应用程序中加载网页
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.isarticle_share_layout://发送文章到会话界面
			// SelectKnowledgeActivity.map is static state shared with the selection screen; only
			// more than one key opens the choice dialog, so an empty or single-key map sends just
			// this article.
			if (SelectKnowledgeActivity.map.size()>1) {
				Map<String, List<AllKnowledge>> tempMap = SelectKnowledgeActivity.map;
				// selectAllIds is rebuilt by flattening every list in the map, so two keys holding
				// 2 and 3 articles give 5, the count shown in the dialog.
				selectAllIds.clear();
				//遍历map取出详细值对象集合
				Set<Map.Entry<String, List<AllKnowledge>>> set = tempMap.entrySet();
				for (Iterator<Map.Entry<String, List<AllKnowledge>>> it = set.iterator(); it.hasNext();) {
				    Map.Entry<String, Object> entry = (Map.Entry<String, Object>) (Map.Entry) it.next();
				    selectAllIds.addAll((List<AllKnowledge>) entry.getValue());
				}
				// The first button ("发送已选文章") sends every selected article, and the second
				// ("发送当前文章") sends only the one shown here.
				new ShowPhotoUtil().showArticleSendTipDialog("" + selectAllIds.size(), mContext,
						new SelectDialogCallBack() {
							@Override
							public void button1Click(String name) {
								Map<String, List<AllKnowledge>> tempMap = SelectKnowledgeActivity.map;
								// The list is recomputed when the button is pressed, from the
								// map's contents at that moment.
								selectAllIds.clear();
								//遍历map取出详细值对象集合
								Set<Map.Entry<String, List<AllKnowledge>>> set = tempMap.entrySet();
								for (Iterator<Map.Entry<String, List<AllKnowledge>>> it = set.iterator(); it.hasNext();) {
								    Map.Entry<String, Object> entry = (Map.Entry<String, Object>) (Map.Entry) it.next();
								    selectAllIds.addAll((List<AllKnowledge>) entry.getValue());
								}
								CLog.e("selectarticle", "selectarticle and ids size ："+selectAllIds.size());
								// One type-1 event is posted per selected article, each with
								// today's date as yyyy-MM-dd, the account and cid from SharePref,
								// and that article's own fields.
								for (int i = 0; i < selectAllIds.size(); i++) {
									SendExtensionMsgEvent event = new SendExtensionMsgEvent();
									event.setConent("");
									event.setCurrentMobile(new SharePref(mContext)
											.getuserAccount());
									event.setDate(DateFormatUtils.dateToString(
											System.currentTimeMillis(), "yyyy-MM-dd"));
									event.setType(1);
									event.setArticleImage(selectAllIds.get(i).getImage());
									event.setArticleLink(selectAllIds.get(i).getLink());
									event.setArticleTitle(selectAllIds.get(i).getTitle());
									event.setId(selectAllIds.get(i).getArticleId());
									event.setDoctorId(new SharePref(mContext)
											.getCid());
									event.setDescription(selectAllIds.get(i)
											.getDescription());
									EventBus.getDefault().post(event);
								}
								Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT)
								.show();
						// After posting, the chat screen opens in a new task with emchatId and
						// chatType 1, and this screen closes.
						Intent intent = new Intent(mContext,
								UserChatActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("emChatId", emchatId);
						intent.putExtra("chatType", 1);
						startActivity(intent);
						finish();
							}

							@Override
							public void button2Click(String name) {
								// Builds a single event from the extras this screen was opened
								// with, rather than from the map.
								SendExtensionMsgEvent event = new SendExtensionMsgEvent();
								event.setConent("");
								event.setCurrentMobile(new SharePref(mContext)
										.getuserAccount());
								event.setDate(DateFormatUtils.dateToString(
										System.currentTimeMillis(), "yyyy-MM-dd"));
								event.setType(1);
								event.setArticleImage(image);
								event.setArticleLink(link);
								event.setArticleTitle(title);
								event.setId(articleId);
								event.setDoctorId(new SharePref(mContext)
										.getCid());
								event.setDescription(description);
								EventBus.getDefault().post(event);
								Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent(mContext,
								UserChatActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("emChatId", emchatId);
						intent.putExtra("chatType", 1);
						startActivity(intent);
						finish();
						
							}
				},"发送已选文章","发送当前文章");
				
			}else {
				// Single-article path, taken when the map holds one key or none; the event uses
				// this screen's extras directly, with no dialog.
				SendExtensionMsgEvent event = new SendExtensionMsgEvent();
				event.setConent("");
				event.setCurrentMobile(new SharePref(mContext)
						.getuserAccount());
				event.setDate(DateFormatUtils.dateToString(
						System.currentTimeMillis(), "yyyy-MM-dd"));
				event.setType(1);
				event.setArticleImage(image);
				event.setArticleLink(link);
				event.setArticleTitle(title);
				event.setId(articleId);
				event.setDoctorId(new SharePref(mContext)
						.getCid());
				EventBus.getDefault().post(event);
				Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT)
				.show();
		Intent intent = new Intent(mContext,
				UserChatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("emChatId", emchatId);
		intent.putExtra("chatType", 1);
		startActivity(intent);
		finish();
			}
			
			break;
		// Requests the opposite of the last reported state: false becomes true and true becomes
		// false.
		case R.id.isarticlecollect_layout:
			boolean isCollect = true;
			if(isCollects==false){
				isCollect = true;
			}else{
				isCollect = false;
			}
			reqEnshrineArticle(articleId ,isCollect);
			break;
		default:
			break;
		}
	}
	/**
	 * Flattened articles from SelectKnowledgeActivity.map, cleared and refilled on each send.
	 */
	List<AllKnowledge> selectAllIds = new ArrayList<AllKnowledge>();

	/**
	 * 分享当前文章
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// For WeChat Moments, WeChat, QQ and Sina Weibo, the share is rewritten as a web page with
		// this article's title, description and link and the small app icon as image; other
		// platforms keep the default parameters.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if (WechatMoments.NAME.equals(platform.getName())) {
					paramsToShare.setTitle(title);
					paramsToShare.setText(description);
					paramsToShare.setUrl(link);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					Resources res = getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							R.drawable.app_icon_small);
					paramsToShare.setImageData(bmp);
				} else if (Wechat.NAME.equals(platform.getName())) {
					paramsToShare.setTitle(title);
					paramsToShare.setText(description);
					paramsToShare.setUrl(link);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					Resources res = getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							R.drawable.app_icon_small);
					paramsToShare.setImageData(bmp);
				} else if (QQ.NAME.equals(platform.getName())) {
					paramsToShare.setTitle(title);
					paramsToShare.setText(description);
					paramsToShare.setUrl(link);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					Resources res = getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							R.drawable.app_icon_small);
					paramsToShare.setImageData(bmp);
				} else if (SinaWeibo.NAME.equals(platform.getName())) {
					paramsToShare.setTitle(title);
					paramsToShare.setText(description);
					paramsToShare.setUrl(link);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					Resources res = getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res,
							R.drawable.app_icon_small);
					paramsToShare.setImageData(bmp);
				}

			}
		});

		// Share outcomes are reported only as toasts through OneKeyShareCallback.
		oks.setCallback(new OneKeyShareCallback());
		oks.show(this);
	}

	/**
	 * 分享结果回调
	 */
	public class OneKeyShareCallback implements PlatformActionListener {
		public void onCancel(Platform platform, int action) {
			Toast.makeText(mContext, "取消" + platform.getName() + "分享",
					Toast.LENGTH_SHORT).show();
		}

		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			// The switch has only a default branch, so every platform gets the same success toast.
			switch (platform.getId()) {
			default:
				Toast.makeText(mContext, "" + platform.getName() + "分享成功",
						Toast.LENGTH_SHORT).show();
				break;

			}
		}

		public void onError(Platform platform, int action, Throwable t) {
			Toast.makeText(mContext, "" + platform.getName() + "分享失败",
					Toast.LENGTH_SHORT).show();
		}
	}
}
