/*
 * Binds a list of ImageSelectBean items to square grid cells and starts one compress-and-upload
 * job per position the first time that position is bound. getView shows either an add-picture icon
 * for items tagged "btn", or the local file with a status overlay chosen by the item's state char.
 * For a position not yet in map and not in state '2', getView calls uploadFile, which scales the
 * image on Utils.SERVICE and hands the bytes to CommonConstants.MEDIASERVICECTTQ. UploadImage
 * callbacks write progress, state and server URL back into mItems and the overlay.
 * stopUpLoadAllThread cancels the pending compression tasks.
 */
package com.org.bestcandy.common.photo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.common.R;
import com.org.bestcandy.common.photo.bean.ImageSelectBean;
import com.org.bestcandy.common.util.BitmapUtil;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.CommonConstants;
import com.org.bestcandy.common.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class ReviewImageFiveAdapter extends BaseAdapter {
	Context context = null;
	LayoutInflater mInflater = null;
	List<ImageSelectBean> mItems = null;
	DisplayImageOptions options = null;
	Handler handler = null;
	/**
	 * Upload records keyed by list position. A position with an entry never starts another upload,
	 * even if a different item later sits at that index.
	 */
	Map<Integer, Upload> map = new HashMap<Integer, Upload>();
	/**
	 * Side length in pixels of every cell and of its image, applied on each bind in getView.
	 */
	private int differenceWidth = 0;
	/**
	 * Id returned by the most recent MEDIASERVICECTTQ.upload call. The compression branch writes
	 * it from a Utils.SERVICE thread.
	 */
	public String mTaskId = null;
	/**
	 * Futures of the compression tasks submitted by uploadFile. Both uploadFile and
	 * stopUpLoadAllThread touch this list under the adapter's lock.
	 */
	private final List<Future<?>> mFutures = new ArrayList<Future<?>>();

	public ReviewImageFiveAdapter(Context context, List<ImageSelectBean> mItems,
			Handler handler, int differenceWidth) {
		this.context = context;
		this.mItems = mItems;
		this.handler = handler;
		this.mInflater = LayoutInflater.from(this.context);
		this.differenceWidth = differenceWidth;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.review_result_five_image,
					null);
			viewHolder = new ViewHolder(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Applied on every bind, to fresh and recycled views alike. The image's RelativeLayout
		// params are resized in place, and that same object is then given to tv_percent, so the
		// overlay takes the image's size.
		convertView.setLayoutParams(new AbsListView.LayoutParams(
				differenceWidth, differenceWidth));
		RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) viewHolder.iv_review_image
				.getLayoutParams();
		Params.width = differenceWidth;
		Params.height = differenceWidth;
		viewHolder.tv_percent.setLayoutParams(Params);
		// Tagging the overlay with the position it now shows lets UploadImage.isBound ignore a
		// callback whose row has been recycled for another position.
		viewHolder.tv_percent.setTag(position);
		// An item tagged "btn" shows the add-picture drawable with no overlay and never reaches
		// the upload branch.
		if (TextUtils.equals(mItems.get(position).getTag(), "btn")) {
			viewHolder.tv_percent.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ico_tianjiatupian,
					viewHolder.iv_review_image);
		} else {
			ImageLoader.getInstance().displayImage("file://"+mItems.get(position).getUrl(), viewHolder.iv_review_image, options);
			// State chars map as follows: '3' shows the failure text; '2' hides the overlay and
			// sends message 1 to handler; '1' shows the stored percent; '0' shows the waiting
			// text; any other value hides the overlay. Message 1 goes out on every bind of a
			// finished item.
			if (mItems.get(position).getState() == '3') {// 失败
				viewHolder.tv_percent.setVisibility(View.VISIBLE);
				viewHolder.tv_percent.setText(context.getResources().getString(
						R.string.review_upload_img_fail_string));
			} else if (mItems.get(position).getState() == '2') {// 成功
				viewHolder.tv_percent.setVisibility(View.GONE);
				handler.sendEmptyMessage(1);
			} else if (mItems.get(position).getState() == '1') {// 上传中
				viewHolder.tv_percent.setVisibility(View.VISIBLE);
				viewHolder.tv_percent.setText(String.format("%d%%", mItems.get(position).getPercent()));
			} else  if (mItems.get(position).getState() == '0'){// 等待
				viewHolder.tv_percent.setVisibility(View.VISIBLE);
				viewHolder.tv_percent.setText(context.getResources().getString(
						R.string.review_upload_img_wait_string));
			}else{
				viewHolder.tv_percent.setVisibility(View.GONE);
			}
			// Example: position 2 in state '0' is bound, gets an entry in map and its upload
			// starts. Scrolling back to position 2 finds the key and starts nothing. The overlay
			// is forced visible so progress has a place to show before the first callback.
			if (!map.containsKey(position) && mItems.get(position).getState() != '2') {
				viewHolder.tv_percent.setVisibility(View.VISIBLE);
				CLog.e("position-map", String.valueOf(position));
				Upload u = new Upload();
				ReviewImageFiveAdapter.UploadImage listener = new UploadImage(
						viewHolder.tv_percent, position);
				u.setmListener(listener);
				// The return value, "" for an empty path and otherwise the current mTaskId, is
				// stored as the record's threadName.
				u.setThreadName(uploadFile(
						mItems.get(position).getUrl(), true,
						new UploadImage(viewHolder.tv_percent,
								position), 0, 0, 80 ));
				map.put(position, u);
			}
		}
		return convertView;
	}

	/**
	 * Synchronized on the adapter, so calls do not interleave with each other or with
	 * stopUpLoadAllThread over mFutures.
	 */
	private synchronized String uploadFile(final String path,
			boolean isNeedCompress, final UploadListener mListener,
			final int uploadAtType, final int floorIndex, final int quality) {
		// An empty or null path starts nothing and returns "".
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		// Example: "/sdcard/DCIM/a.jpg" yields "a.jpg". A path with no separator gives index -1 +
		// 1 = 0 and keeps the whole string.
		String filename = path.substring(path.lastIndexOf(File.separator) + 1);
		File file = new File(path);

		// The tag is the elapsed-time clock as a string, and the alias is the file name.
		final UploadOptions options = new UploadOptions.Builder()
				.tag(String.valueOf(SystemClock.elapsedRealtime()))
				.aliases(filename).build();
		// Without compression, mTaskId is set before returning. With compression the upload starts
		// later on Utils.SERVICE, so the value returned is whatever mTaskId held at return time.
		if (!isNeedCompress) {
			mTaskId = CommonConstants.MEDIASERVICECTTQ.upload(file, "cim-dev", options,
					mListener);
		} else {
			mFutures.add(Utils.SERVICE.submit(new Runnable() {
				@Override
				public void run() {
					// Target width and height are read back from BitmapUtil's map by the keys
					// "photoHeight" and "photoWidth".
					Map<String, Integer> photomap = BitmapUtil
							.getImageScaleByPath(path, context);
					int photoHeight = photomap.get("photoHeight");
					int photoWidth = photomap.get("photoWidth");
					byte[] data = BitmapUtils.getSmallBitmapBytes(path, photoWidth, photoHeight,
							100);
					// On null data nothing is uploaded and the listener is told the upload failed.
					if (data != null) {
						CLog.e(context.getPackageName(), "compress  olderSize:"
								+ (file.length() / 1024) + " kb    newSize:"
								+ data.length / 1024 + "  kb");
						mTaskId = CommonConstants.MEDIASERVICECTTQ.upload(data, filename,
								"cim-dev", options, mListener);
					} else {
						CLog.e(context.getPackageName(),
								"getSmallBitmapBytes  fail");
						// Posted through handler rather than called on the pool thread, so
						// onUploadFailed, which updates tv_percent, runs on the handler's thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								mListener.onUploadFailed(null, null);
							}
						});
					}

				}
			}));

		}
		return mTaskId;
	}

	/**
	 * Cancels the compression tasks this adapter submitted, interrupting running ones. The shared
	 * Utils.SERVICE stays usable for later submits.
	 */
	public void stopUpLoadAllThread() {
		// Same lock as uploadFile, so no new future is added while the list is being cancelled and
		// cleared. map keeps its entries, so getView does not restart the cancelled positions.
		synchronized (this) {
			for (int i = 0; i < mFutures.size(); i++) {
				mFutures.get(i).cancel(true);
			}
			mFutures.clear();
		}
	}

	/**
	 * Record kept in map for each started upload, holding the value uploadFile returned and a
	 * listener.
	 */
	class Upload {

		String threadName;
		UploadListener mListener;

		public String getThreadName() {
			return threadName;
		}

		public void setThreadName(String threadName) {
			this.threadName = threadName;
		}

		public UploadListener getmListener() {
			return mListener;
		}

		public void setmListener(UploadListener mListener) {
			this.mListener = mListener;
		}

	}

	/**
	 * Callbacks write to mItems by the position captured at creation and to the TextView of the
	 * row bound at that time only while it is still bound to that position. If the list changes,
	 * they can reach a different item.
	 */
	class UploadImage implements UploadListener {

		TextView tv_percent;
		int position;

		public UploadImage(TextView tv_percent, int position) {
			super();
			this.tv_percent = tv_percent;
			this.position = position;
			CLog.e("position-UploadImage", String.valueOf(position));
		}

		/**
		 * True only while the overlay still carries the Integer tag getView gave it for this
		 * position. The tag is compared by value.
		 */
		private boolean isBound() {
			return Integer.valueOf(position).equals(tv_percent.getTag());
		}

		@Override
		public void onUploadCancelled(UploadTask uploadtask) {

		}

		@Override
		public void onUploadComplete(final UploadTask uploadtask) {
			if(isBound() && tv_percent.getVisibility() == View.VISIBLE) {
				tv_percent.setVisibility(View.GONE);
			}
			// The item is updated whether or not the row is still bound. The next getView for this
			// position therefore sees state '2', hides the overlay and sends message 1.
			mItems.get(position).setPercent(100);
			mItems.get(position).setState('2');
			CLog.e("urlsuccessposition", String.valueOf(position));
			CLog.e("urlsuccess", uploadtask.getResult().url);
			mItems.get(position).setServerUrl(uploadtask.getResult().url);
			CLog.e("隐藏哪个", position+"隐藏哪个");
			if (isBound()) {
				tv_percent.setVisibility(View.GONE);
			}
		}

		@Override
		public void onUploadFailed(UploadTask uploadtask, FailReason reason) {
			// State is written before the bound check, so a recycled row still shows the failure
			// text when its position is next bound. Neither argument is read here, which lets
			// uploadFile call this with nulls.
			mItems.get(position).setState('3');
			if (!isBound()) {
				return;
			}
			if(tv_percent.getVisibility() != View.VISIBLE) {
				tv_percent.setVisibility(View.VISIBLE);
			}
			tv_percent.setText(context.getResources().getString(
					R.string.review_upload_img_fail_string));
		}

		@Override
		public void onUploading(UploadTask uploadtask) {
			if(isBound() && tv_percent.getVisibility() != View.VISIBLE) {
				tv_percent.setVisibility(View.VISIBLE);
			}
			mItems.get(position).setState('1');
			// When current equals total, no percent is written; the 100 comes from
			// onUploadComplete. This check also skips a zero total with zero current. Example: 512
			// of 2048 gives 100.0 * 512 / 2048 = 25.0, shown as "25%". The 100.0 factor keeps the
			// division from truncating.
			if (!(uploadtask.getCurrent() == uploadtask.getTotal())) {
				int percent = (int) (100.0 * uploadtask.getCurrent() / uploadtask
						.getTotal());
				if (isBound()) {
					tv_percent.setText(String.format("%d%%", percent));
				}
				mItems.get(position).setPercent(percent);
			}

		}

	}

	/**
	 * Looks up both views once and stores itself as the root's tag, which getView reads back from
	 * a recycled convertView.
	 */
	class ViewHolder {
		ImageView iv_review_image = null;
		TextView tv_percent = null;

		public ViewHolder(View convertView) {
			super();
			iv_review_image = (ImageView) convertView
					.findViewById(R.id.iv_review_image);
			tv_percent = (TextView) convertView.findViewById(R.id.tv_percent);
			convertView.setTag(this);

		}

	}
}
