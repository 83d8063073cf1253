/*
 * Lets the user photograph or pick two credential images, then crops, shows and uploads each one,
 * and lets the user leave this step. A tap on either image stores a fixed file name in mPhotoName,
 * and every later step reads that field to know which card is in progress. Taking a photo runs the
 * camera-permission check, then the storage-permission check, then the capture activity; picking
 * runs only the storage check, then the gallery. Both results go to the system crop activity,
 * whose bitmap is saved to the temp folder, shown in the matching ImageView and uploaded, and RRes
 * stores the returned URL in SharePref. The skip and next-step labels both post the same
 * CompleteInfoEvent(3, false, true).
 */
package com.org.bestcandy.candydoctor.ui.register.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.event.CompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UploadFileHR;
import com.org.bestcandy.candydoctor.ui.register.response.UploadHeadimgResbean;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.FileSystemManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证卡信息
 *
 */
public class CompleteAuthenticationInfoFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Serves as the log tag and is also passed as the request tag to each UploadFileHR upload.
	 */
	private static final String tag = CompleteAuthenticationInfoFragment.class.getSimpleName();

	@ViewInject(R.id.complete_info_nextstep_tv)
	TextView complete_info_nextstep_tv;

	/**
	 * 工作卡
	 */
	@ViewInject(R.id.complete_work_card_iv)
	ImageView complete_work_card_iv;

	/** 医职卡 */
	@ViewInject(R.id.complete_professionalcard_iv)
	ImageView complete_professionalcard_iv;

	@ViewInject(R.id.ignore_and_jump_to_next_step_tv)
	TextView ignore_and_jump_to_next_step_tv;

	/**
	 * Set to the host activity in onCreateView, and every dialog, toast, permission check and temp
	 * path here uses it, so it is null until the view has been created.
	 */
	private Context mContext;

	private View rootView;

	/**
	 * Read again when each activity result comes back, so it must stay the same from the tap to
	 * the crop result; only workcard.png and professionalcard.png lead to display and upload.
	 */
	private String mPhotoName;

	/**
	 * Runs after onCreateView has injected the views, so the annotated fields are already set when
	 * the listeners are attached.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		complete_info_nextstep_tv.setOnClickListener(this);

		complete_work_card_iv.setOnClickListener(this);
		complete_professionalcard_iv.setOnClickListener(this);

		ignore_and_jump_to_next_step_tv.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused if the fragment's view is created again, so the
		// layout is built once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_complete_authentication_info, null);
		}
		// Injection runs on every call, even for a reused view, so the annotated fields always
		// point into rootView.
		ViewUtils.inject(this, rootView);
		mContext = getActivity();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 工作卡 */
		case R.id.complete_work_card_iv:
			mPhotoName = "workcard.png";
			showSelectPic();
			break;

		// 医生证
		case R.id.complete_professionalcard_iv:
			mPhotoName = "professionalcard.png";
			showSelectPic();
			break;

		// Skipping and continuing post identical events, so whoever receives them cannot tell the
		// two apart, and neither path saves anything here.
		case R.id.ignore_and_jump_to_next_step_tv:
			EventBus.getDefault().post(new CompleteInfoEvent(3, false, true));
			break;

		case R.id.complete_info_nextstep_tv:
			EventBus.getDefault().post(new CompleteInfoEvent(3, false, true));
			break;
		default:
			break;
		}

	}

	/**
	 * 请求权限的回调
	 * requestCode 是 requestPermissions() 时传递的值。
	 * permissions 是权限字符串数组，grantResults 是每个权限的授权结果，值为 PERMISSION_GRANTED 或者 PERMISSION_DENIED。
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : " + requestCode);
		// The take-photo and select-photo codes resume here. Any other code is passed to
		// PermissionsManager instead.
		if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO
				|| requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
			// Only the first result is checked, since each request made here asks for exactly one
			// permission.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				/**
				 * 如果用户同意授予权限，继续执行下一步操作
				 */
				CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
				// The chain goes on to the storage check with the same code and ends in
				// excuteTakePhoto or the gallery picker.
				excuteCheckStoreagePermission(requestCode);

			} else {
				// The dialog's button does nothing on denial, so the photo flow stops until the
				// user taps a card again.
				showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			}
		} else {

			//分发权限处理
			PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

	}
	}

	private void showMessage(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton("确定", okListener).create().show();
	}

	/**
	 * Each code also marks which action to resume after a grant: 1001 resumes taking a photo and
	 * 1002 resumes picking from the gallery.
	 */
	private final static int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO = 1001;

	private final static int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO = 1002;

	/**
	 * First link of the take-photo chain: if CAMERA is missing, it prompts and requests it under
	 * 1001 and the grant resumes at the storage check through onRequestPermissionsResult; if
	 * CAMERA is held, it goes to the storage check at once.
	 */
	private void excuteCheckPermission() {
		CLog.e(tag, "permission excuteCheckPermission");
		/** 检测是否有拍照权限 */
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

			showMessage("请授权该用户拍照权限", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestPermissions(new String[] { Manifest.permission.CAMERA },
							REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
				}
			});

		} else {
			excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
		}
	}

	/**
	 * Second link, shared by both chains, where requestCode picks the action to start once
	 * WRITE_EXTERNAL_STORAGE is held. A missing grant is requested under the same code so the
	 * callback comes back here with it, and a code other than 1001 or 1002 starts nothing.
	 */
	private void excuteCheckStoreagePermission(final int requestCode) {
		CLog.e(tag, "permission excuteCheckStoreagePermission");
		/** 检测是否有权限读写存储目录 */
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			showMessage("请授权该用户读写权限", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
				}
			});
		} else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
			Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 选取图片
			// Request code 10 sends the gallery result to the crop step in onActivityResult.
			startActivityForResult(pickImage, 10);
		} else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
			excuteTakePhoto();
		}
	}

	/**
	 * The camera writes its image to the temp folder under mPhotoName and returns under request
	 * 11, and onActivityResult rebuilds the same path from mPhotoName to find the file.
	 */
	private void excuteTakePhoto() {
		// 启动照相的Activity
		File flie = new File(FileSystemManager.getUserHeadPathTemp(mContext) + mPhotoName);
		Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(flie));
		startActivityForResult(takePic, 11);
	}

	/**
	 * 选择证件照片
	 */
	private void showSelectPic() {
		// The dialog's callbacks overwrite mPhotoName with the name they receive, so the name set
		// in onClick is only the starting value passed in here.
		new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {

			@Override
			public void takePhoto(String photoName) {
				// A photo is taken only when external storage is mounted, because the camera
				// writes its output into a file there.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					mPhotoName = photoName;
					// The catch covers a missing camera activity only when the whole chain runs
					// without a permission prompt; a launch made later from a dialog button is
					// outside this try.
					try {
						excuteCheckPermission();
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mContext, "没有找到储存目录", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "没有储存卡", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void selectCamerImg(String photoName) {
				// Picking skips the camera check and goes straight to the storage check with the
				// select code.
				mPhotoName = photoName;
				excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
			}
		}, mPhotoName);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This branch does not check resultCode; a cancelled pick returns null data and stops
		// here.
		if (requestCode == 10) {
			// 是拿本地图片的数据
			if (data == null)
				return;
			startPhotoZoom(data.getData());
		}
		// 相机拍照以后得到的图片会拿到这里做裁剪操作
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			// Reads the same temp path that excuteTakePhoto gave the camera.
			String photoName = mPhotoName;
			File picture = new File(FileSystemManager.getUserHeadPathTemp(mContext) + photoName);
			startPhotoZoom(Uri.fromFile(picture));
		}
		// 立即显示调用系统的裁剪以后的图片，选择完成立即显示
		if (requestCode == 12) {
			// The timestamp prefix gives each crop its own file, for example 12345workcard.png,
			// while mPhotoName stays unchanged for the name checks below.
			String photoName = System.currentTimeMillis() + mPhotoName;
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras == null)
					return;
				// If the crop returns no bitmap, nothing is saved, shown or uploaded.
				if (extras.getParcelable("data") == null)
					return;
				Bitmap bitmap = extras.getParcelable("data");// 拿到裁剪好的图片的数据
				// 保存图片到SDcard
				saveMyBitmap(FileSystemManager.getUserHeadPathTemp(mContext) + photoName, bitmap);

				if (mPhotoName.equals("workcard.png")) {
					complete_work_card_iv.setImageBitmap(bitmap);
					// RRes is built here, so it captures mPhotoName as it is now, and a later tap
					// on the other card cannot change the preference under which this upload's URL
					// is stored.
					new UploadFileHR(new RRes(), mContext).uploadWorkCard(mContext, tag, new File(
							FileSystemManager.getUserHeadPathTemp(mContext) + photoName));
				} else if (mPhotoName.equals("professionalcard.png")) {
					complete_professionalcard_iv.setImageBitmap(bitmap);

					/**
					 * 上传医职卡照片
					 */
					new UploadFileHR(new RRes(), mContext).uploadProfessionalCertificate(mContext, tag, new File(
							FileSystemManager.getUserHeadPathTemp(mContext) + photoName));
				}

			}
		}
	}

	// 剪切图片的方法
	public void startPhotoZoom(Uri uri) {
		// Requests a square 180 by 180 crop returned inline as the data extra under request 12,
		// and onActivityResult handles 12 whatever the resultCode is.
		Intent intent = new Intent("com.android.camera.action.CROP"); // 剪裁图片的动作
		intent.setDataAndType(uri, "image/*"); // 设置剪切的文件的Uri和类型
		intent.putExtra("crop", "true"); // 允许裁剪
		intent.putExtra("aspectX", 1); // 裁剪框的X方向的比例
		intent.putExtra("aspectY", 1); // 裁剪框的Y方向的比例
		intent.putExtra("outputX", 180); // 裁剪的图片到底要显示多大
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true); //裁剪完后是否将Bitmap返回 
		startActivityForResult(intent, 12);
	}

	/**
	 * Writes the bitmap as PNG at quality 100 to pathName; an open or write failure is only
	 * printed and is not reported to the caller.
	 */
	public void saveMyBitmap(String pathName, Bitmap b) {
		try {
			File file = new File(pathName);
			FileOutputStream fOut = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The pref key is chosen from mPhotoName as it was when the upload started.
	 * Failure callbacks do nothing.
	 */
	class RRes extends UploadFileInterface {

		private final String photoName = mPhotoName;

		@Override
		public void uploadHeadImgSuccess(UploadHeadimgResbean resbean) {
			super.uploadHeadImgSuccess(resbean);
			CLog.e(tag, "imgurl is : " + resbean.getImageUrl());
			
			// Any other name stores nothing.
			if (photoName.equals("workcard.png")) {
				new SharePref(mContext).saveUserWorkCardImg(resbean.getImageUrl());
			} else if (photoName.equals("professionalcard.png")) {
				new SharePref(mContext).saveUserProfessionalkCardImg(resbean.getImageUrl());
			}
			
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}
}
