/*
 * Grid adapter for one folder's images that adds or removes each tapped image in a static
 * selection list shared by all instances. Cells are keyed by full path, the folder plus "/" plus
 * the file name. A path picked earlier therefore shows as checked whenever that same file is bound
 * again.
 */
package com.org.bestcandy.common.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的网格：显示一个目录下的图片，点击一张切换选中
 */
public class GirdItemAdapter extends BaseAdapter {

	/**
	 * 选中图片的完整路径；静态的，换了目录之前选的也还在
	 */
	public static List<String> mSelectedImage = new ArrayList<String>();

	private Context context;
	private List<String> mImgs;
	/**
	 * Joined to each name with "/" in getView, so it should not end with a separator.
	 */
	private String mDirPath;
	private OnPhotoSelectedListener onPhotoSelectedListener;

	/**
	 * @param mImgs 目录下的图片文件名
	 * @param dirPath 目录
	 */
	public GirdItemAdapter(Context context, List<String> mImgs, String dirPath) {
		this.context = context;
		this.mImgs = mImgs;
		this.mDirPath = dirPath;
	}

	public void setOnPhotoSelectedListener(OnPhotoSelectedListener onPhotoSelectedListener) {
		this.onPhotoSelectedListener = onPhotoSelectedListener;
	}

	@Override
	public int getCount() {
		return mImgs.size();
	}

	@Override
	public Object getItem(int position) {
		return mImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_grid_item, parent, false);
		}
		// The full path is also the key stored in mSelectedImage.
		final String path = mDirPath + "/" + mImgs.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.photo_item_image);
		ImageView select = (ImageView) convertView.findViewById(R.id.photo_item_select);
		ImageLoader.getInstance().displayImage("file://" + path, image);
		// The check icon is set on every bind because a recycled view still shows its old icon.
		select.setImageResource(mSelectedImage.contains(path) ? R.drawable.ic_radio_button_checked_black_24dp
				: R.drawable.ic_radio_button_unchecked_black_24dp);
		// The listener is replaced on each bind, since a recycled view may have belonged to
		// another position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 再点一次取消选中
				if (mSelectedImage.contains(path)) {
					mSelectedImage.remove(path);
				} else {
					mSelectedImage.add(path);
				}
				// Redraws every cell so the check marks follow the list.
				notifyDataSetChanged();
				if (onPhotoSelectedListener != null) {
					// The listener gets the shared list itself, so any change it makes alters the
					// selection.
					onPhotoSelectedListener.photoClick(mSelectedImage);
				}
			}
		});
		return convertView;
	}

	/**
	 * 选中的图片变了
	 */
	public interface OnPhotoSelectedListener {
		void photoClick(List<String> number);
	}
}
