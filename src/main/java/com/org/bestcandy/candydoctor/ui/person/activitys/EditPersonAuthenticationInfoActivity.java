/*
 * Lets a doctor see their certification status and submit a work-card photo for review. On setup,
 * the status comes from the launching intent's "authenStatus" extra. If that extra is absent, a
 * server request is sent instead, and its callback redraws the screen. Tapping the work-card image
 * opens a camera-or-gallery choice, gated by runtime camera and storage permission checks. Results
 * flow through onActivityResult: request 10 (gallery) and 11 (camera) both go to the crop screen,
 * and 12 (crop) saves the bitmap to the temp folder and enables submission. The commit button
 * uploads that saved file, and RRes stores the returned URL before showing a waiting dialog.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.bean.UserInfo;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetCertificationStatusResbean;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UploadFileHR;
import com.org.bestcandy.candydoctor.ui.register.response.UploadHeadimgResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadProfessionalCertificateResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadWorkCardResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.FileSystemManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditPersonAuthenticationInfoActivity extends
		BaseActivity {


	/**
	 * Used as the log tag and passed along with each network request.
	 */
	private static final String tag = EditPersonAuthenticationInfoActivity.class
			.getSimpleName();
	
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	
	@ViewInject(R.id.complete_work_card_iv)
	ImageView complete_work_card_iv;
	
	@ViewInject(R.id.delete_workcard_iv)
	ImageView delete_workcard_iv;
	
	@ViewInject(R.id.authen_commit_btn)
	Button authen_commit_btn;
	
	
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	
	@ViewInject(R.id.authen_status_icon_iv)
	ImageView authen_status_icon_iv;
	
	@ViewInject(R.id.authen_failed_layout)
	LinearLayout authen_failed_layout;
	
	@ViewInject(R.id.authen_verifying_layout)
	LinearLayout authen_verifying_layout;
	
	UserInfo mUserInfo;
	 /**
	  * Base file name of the photo being chosen; the onClick cases and the dialog callbacks set
	  * it, and both the camera's target file and the cropped file name are built from it.
	  */
	 private String mPhotoName;
	/**
	 * Timestamped name of the last cropped photo saved in the temp folder; the commit upload reads
	 * it.
	 */
	String workcardPhotoName ;
	 
	/**
	 * 1002
	 */
	private final static int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO = 1002;
	/**
	 * 1001
	 */
	private final static int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_edit_personal_authentication_info_layout;
	}
	
	/**
	 * "-100" means no status is known yet; initCommonView uses it to decide whether to ask the
	 * server.
	 */
	String authenStatus = "-100";

	/**
	 * Sends the stored token; the reply reaches AuthenticationRRes, which stores the status and
	 * calls updateUi.
	 */
	private void reqGetCertificationStatus()
	{
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		String DoctorToken = new SharePref(mContext).getToken();
		req.setToken(DoctorToken);
		new PersonHR(new AuthenticationRRes(),mContext).reqGetCertificationStatus(mContext, tag, req);
	}
	
	/**
	 * 
	 * @param status  未认证="0"
						认证中="1"
						已认证="2"
						认证失败(拒绝)="-1"
	 */
	private void updateUi(String status)
	{
		// The stored professional image is shown first; states "1" and "2" then replace it with
		// the stored work-card image. Any other status leaves only this image and the layout's
		// default visibility.
		ImageLoader.getInstance().displayImage(new SharePref(mContext).getUserProfessionalImg(), complete_work_card_iv);
		
		if(status.equals("0"))
		{
			authen_status_icon_iv.setVisibility(View.VISIBLE);
			authen_status_icon_iv.setImageResource(R.drawable.icon_unauthorized);
			authen_commit_btn.setVisibility(View.VISIBLE);

		}
		else if(status.equals("1"))
		{
			authen_verifying_layout.setVisibility(View.VISIBLE);
			
			ImageLoader.getInstance().displayImage(new SharePref(mContext).getUserWorkCardImg(), complete_work_card_iv);
			
			
			authen_commit_btn.setVisibility(View.GONE);
			// While verification is pending the image is neither clickable nor enabled, so no new
			// photo can be picked.
			complete_work_card_iv.setClickable(false);
			complete_work_card_iv.setEnabled(false);
		}
		else if(status.equals("2"))
		{
			authen_status_icon_iv.setVisibility(View.VISIBLE);
			authen_status_icon_iv.setImageResource(R.drawable.icon_authentication);
			ImageLoader.getInstance().displayImage(new SharePref(mContext).getUserWorkCardImg(), complete_work_card_iv);
			delete_workcard_iv.setVisibility(View.VISIBLE);
			authen_commit_btn.setVisibility(View.VISIBLE);
			// In the verified state the button stays available but reads as an update of the
			// certification material.
			authen_commit_btn.setText("更新认证资料");
		}
		else if(status.equals("-1"))
		{
			authen_failed_layout.setVisibility(View.VISIBLE);
			authen_commit_btn.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void initCommonView() {

		Intent intent = getIntent();
		if (intent != null) {
			mUserInfo = (UserInfo) intent.getSerializableExtra("userInfo");
			//get parmas
			try{
				Bundle bundle = intent.getExtras();
				if(bundle != null)
				{
					// The "-100" default covers a bundle without the key; the catch below falls
					// back to the same value.
					authenStatus = bundle.getString("authenStatus", "-100");
				}
			}catch(Exception e)
			{
				authenStatus = "-100";
			}
			
			// Only a missing status triggers the server request; a passed status is shown directly
			// without asking.
			if(authenStatus.equals("-100"))
			{
				reqGetCertificationStatus();
			}
			else
			{
				updateUi(authenStatus);
			}
		}
		
		interrogation_header_name_tv.setText("专家认证信息完善");
		

		// All four clicks are routed to onClick below.
		interrogation_header_back_iv.setOnClickListener(this);
		complete_work_card_iv.setOnClickListener(this);
		delete_workcard_iv.setOnClickListener(this);
		authen_commit_btn.setOnClickListener(this);
	}
	
	
	/**
	 * Becomes true only after a cropped work-card file exists on disk; the delete button resets
	 * it, and the commit button requires it.
	 */
	boolean isAddPic = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.complete_work_card_iv:
		{
			// Set before the dialog opens so it is passed to the dialog as the default name.
			mPhotoName = "workcard.png";
			showSelectPic();
			break;
		}
		case R.id.complete_professionalcard_iv:
		{
			mPhotoName = "professionalcard.png";
			showSelectPic();
			break;
		}
		case R.id.delete_workcard_iv:
		{
			// The shown bitmap is recycled before the view is cleared; the saved temp file is not
			// deleted, but with isAddPic false it is no longer uploaded.
			BitmapDrawable drawable = (BitmapDrawable) complete_work_card_iv.getDrawable();
			Bitmap bmp = drawable.getBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			complete_work_card_iv.setImageDrawable(null);
			delete_workcard_iv.setVisibility(View.GONE);
			isAddPic= false;
			break;
		}
		case R.id.authen_commit_btn:
		{
			if(isAddPic)
			{
				showProgressDialog();
				// Uploads temp folder + workcardPhotoName, the timestamped crop saved under
				// request 12; RRes receives the outcome.
				new UploadFileHR(new RRes(),mContext).uploadWorkCard(mContext, tag, new File(FileSystemManager.getUserHeadPathTemp(mContext) + workcardPhotoName));
			}
			else
			{
				showTextToast(mContext, "请先选择工作证照片");
			}
			break;
		}
		case R.id.interrogation_header_back_iv:
		onBackClick();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 选择图片来源（拍照或相册）的对话框
	 */
	private void showSelectPic() {
		// Both callbacks overwrite mPhotoName with the name the dialog hands back.
		new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {

			@Override
			public void takePhoto(String name) {
				// 调用相机
				if (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					mPhotoName = name;

					try {
						// Camera path: camera permission, then storage permission, then
						// excuteTakePhoto.
						excuteCheckPermission();

					} catch (ActivityNotFoundException e) {
						Toast.makeText(mContext, "没有找到储存目录",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "没有储存卡", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void selectCamerImg(String name) {
				mPhotoName = name;

				// Gallery path: a storage check with code 1002; once granted, it opens the picker
				// with request 10.
				excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
			}
		},mPhotoName);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,final Intent data)
	{
		// Gallery pick: with no data the method returns; otherwise the picked URI goes to the crop
		// screen.
		if (requestCode == 10) {

			if (data == null) {
				return;
			}
			startPhotoZoom(data.getData());
		}

		// Camera capture: the camera wrote to the temp folder plus mPhotoName (see
		// excuteTakePhoto), so that file is cropped. A cancelled capture is skipped.
		if (requestCode == 11 && resultCode == RESULT_OK) {

			String photoName = mPhotoName;
			File picture = new File(FileSystemManager
					.getUserHeadPathTemp(mContext) + photoName);

			startPhotoZoom(Uri.fromFile(picture));

		}

		if (requestCode == 12) {

			// Prefixing the current milliseconds gives each crop a new file, so "workcard.png"
			// becomes that millisecond count followed by "workcard.png".
			String photoName = System.currentTimeMillis() + mPhotoName;

			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					if (extras.getParcelable("data") != null) {
						Bitmap bitmap = extras.getParcelable("data");

						saveMyBitmap(FileSystemManager
								.getUserHeadPathTemp(mContext) + photoName,
								bitmap);
						
						// Recorded before the existence check, so the commit button always refers
						// to the newest save attempt.
						workcardPhotoName = photoName;
						// saveMyBitmap deletes the file on a write error, so a failed save leaves
						// the image unchanged and isAddPic false.
						if(mPhotoName.equals("workcard.png") && new File(FileSystemManager
								.getUserHeadPathTemp(mContext) + photoName).exists())
						{
							complete_work_card_iv.setImageBitmap(bitmap);
							isAddPic = true;
							delete_workcard_iv.setVisibility(View.VISIBLE);
							
						}
						else if(mPhotoName.equals("professionalcard.png"))
						{
							
						}

						
					}
				}
			}
		}
	
		
	}
	/**
	 * Requests a square 1:1 crop scaled to 180 by 180 pixels. With "return-data" the crop screen
	 * sends the bitmap back in the "data" extra instead of a file, and the result arrives as
	 * request 12.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 12);
	}

	/**
	 * Writes the bitmap as PNG; the quality value 100 has no effect on PNG, which is lossless.
	 * Write errors are printed and the partly written file is removed.
	 */
	public void saveMyBitmap(String pathName, Bitmap b) {
		try {
			File file;
			file = new File(pathName);

			FileOutputStream fOut = new FileOutputStream(file);
			// compress reports false when nothing was written; that is turned into an IOException
			// so the catch removes the file.
			boolean ok = b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
			if (!ok) {
				throw new IOException("bitmap not written");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			new File(pathName).delete();
		} catch (IOException e) {
			e.printStackTrace();
			new File(pathName).delete();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : " + requestCode);
		// Code 1001 serves both the camera request and the storage request that follows it in the
		// take-photo flow.
		if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
			// After the camera grant, storage is checked with the same request code, so a storage
			// grant also lands here and then launches the camera.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
				excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
			} else {
				showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			}
		} else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO
				&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Re-entering the check now finds storage granted and opens the gallery picker.
			excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
		} else {
			// Every other request code, including a refused gallery request (1002), is handed to
			// PermissionsManager rather than handled here.
			PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
		}
	}

	private void excuteCheckPermission() {

		CLog.e(tag, "permission excuteCheckPermission");
		int cameraPermission = ActivityCompat
				.checkSelfPermission(this, Manifest.permission.CAMERA);//相机权限
		// Without camera permission, a dialog explains the need and requests it on OK. The method
		// then returns, and onRequestPermissionsResult continues the flow.
		if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
			showMessage("请授权该用户拍照权限", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActivityCompat.requestPermissions(EditPersonAuthenticationInfoActivity.this,
							new String[] {Manifest.permission.CAMERA},
							REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
				}
			});
			return;
		}
		excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
	}

	/**
	 * 读写权限检查
	 *
	 * @param requestCode
	 */
	private void excuteCheckStoreagePermission(final int requestCode) {
		CLog.e(tag, "permission excuteCheckStoreagePermission");
		int storagePermission = ActivityCompat
				.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);//读写权限
		if (storagePermission != PackageManager.PERMISSION_GRANTED) {
			// When the system says no rationale is needed (a first request, or after "don't ask
			// again"), an explaining dialog is shown first; otherwise the request is made at once.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				showMessage("请授权该用户读写权限", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(EditPersonAuthenticationInfoActivity.this,
								new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
								requestCode);
					}
				});
			} else {
				ActivityCompat.requestPermissions(this,
						new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
						requestCode);
			}
		} else {
			// With storage granted, the request code picks the action: the gallery picker for
			// 1002, the camera for 1001.
			if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
				Intent pickImage = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(pickImage, 10);
			} else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
				excuteTakePhoto();
			}
		}
	}

	private void showMessage(String message,
			DialogInterface.OnClickListener okListener) {
		// The dialog has a single confirm button; the listener given by the caller runs when it is
		// pressed.
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton("确定", okListener)
				.create().show();


	}

	private void excuteTakePhoto(){
		
		
		// 根据文件地址创建文件
		File flie = new File(FileSystemManager.getUserHeadPathTemp(mContext)
				+ mPhotoName);

		// The camera writes the full-size image to temp folder + mPhotoName, and request 11 reads
		// that same path back.
		Intent takePic = new Intent("android.media.action.IMAGE_CAPTURE");
		takePic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(flie));
		startActivityForResult(takePic, 11);
	}
	
	
	
	/**
	 * Upload callbacks; each success and failure closes the progress dialog opened by the commit
	 * button.
	 */
	class RRes extends UploadFileInterface
	{
		
		@Override
		public void uploadHeadImgSuccess(UploadHeadimgResbean resbean) {
			super.uploadHeadImgSuccess(resbean);
			closeProgressDialog();
		}


		@Override
		public void uploadWorkCardSuccess(UploadWorkCardResbean resbean) {
			super.uploadWorkCardSuccess(resbean);
			closeProgressDialog();
			// The returned URL is stored so that updateUi shows it later for states "1" and "2".
			new SharePref(mContext).saveUserWorkCardImg(resbean.getImageUrl());
			//信息已经提交等待审核
			DialogUtil.showCommonDialog(mContext, new DialogCallBack() {
				@Override
				public void doRightBtn() {
					EditPersonAuthenticationInfoActivity.this.finish();
				}
				
				@Override
				public void doLeftBtn() {
					
				}
			}, "等待审核","我们将在3-5个工作日内，与您联系并核准相关信息。请留意电话4000000000", "", "确定", false).show();
		}


		@Override
		public void uploadProfessionalCertificateSuccess(
				UploadProfessionalCertificateResbean resbean) {
			super.uploadProfessionalCertificateSuccess(resbean);
			// Only the URL is stored here; no dialog is shown and the activity stays open.
			closeProgressDialog();
			//保存专业证图片
			new SharePref(mContext).saveUserProfessionalkCardImg(resbean.getImageUrl());
			
		}

		@Override
		public void onFail(String errorMessage) {
			// Failures only close the dialog; no message is shown here.
			closeProgressDialog();
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			closeProgressDialog();
		}
		
	}
	
	/**
	 * Receives the certification-status reply started by reqGetCertificationStatus.
	 */
	class AuthenticationRRes extends PersonInterface
	{

		@Override
		public void getCertificationStatusSuccess(
				GetCertificationStatusResbean resbean) {
			super.getCertificationStatusSuccess(resbean);
			// Replacing authenStatus means the "-100" value no longer applies once a reply has
			// arrived.
			String status = resbean.getCertificationStatus().getStatus();
			authenStatus = status;
			//更新提示
			updateUi(authenStatus);
		}

		/**
		 * On failure nothing is updated, so the screen keeps its layout defaults.
		 */
		@Override
		public void onFail(String errorMessage) {
			
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}
		
	}

	
}
