/*
 * Shows a bottom-anchored grid dialog of share targets and sends a tap either to a caller-supplied
 * custom item callback or to a OnekeyShare share for WeChat friends or Moments. One static
 * instance is reused: getInstances stores the context and rebuilds the list (the two built-in
 * entries, then any custom maps). share then stores the ShareBean and optional listener and opens
 * the dialog. onItemClick reads that stored state, so share must run before any tap, and built-in
 * share results reach the stored listener through ShareListener.
 */
package com.org.bestcandy.common.util.sharesdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.org.bestcandy.common.R;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.alert.Alert;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUtil implements AdapterView.OnItemClickListener {
	/**
	 * Overwritten by every getInstances call, so later dialogs, alerts and SDK calls all use the
	 * most recent context.
	 */
	static Context context;

	static ShareUtil shareInstances = null;

	PlatformActionListener listener;

	private static final String TAG = ShareUtil.class.getName();

	/**
	 * The adapter casts each entry's icon to Integer and name to String, so custom maps need both
	 * keys as well as callBack.
	 */
	List<Map<String, Object>> sharePlatformList = new ArrayList<Map<String, Object>>();

	Dialog dialog = null;

	/**
	 * Its length is the count of built-in entries; onItemClick treats positions past it as custom
	 * items.
	 */
	int[] shareIcon = { R.drawable.btn_s102_weixinhaoyou,
			R.drawable.btn_s102_pengyouquan };

	String[] shareName = { "微信好友", "朋友圈" };

	List<Map<String, Object>> customItem = null;

	/**
	 * onItemClick reads the content fields and writes sharePlatformType back into this bean (1 for
	 * friends, 2 for Moments).
	 */
	public static class ShareBean {
		public String title;
		public String text;
		public String imagePath;
		public String imageUrl;
		public String url;

		public int shareDataType;
		public int sharePlatformType;
		public String appCode;
		public String accountCid;
		public int accountType;
		public String account;
		public String DIGEST_ROLE;
		public int actionType = 1;
	}

	/**
	 * Replaces the context even when the instance already exists, and rebuilds the list, so custom
	 * items from earlier calls are dropped.
	 */
	public static ShareUtil getInstances(Context mcontext,
			List<Map<String, Object>> customItem) {
		context = mcontext;
		if (shareInstances == null) {
			shareInstances = new ShareUtil();
		}
		shareInstances.setPlatform(customItem);
		return shareInstances;
	}

	public void setPlatform(List<Map<String, Object>> customItem) {
		// Clearing first keeps repeated calls from stacking entries: two calls with one custom
		// item each leave 3 entries, not 6.
		shareInstances.sharePlatformList.clear();
		for (int i = 0; i < shareIcon.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("icon", shareIcon[i]);
			item.put("name", shareName[i]);
			// id equals the built-in index and is the value onItemClick switches on.
			item.put("id", i);
			sharePlatformList.add(item);
		}

		if (customItem != null) {
			sharePlatformList.addAll(customItem);
		}
	}

	public class ShareUIAdapter extends BaseAdapter {
		private Context context;
		private List<Map<String, Object>> data;

		public ShareUIAdapter(Context context,
				List<Map<String, Object>> sharePlatformList) {
			this.context = context;
			this.data = sharePlatformList;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and caches child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.share_layout_item, null);
				viewHolder.icon = (ImageView) convertView
						.findViewById(R.id.share_icon);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.share_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Unboxing cast: an entry with no Integer icon throws here.
			viewHolder.icon.setBackgroundResource((Integer) data.get(position)
					.get("icon"));
			viewHolder.name.setText((String) data.get(position).get("name"));

			return convertView;
		}

		public class ViewHolder {
			public ImageView icon;
			public TextView name;
		}
	}

	public void showShareDiaLog() {
		// A new Dialog is built on each call, so the field always holds the one shown last, and
		// that is the one onItemClick dismisses.
		dialog = new Dialog(context, R.style.share_select_dialog);
		View shareView = LayoutInflater.from(context).inflate(
				R.layout.share_layout, null);
		GridView shareGridView = (GridView) shareView
				.findViewById(R.id.share_gridview);
		shareGridView.setOnItemClickListener(this);
		shareGridView.setAdapter(new ShareUIAdapter(context, sharePlatformList));
		dialog.setContentView(shareView);
		dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
		dialog.show();
	}

	/**
	 * A null bean is only logged: no dialog appears, and the earlier bean and listener are kept.
	 */
	public void share(ShareBean shareParam, PlatformActionListener listener) {
		if (shareParam == null) {
			CLog.e(TAG, "shareParam is null.");
		} else {
			this.shareParam = shareParam;
			this.listener = listener;
			showShareDiaLog();
		}
	}

	ShareBean shareParam;
	String UUID;

	/**
	 * Reads the outer listener field when a result arrives, so a later share call redirects the
	 * results of a share still in progress.
	 */
	public class ShareListener implements PlatformActionListener {
		@Override
		public void onCancel(Platform platform, int action) {
			listener.onCancel(platform, action);
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> data) {
			listener.onComplete(platform, action, data);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			CLog.e(TAG, "onError : " + throwable.getMessage());
			listener.onError(platform, action, throwable);
		}
	}

	public static final String SHARE_REQUEST = "/cim-common-gwy/user/shareDataRecord";

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at index 2 or beyond are custom entries; with one custom item, position 2 runs
		// that item's callBack with its own map.
		if (position > shareIcon.length - 1) {
			CustomItemCallBack call = (CustomItemCallBack) sharePlatformList
					.get(position).get("callBack");
			call.click(sharePlatformList.get(position));
			if (dialog != null) {
				dialog.dismiss();
			}
		} else {
			OnekeyShare shareObj = new OnekeyShare();
			CLog.e(TAG, "ShareUrl: " + shareParam.url);
			switch ((Integer) sharePlatformList.get(position).get("id")) {
			case 0:
				shareObj.setTitle(shareParam.title);
				shareObj.setText(shareParam.text);
				shareObj.setImagePath(shareParam.imagePath);
				shareObj.setImageUrl(shareParam.imageUrl);
				shareObj.setUrl(shareParam.url);
				shareObj.setPlatform(Wechat.NAME);
				shareParam.sharePlatformType = 1;
				break;
			case 1:
				// Moments gets the text as its title and no separate text.
				shareObj.setTitle(shareParam.text);
				shareObj.setImagePath(shareParam.imagePath);
				shareObj.setImageUrl(shareParam.imageUrl);
				shareObj.setUrl(shareParam.url);
				shareObj.setPlatform(WechatMoments.NAME);
				shareParam.sharePlatformType = 2;
				break;
			case 2:
				shareObj.setTitle(shareParam.title);
				shareObj.setText(shareParam.text);
				shareObj.setImagePath(shareParam.imagePath);
				shareObj.setImageUrl(shareParam.imageUrl);
				shareObj.setUrl(shareParam.url);
				shareObj.setTitleUrl(shareParam.url);
				shareObj.setPlatform(QQ.NAME);
				shareParam.sharePlatformType = 3;
				break;
			case 3:
				// Weibo receives a single text of the form "title:text", a newline, then the url.
				shareObj.setText(shareParam.title + ":" + shareParam.text
						+ "\n" + shareParam.url);
				shareObj.setImagePath(shareParam.imagePath);
				shareObj.setImageUrl(shareParam.imageUrl);
				shareObj.setPlatform(SinaWeibo.NAME);
				shareParam.sharePlatformType = 4;
				break;
			default:
				break;
			}
			// With no listener, no callback is attached and share results are not reported.
			if (listener != null) {
				shareObj.setCallback(new ShareListener());
			}

			// Dismissed before the client check, so the dialog closes even when the share does not
			// go ahead.
			if (dialog != null) {
				dialog.dismiss();
			}
			// Initialised before showCallClientErrorMessage calls ShareSDK.getPlatform.
			ShareSDK.initSDK(context);
			boolean is_has_errorMessage = showCallClientErrorMessage((Integer) sharePlatformList
					.get(position).get("id"));
			// True means the client check passed, so only then is the share shown.
			if (is_has_errorMessage) {
				shareObj.show(context);
			}

		}
	}

	/** Returns false when the client needed for the chosen platform is missing. */
	private boolean showCallClientErrorMessage(int Platform) {
		switch (Platform) {
		case 0:
			if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
				Alert.getInstance(context).showFailure("抱歉，您未安装微信客户端，无法进行微信分享");
				return false;
			} else {
				return true;
			}
		case 1:
			if (!ShareSDK.getPlatform(WechatMoments.NAME).isClientValid()) {
				Alert.getInstance(context).showFailure("抱歉，您未安装微信客户端，无法进行微信分享");
				return false;
			} else {
				return true;
			}
		case 2:
			if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
				Alert.getInstance(context).showFailure("抱歉，您未安装QQ客户端，无法进行QQ分享");
				return false;
			} else {
				return true;
			}
		case 3:
			if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
				Alert.getInstance(context).showFailure("抱歉，您未安装微博客户端，无法进行微博分享");
				return true;
			} else {
				return true;
			}

		}
		// Ids outside 0 to 3 skip the check and are allowed.
		return true;
	}

	/**
	 * Receives the whole entry map that was tapped, including its icon, name and callBack.
	 */
	public static interface CustomItemCallBack {
		public abstract void click(Map<String, Object> map);
	}

	/**
	 * Casts to BitmapDrawable, so a drawable of another type throws ClassCastException.
	 */
	public String getDrawableLocalPath(int drawableID) {
		BitmapDrawable drawable = (BitmapDrawable) context.getResources()
				.getDrawable(drawableID);
		Bitmap bitmap = drawable.getBitmap();
		String path = com.mob.tools.utils.R.getCachePath(context, "screenshot");
		// Named by the current millisecond, so two calls in the same millisecond write to the same
		// file.
		File jpgFile = new File(path, String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(jpgFile);
			// Quality 100 is the top of the JPEG range, 0 to 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Returned even if writing failed, because exceptions are only printed and the file may be
		// missing or partial.
		return jpgFile.getAbsolutePath();
	}

}
