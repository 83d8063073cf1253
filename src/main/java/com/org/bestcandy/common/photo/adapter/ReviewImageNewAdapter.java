/*
 * Binds a list of picked images to square grid cells and uploads each image through the shared
 * media service. getView shows the add-photo button for items tagged "btn". For any other position
 * not yet in map, it starts a compressed upload unless the item is already in state '2'.
 * Compression runs on Utils.SERVICE, and the bytes go to CommonConstants.MEDIASERVICECTTQ, whose
 * callbacks land in UploadImage and write state, percent and server URL back into mItems. getView
 * redraws from that item state, and stopUpLoadAllThread cancels pending compression work.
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
import com.org.bestcandy.common.util.Constants;
import com.org.bestcandy.common.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * 
 * @Description :上传图片列表适配器
 */
public class ReviewImageNewAdapter extends BaseAdapter {


	Context context = null;
	LayoutInflater mInflater = null;
	/**
	 * Held by reference, so the caller's list and the upload callbacks see the same items; every
	 * position used by the listeners indexes into it.
	 */
	List<ImageSelectBean> mItems = null;
	DisplayImageOptions options = null;
	/**
	 * Positions whose upload has been started; getView checks it so each position starts at most
	 * one upload per adapter, however often its cell is redrawn.
	 */
	Map<Integer, Upload> map = new HashMap<Integer, Upload>();
	/**
	 * Side in pixels of every cell; getView uses it for both width and height.
	 */
	private int differenceWidth = 0;
	/**
	 * Overwritten by each upload call, so it holds only the most recent task id.
	 */
	public String mTaskId = null;
	/**
	 * Receives Constants.ONE_SECOND whenever a finished item is drawn, and runs the failure
	 * callbacks posted by postUploadFailed.
	 */
	Handler handler = null;
	/**
	 * Futures of submitted compression jobs, kept so stopUpLoadAllThread can cancel them.
	 */
	List<Future<?>> compressTasks = new ArrayList<Future<?>>();



