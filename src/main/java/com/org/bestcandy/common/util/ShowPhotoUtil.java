/*
 * Shows a bottom-sheet dialog offering camera, gallery and cancel, then launches the chosen picker
 * for a result in the calling Activity. The context must be an Activity, because both launches
 * cast it. Results return under CAMERA_IMG for the gallery and TAKE_PHOTO for the camera, and the
 * camera writes its picture to cache + fileName. Each show replaces the dialog field, so
 * dialogDismiss closes only the dialog shown last.
 */
package com.org.bestcandy.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.org.bestcandy.common.R;
import com.org.bestcandy.common.photo.activity.SelectImageFloderActivity;

import java.io.File;

/**
 *@说明  选择头像时弹出工具类
 */
public class ShowPhotoUtil {

	/**
	 * Created lazily by getInstance and then reused.
	 */
	private static ShowPhotoUtil instance;
	public static final int CAMERA_IMG = 10;//相册
	public static final int TAKE_PHOTO = 11;//拍照
	public static final int Zoom_PHOTO = 12;//裁剪
	public Dialog dialog;
	
	public static ShowPhotoUtil getInstance() {
		if (instance == null) {
			instance = new ShowPhotoUtil();
		}
		return instance;
	}
	/**
	 *显示选择头像dialog
	 *@param context 上下文
	 *@param cache 头像临时保存目录
	 *@param fileName 头像文件名称
	 */
	public void showPhotoDiaLog(final Context context, final String cache,final String fileName) {
		// The sheet fills the screen width, sits at the bottom and uses its own animation style.
		dialog = new Dialog(context, R.style.image_select_dialog);
		dialog.setContentView(R.layout.image_select_dialog);
		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
		TextView camera = (TextView) dialog.findViewById(R.id.camera);
		TextView gallery = (TextView) dialog.findViewById(R.id.gallery);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		dialog.show();
		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Picks from the system image store; the choice comes back under CAMERA_IMG.
				Intent getAlbum = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				((Activity) context).startActivityForResult(getAlbum, CAMERA_IMG);
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The camera is launched only when external storage is mounted; otherwise a toast
				// is shown.
				if (Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					Intent getImageByCamera = null;
					try {
						// The two strings are joined directly, so cache needs a trailing
						// separator, e.g. "/tmp/" + "a.jpg".
						File dir = new File(cache + fileName);
						getImageByCamera = new Intent(
								"android.media.action.IMAGE_CAPTURE");
						Uri uri = Uri.fromFile(dir);
						// EXTRA_OUTPUT asks the camera app to write the full image to this file.
						getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						((Activity) context).startActivityForResult(
								getImageByCamera, TAKE_PHOTO);
					} catch (android.content.ActivityNotFoundException ex) {
						// Shown when no activity handles the capture intent.
						Toast.makeText(context, "没有找到储存目录",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(context, "没有储存卡", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Same dialog, but the gallery choice opens the app's folder picker and passes selectNum as
	 * the "selectNum" extra.
	 */
	public void showPhotoDiaLogNew(final Context context, final String cache,final String fileName,final int selectNum) {
		dialog = new Dialog(context, R.style.image_select_dialog);
		dialog.setContentView(R.layout.image_select_dialog);
		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
		TextView camera = (TextView) dialog.findViewById(R.id.camera);
		TextView gallery = (TextView) dialog.findViewById(R.id.gallery);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		dialog.show();
		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(context,SelectImageFloderActivity.class);
				i.putExtra("selectNum",selectNum);
				((Activity) context).startActivityForResult(i, CAMERA_IMG);
			}
		});
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					Intent getImageByCamera = null;
					try {
						File dir = new File(cache + fileName);
						getImageByCamera = new Intent(
								"android.media.action.IMAGE_CAPTURE");
						Uri uri = Uri.fromFile(dir);
						getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						((Activity) context).startActivityForResult(
								getImageByCamera, TAKE_PHOTO);
					} catch (android.content.ActivityNotFoundException ex) {
						Toast.makeText(context, "没有找到储存目录",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "没有储存卡", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

    /**
     *显示选择头像dialog
     *@param context 上下文
     *@param fileName 头像文件名称
     */
	public void showPhotoDiaLog(final Context context,final String fileName) {
		// Uses the temporary directory from FileSystemManager.getPatientUserHeadPathTemp as cache.
		showPhotoDiaLog(context,FileSystemManager.getPatientUserHeadPathTemp(context), fileName);
	}
	
	public void dialogDismiss () {
		// Does nothing when no dialog was created or it is already hidden.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
