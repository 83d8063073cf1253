/*
 * First step of image picking: lists every media-store folder that holds images, then opens
 * SelectImageActivity for the tapped folder and passes its result back. The picks live in the
 * static GirdItemAdapter.mSelectedImage, which is cleared when this page starts and then builds up
 * over the folders visited. On the way back, the result code, not the request code, carries
 * CAMERA_IMG.
 */
package com.org.bestcandy.common.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.org.bestcandy.common.R;
import com.org.bestcandy.common.photo.adapter.GirdItemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片：先列出手机里有图片的目录，点一个目录到SelectImageActivity里选图，
 * 选好的图片以结果码CAMERA_IMG交回打开本页的界面
 */
public class SelectImageFloderActivity extends Activity {
	public static final int CAMERA_IMG = 10;

	/**
	 * Folder paths in display order; entry i belongs to row i of the list because getImageDirs
	 * fills both together.
	 */
	private List<String> mDirs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_floder_view);
		// 新的一次选择，不带上次选中的图片
		GirdItemAdapter.mSelectedImage.clear();
		findViewById(R.id.floder_cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView floderList = (ListView) findViewById(R.id.floder_list_view);
		floderList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getImageDirs()));
		floderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SelectImageFloderActivity.this, SelectImageActivity.class);
				// position indexes mDirs, which lines up with the adapter rows.
				intent.putExtra("mDirPath", mDirs.get(position));
				startActivityForResult(intent, CAMERA_IMG);
			}
		});
	}

	/**
	 * 从媒体库找出图片所在的目录，返回每个目录显示的名字：目录名(图片数)
	 */
	private List<String> getImageDirs() {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		// Only the file path column is read. Rows come sorted by modified date, oldest first, so
		// folders appear in the order of their oldest image.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The folder is the file's parent, and a path with no parent is skipped.
				File parent = new File(cursor.getString(0)).getParentFile();
				if (parent != null) {
					Integer count = counts.get(parent.getAbsolutePath());
					// Counts images per folder; e.g. three images under .../DCIM/Camera give the
					// row "Camera(3)".
					counts.put(parent.getAbsolutePath(), count == null ? 1 : count + 1);
				}
			}
			cursor.close();
		}
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, Integer> dir : counts.entrySet()) {
			// Entries are appended to mDirs, so this must run only once per activity instance to
			// keep the indexes aligned.
			mDirs.add(dir.getKey());
			names.add(new File(dir.getKey()).getName() + "(" + dir.getValue() + ")");
		}
		return names;
	}

	/**
	 * SelectImageActivity选好后以CAMERA_IMG返回，带着选中的图片交给上一页
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the CAMERA_IMG result code is forwarded; any other result, such as backing out of
		// the grid, keeps this list open.
		if (resultCode == CAMERA_IMG) {
			setResult(CAMERA_IMG, data);
			finish();
		}
	}
}
