/*
 * Shows the jpg, jpeg and png files of one directory, named by the mDirPath extra, in a grid for
 * selection. onCreate runs setView, getImages and initEvent in that order, because getImages needs
 * the directory and grid that setView resolves. The selection lives in a static list on
 * GirdItemAdapter, so a non-empty list at start is already shown as a count. The confirm button
 * returns that list to the caller under result code CAMERA_IMG.
 */
package com.org.bestcandy.common.photo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.org.bestcandy.common.R;
import com.org.bestcandy.common.photo.adapter.GirdItemAdapter;
import com.org.bestcandy.common.photo.adapter.GirdItemAdapter.OnPhotoSelectedListener;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectImageActivity extends Activity {
	private Context context;
	private GridView photoGrid;
	private Button photoBtn;
	private TextView canelBtn;
	private String path;
	private GirdItemAdapter girdItemAdapter;
	public static final int CAMERA_IMG = 10;
	int totalCount = 0;

	private List<String> mImgs = new ArrayList<String>();
	private File mImgDir = new File("");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_select_view);
		setView();
		getImages();
		initEvent();
	}
	private void setView(){
		context = this;
		photoGrid = (GridView)findViewById(R.id.gird_photo_list);
		photoBtn = (Button)findViewById(R.id.selected_photo_btn);
		canelBtn = (TextView)findViewById(R.id.canelBtn);
		path=getIntent().getStringExtra("mDirPath");
		// A missing mDirPath extra makes path null, and new File(null) throws
		// NullPointerException.
		mImgDir=new File(path);
		canelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Shows the count from the shared selection; for example, 3 selected shows 下一步(3).
		if(GirdItemAdapter.mSelectedImage.size()!=0){
			photoBtn.setText("下一步"+"("+GirdItemAdapter.mSelectedImage.size()+")");
		}
	}
	private  void getImages() {
			// 获取指定文件夹下所有的png,jpg或者jpeg图片
			mImgs =Arrays.asList(mImgDir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					// The extension match ignores case, so ".JPG" is listed too.
					String name = filename.toLowerCase(Locale.ROOT);
					if (name.endsWith(".jpg") || name.endsWith(".png")
							|| name.endsWith(".jpeg"))
						return true;
					return false;
				}
			}));
			// File.list returns bare names rather than paths, so the directory path goes to the
			// adapter too; if the directory can't be listed, list returns null and Arrays.asList
			// throws.
			girdItemAdapter = new GirdItemAdapter(context,mImgs,path);
			photoGrid.setAdapter(girdItemAdapter);
			girdItemAdapter.setOnPhotoSelectedListener(new OnPhotoSelectedListener() {
				@Override
				public void photoClick(List<String> number) {
					photoBtn.setText("下一步"+"("+number.size()+")");
				}
			});
	}
	public void setDataView(){
	}
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			setDataView();
		}

	};
	private void initEvent(){
		photoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent dataIntent = new Intent();
				// putStringArrayListExtra needs an ArrayList, hence the cast of the shared list.
				dataIntent.putStringArrayListExtra("mSelectedImage", (ArrayList<String>) GirdItemAdapter.mSelectedImage);
				// Returns result code 10 rather than RESULT_OK, so the caller must match
				// CAMERA_IMG.
				setResult(CAMERA_IMG, dataIntent);
				finish();
			}
		});
	}
	/** * 使用给定时间生成图片名称 */
	public static String getTimeName(long date) {
		// Produces 14 digits, year through second, in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date currentTime = new Date(date);
		return formatter.format(currentTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishing here without setResult hands the caller RESULT_CANCELED unless a result was
		// set earlier.
		if(keyCode == event.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