	public ReviewImageNewAdapter(Context context, List<ImageSelectBean> mItems,
								 Handler mHandler, int differenceWidth) {
		this.context = context;
		this.mItems = mItems;
		this.handler = mHandler;
		mInflater = LayoutInflater.from(this.context);
		this.differenceWidth = differenceWidth;

	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int i) {
		return mItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View mView, ViewGroup parent) {
		ViewHolder holder = null;
		// ViewHolder stores itself as the view's tag, which the else branch reads back when a
		// recycled view is passed in.
		if (mView == null) {
			mView = mInflater.inflate(
					R.layout.review_result_image, null);
			holder = new ViewHolder(mView);
		} else {
			holder = (ViewHolder) mView.getTag();
		}
		// Tags the label with the current position; UploadImage.ownsLabel compares against this
		// tag, so once the view is recycled for another position, the older listener stops writing
		// into it.
		holder.tv_percent.setTag(position);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				differenceWidth, differenceWidth);
		mView.setLayoutParams(param);
		if(TextUtils.equals(mItems.get(position).getTag(), "btn")) {
			holder.tv_percent.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					"drawable://" + R.drawable.btn_tianjiazhaopian,
					holder.iv_review_image);
		}else {
			ImageLoader.getInstance().displayImage(
					"file://" + mItems.get(position).getUrl(),
					holder.iv_review_image, options);
			// State is a char code: '0' waiting, '1' uploading with a percent, '2' done, '3'
			// failed; any other value hides the label.
			if(mItems.get(position).getState() == '3') {
				//上传失败重新上传
				holder.tv_percent.setVisibility(View.VISIBLE);
				holder.tv_percent.setText(context.getResources().getString(R.string.review_upload_img_fail_string));
			}else if(mItems.get(position).getState() == '2') {
				//成功
				holder.tv_percent.setVisibility(View.GONE);
				// Sent on every redraw of a finished item, not only once.
				handler.sendEmptyMessage(Constants.ONE_SECOND);
			}else if(mItems.get(position).getState() == '1') {
				//进行中进度显示
				holder.tv_percent.setVisibility(View.VISIBLE);
				// For example, percent 25 renders as "25%"; %% is a literal percent sign.
				holder.tv_percent.setText(String.format("%d%%", mItems.get(position).getPercent()));
			}else if(mItems.get(position).getState() == '0'){
				//等待
				holder.tv_percent.setVisibility(View.VISIBLE);
				holder.tv_percent.setText(context.getResources().getString(R.string.review_upload_img_wait_string));
			} else{
				holder.tv_percent.setVisibility(View.GONE);
			}
			// Uploads start from getView, so an item is uploaded only once its cell has been
			// drawn.
			if (!map.containsKey(position)) {
				if(mItems.get(position).getState() != '2'){  //已经成功了就不传了
					holder.tv_percent.setVisibility(View.VISIBLE);
					CLog.e("position-map", String.valueOf(position));
					// The Upload record keeps one listener and the id returned by uploadFile; the
					// upload itself is handed a separate UploadImage for the same label and
					// position.
					Upload upload = new Upload();
					UploadImage mListener = new UploadImage(holder.tv_percent, position);
					upload.setmListener(mListener);
					// Always requests compression at quality 80.
					upload.setThreadName(uploadFile(mItems.get(position).getUrl(), true,
							new UploadImage(holder.tv_percent, position), 0, 0, 80));
					map.put(position, upload);
				}
			}
		}

		return mView;
	}

	/**
	 * Caches the image and percent label of one inflated cell so recycled views skip the lookups.
	 */
	class ViewHolder {
		ImageView iv_review_image = null;
		TextView tv_percent = null;

		public ViewHolder(View mView) {
			iv_review_image = (ImageView) mView
					.findViewById(R.id.iv_review_image);
			tv_percent = (TextView) mView.findViewById(R.id.tv_percent);
			mView.setTag(this);
		}

	}

	/**
	 * 
	 * @Description : 上传单张图片
	 */
	private synchronized String uploadFile(final String path,
			final boolean isCompress, final UploadListener mListener,
			final int reqWidth, final int reqHeight, final int quality) {

		// A null or empty path uploads nothing and returns an empty string.
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		// The alias is the part after the last separator, e.g. "/dir/a.jpg" gives "a.jpg"; a path
		// with no separator is used whole because lastIndexOf returns -1.
		final String mDefaultName = path.substring(path
				.lastIndexOf(File.separator) + 1);
		final File file = new File(path);

		// The tag is the elapsed-realtime clock value at the moment of the call.
		final UploadOptions options = new UploadOptions.Builder()
				.tag(String.valueOf(SystemClock.elapsedRealtime()))
				.aliases(mDefaultName).build();

		// 是否压缩上传
		if (!isCompress) {
			// 上传原始文件

			mTaskId = CommonConstants.MEDIASERVICECTTQ.upload(file,
					CommonConstants.NAMESPACE, options, mListener);
		} else {

			// 执行压缩策略
			compressTasks.add(Utils.SERVICE.submit(new Runnable() {
				@Override
				public void run() {

					// Runs on a pool thread; each failure path reports through postUploadFailed so
					// the listener hears about it on the handler's thread.
					try {
					// Target size comes from the keys "photoWidth" and "photoHeight"; a missing
					// key makes unboxing throw NullPointerException, which the catch below turns
					// into an upload failure.
					Map<String, Integer> size = BitmapUtil
							.getImageScaleByPath(path, context);
					int photoHeight = size.get("photoHeight");
					int photoWidth = size.get("photoWidth");

					byte[] wrap = BitmapUtils.getSmallBitmapBytes(path,
							photoWidth, photoHeight, quality);

					// When compression yields no bytes, the failure is logged and reported to the
					// listener.
					if (wrap != null) {
						// Sizes are logged in KB by integer division, e.g. 2,560,000 bytes gives
						// 2500.
						CLog.e(context.getPackageName(),
								"compress"
										+ "  olderSize:"
										+ (file.length() / 1024)
										+ " kb    newSize:"
										+ (wrap.length) / 1024 + "  kb"); // KB

						// Uploads the compressed bytes under the original file name; mTaskId is
						// assigned here on the pool thread.
						mTaskId = CommonConstants.MEDIASERVICECTTQ.upload(
								wrap, mDefaultName, CommonConstants.NAMESPACE,
								options, mListener);
					} else {
						CLog.e(context.getPackageName(),
								"getSmallBitmapBytes  fail");
						postUploadFailed(mListener);
					}
					} catch (RuntimeException e) {
						CLog.e(context.getPackageName(), "compress fail");
						postUploadFailed(mListener);
					}
				}
			}));
		}
		// On the compressed path the job runs later, so this returns mTaskId as it stands now,
		// which the job may not yet have updated.
		return mTaskId;

	}

	/**
	 * Posts onUploadFailed to the handler's thread with a null task and reason;
	 * UploadImage.onUploadFailed reads neither, only its own position.
	 */
	private void postUploadFailed(final UploadListener mListener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onUploadFailed(null, null);
			}
		});
	}

	/**
	 * Cancels every recorded compression future with interruption and then forgets them; map and
	 * uploads already handed to the media service are left as they are.
	 */
	public void stopUpLoadAllThread() {
		// Cancels this adapter's compression tasks. SERVICE is static and stays usable for later
		// compressed uploads.
		for (int n = 0; n < compressTasks.size(); n++) {
			compressTasks.get(n).cancel(true);
		}
		compressTasks.clear();
	}

	/**
	 * Writes upload progress into both the item at its position and the label it was created with,
	 * while that label is still bound to this position.
	 */
	class UploadImage implements UploadListener {
		TextView tv_percent;
		int position;

		public UploadImage(TextView tv, int position) {
			this.tv_percent = tv;
			this.position = position;
			CLog.e("position-UploadImage", String.valueOf(position));
		}

		/**
		 * True while the label's tag still equals this listener's position; item updates below
		 * happen whether or not it holds.
		 */
		private boolean ownsLabel() {
			return Integer.valueOf(position).equals(tv_percent.getTag());
		}

		@Override
		public void onUploadCancelled(UploadTask task) {

		}

		@Override
		public void onUploadComplete(final UploadTask task) {
			// 上传成功
			if (ownsLabel() && tv_percent.getVisibility() == View.VISIBLE) {
				tv_percent.setVisibility(View.GONE);
			}
			// The item is marked done even when its label now shows another position.
			mItems.get(position).setPercent(100L);
			mItems.get(position).setState('2');
			CLog.e("urlsuccessposition", String.valueOf(position));
			CLog.e("urlsuccess", task.getResult().url);
			// The server URL is taken from the task result and kept on the item.
			mItems.get(position).setServerUrl(task.getResult().url);
			CLog.e("隐藏哪个",position+"隐藏哪个");
			if (ownsLabel())
				tv_percent.setVisibility(View.GONE);
		}

		@Override
		public void onUploadFailed(final UploadTask task,
								   final FailReason reason) {

			// State is set before the ownership check, so getView shows the failure text whenever
			// the cell is next drawn.
			mItems.get(position).setState('3');
			if (!ownsLabel())
				return;
			if (tv_percent.getVisibility() != View.VISIBLE) {

				tv_percent.setVisibility(View.VISIBLE);

			}
			tv_percent.setText(context.getResources().getString(R.string.review_upload_img_fail_string));
		}

		@Override
		public void onUploading(UploadTask task) {


			if (ownsLabel() && tv_percent.getVisibility() != View.VISIBLE) {
				tv_percent.setVisibility(View.VISIBLE);
			}
			// Every progress callback marks the item '1'.
			mItems.get(position).setState('1');
			// 更新进度
			if (task.getCurrent() == task.getTotal())
				return;
			// Completed progress returns before this point, leaving the last partial percent for
			// onUploadComplete to replace with 100; e.g. 512 of 2048 bytes gives 25 and the label
			// "25%".
			int percent = (int) (task.getCurrent() * 100.0 / task.getTotal());
			if (ownsLabel())
				tv_percent.setText(String.format("%d%%", percent));

			mItems.get(position).setPercent(percent);
		}
	}

	/**
	 * Record stored in map for each started position: a listener and the value uploadFile
	 * returned.
	 */
	class Upload {
		UploadListener mListener;
		String threadName;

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

}
