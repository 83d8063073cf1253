/*
 * Holds share content in fields and shares it through ShareSDK. show either shares straight to the
 * platform given to setPlatform or opens a bottom dialog. The dialog's grid lists the four
 * built-in platforms followed by the custom logos in the order they were added. A tap below
 * PLATFORMS.length shares to that platform; a higher position runs the matching custom logo's
 * listener. share copies the fields into a new ShareParams when it runs, lets the customize
 * callback edit it for the target platform, attaches the result listener and starts the share.
 */
package com.org.bestcandy.common.util.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.org.bestcandy.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一键分享：设置好分享内容后show()。指定了平台就直接分享到该平台；否则从底部弹出对话框，
 * 列出各平台和自定义图标，点平台即分享（分享前交给ShareContentCustomizeCallback修改参数），
 * 结果报给setCallback设置的回调。调用前需ShareSDK.initSDK。
 */
public class OnekeyShare {

	// 对话框里的平台，顺序即显示顺序
	private static final String[] PLATFORMS = { Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME };
	/**
	 * LABELS and ICONS must have the same length and order as PLATFORMS, because show builds the
	 * grid by indexing all three with the same i.
	 */
	private static final String[] LABELS = { "微信好友", "朋友圈", "QQ", "新浪微博" };
	private static final int[] ICONS = { R.drawable.btn_s102_weixinhaoyou, R.drawable.btn_s102_pengyouquan,
			R.drawable.btn_share_qq, R.drawable.btn_share_sinaweibo };

	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String imagePath;
	private String imageUrl;
	private String platform;
	/**
	 * Every setCustomerLogo call appends an entry, duplicates included, and list order is grid
	 * order after the platforms.
	 */
	private final List<CustomerLogo> customerLogos = new ArrayList<CustomerLogo>();
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	/** 分享替身不经过授权，没有SSO可关 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/** 评论、网站名和网站地址只有QQ空间用，列出的平台都不用，不保存 */
	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	/** 直接分享到这个平台，不弹对话框 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** 对话框里平台之后加一个自定义图标，点击时调listener */
	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		CustomerLogo customerLogo = new CustomerLogo();
		customerLogo.logo = logo;
		customerLogo.label = label;
		customerLogo.listener = listener;
		customerLogos.add(customerLogo);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		// With a platform set, no dialog opens and the custom logos are not shown.
		if (platform != null) {
			share(platform);
			return;
		}
		final Dialog dialog = new Dialog(context, R.style.share_select_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < PLATFORMS.length; i++) {
			items.add(item(ICONS[i], LABELS[i]));
		}
		for (CustomerLogo logo : customerLogos) {
			items.add(item(logo.logo, logo.label));
		}
		// Each map's "icon" and "name" keys bind to share_icon and share_text; built-in icons are
		// resource ids, which SimpleAdapter binds by default.
		SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.share_layout_item,
				new String[] { "icon", "name" }, new int[] { R.id.share_icon, R.id.share_text });
		// 自定义图标是Bitmap，SimpleAdapter只认资源id
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// Returning false for anything that is not a Bitmap leaves the default binding for
				// resource ids and label text.
				if (data instanceof Bitmap) {
					((ImageView) view).setImageBitmap((Bitmap) data);
					return true;
				}
				return false;
			}
		});
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes before the share or the custom listener runs.
				dialog.dismiss();
				if (position < PLATFORMS.length) {
					share(PLATFORMS[position]);
				} else {
					// For example, with four platforms, position 5 maps to customerLogos.get(1),
					// the second logo added.
					customerLogos.get(position - PLATFORMS.length).listener.onClick(view);
				}
			}
		});
		dialog.setContentView(view);
		// The window is sized and placed at the bottom after the content view is set, giving a
		// full-width sheet as tall as its grid.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	private static Map<String, Object> item(Object icon, String name) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("icon", icon);
		item.put("name", name);
		return item;
	}

	private void share(String name) {
		// The name is used as given, both from the PLATFORMS table and from setPlatform.
		Platform target = ShareSDK.getPlatform(name);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setTitleUrl(titleUrl);
		params.setText(text);
		params.setUrl(url);
		params.setImagePath(imagePath);
		params.setImageUrl(imageUrl);
		if (customizeCallback != null) {
			// params is new on every call, so the callback's edits apply to this share only and
			// override the copied fields.
			customizeCallback.onShare(target, params);
		}
		// The listener is set again before each share and may be null, in which case no results
		// are reported.
		target.setPlatformActionListener(callback);
		target.share(params);
	}
}
