/*
 * Runs the first step of expert certification. The name is typed; level and hospital-office are
 * filled by picker events; and a head image comes from the camera or gallery, is cropped and is
 * uploaded. Fields start from SharePref, and each edit reruns verifyOperation, which enables the
 * next-step button only when every input is valid. The image path chains several steps: permission
 * checks, then request codes 10 (pick) or 11 (camera), then 12 (crop). After that the bitmap is
 * saved and the upload callback stores the returned URL. Next step saves any picked values when a
 * picker event has arrived, then posts an ExpertCertificationInfoEvent to advance.
 */
package com.org.bestcandy.candydoctor.ui.person.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.person.event.ExpertCertificationInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.activitys.ProvinceActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UploadFileHR;
import com.org.bestcandy.candydoctor.ui.register.response.UploadHeadimgResbean;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.FileSystemManager;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertCertificationOneStepFragment extends BaseFragment implements View.OnClickListener {


	private View rootView;
	@ViewInject(R.id.tv_next_step)
	private TextView tv_next_step;
	@ViewInject(R.id.completeinfo_user_name_et)
	EditText completeinfo_user_name_et;
	@ViewInject(R.id.completeinfo_user_office_et)
	TextView completeinfo_user_office_et;
	@ViewInject(R.id.completeinfo_user_lever_et)
	TextView completeinfo_user_lever_et;
	@ViewInject(R.id.complete_headimg_info_layout)
	private RelativeLayout complete_headimg_info_layout;
	@ViewInject(R.id.userPhotoImg)
	CircleImageView userPhotoImg;

	private Context mContext;
	private static final String tag = ExpertCertificationOneStepFragment.class.getSimpleName();
	/**
	 * Base file name for the head image in the temp head directory; the camera, crop and save
	 * steps all build their paths from it.
	 */
	String mPhotoName;
	String leverText;
	String officeText;
	String nameText;
	/**
	 * The three ids stay null until a picker event sets them; saveInputText writes each one only
	 * when it is non-null.
	 */
	String leverId;
	String officeId;
	String hospitalId;
	SharePref sharePref;
	/**
	 * Set by any picker event. Next step writes the inputs back to SharePref only when this is
	 * true.
	 */
	boolean isSelected = false;
	/**
	 * Crop output location: startPhotoZoom sets it and the result for request 12 reads the cropped
	 * image from it.
	 */
	private Uri uritempFile;
	/**
	 * These codes serve both as permission request codes and as the key that tells
	 * excuteCheckStoreagePermission whether to open the camera (1001) or the gallery (1002).
	 */
	private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO = 1001;
	private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO = 1002;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// SharePref must be built first, because the prefill below and the text watcher's
		// verifyOperation both read it or the views it fills.
		sharePref = new SharePref(mContext);
		// Listeners are attached before the name is prefilled. Setting the text therefore fires
		// the watcher once, and verifyOperation runs anyway at the end.
		initListeners();
		if(!sharePref.getHeadImage().isEmpty()){
			ImageLoader.getInstance().displayImage(sharePref.getHeadImage(),userPhotoImg);
		}
		completeinfo_user_name_et.setText(sharePref.getUserName());
		// The office view shows hospital and office joined by "-"; saveInputText later splits it
		// back at the first "-".
		completeinfo_user_office_et.setText(sharePref.getUserHospital()+ "-" + sharePref.getUserOFFICE());
		completeinfo_user_lever_et.setText(sharePref.getUserLEVER());
		verifyOperation();
	}

	private void initListeners(){
		tv_next_step.setOnClickListener(this);
		completeinfo_user_office_et.setOnClickListener(this);
		completeinfo_user_lever_et.setOnClickListener(this);
		complete_headimg_info_layout.setOnClickListener(this);
		// Removing the watcher first keeps it from being attached twice when the cached view is
		// set up again.
		completeinfo_user_name_et.removeTextChangedListener(mTextWatcher);
		completeinfo_user_name_et.addTextChangedListener(mTextWatcher);
		completeinfo_user_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The short-name warning appears only when focus leaves the field; a one-character
				// name, such as "A", triggers it, while an empty name does not.
				if (!hasFocus) {
					String temp = completeinfo_user_name_et.getText().toString();
					if (!TextUtils.isEmpty(temp) && temp.length() < 2) {
						Toast.makeText(mContext, "名称过短，请重新输入", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so a recreated fragment view reuses the same layout and
		// injected fields.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_expert_certification_one, null);
		}
		ViewUtils.inject(this, rootView);
		mContext = getActivity();
		// onCreateView can run more than once, so registration is checked to avoid a double
		// registration, which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEventMainThread(ExpertCertificationInfoEvent event) {

	}

	@Subscribe
	public void onEventMainThread(SetSelectCompleteInfoEvent event) {

		// Code 2 updates the level, which is the value the level picker is started with. Code 3
		// updates the office text and id, and code 4 stores only the hospital id. Any other code
		// still sets isSelected but changes nothing else.
		int operateCoce = event.getmOperateCoce();
		isSelected = true;
		switch (operateCoce) {
			case 2:
				completeinfo_user_lever_et.setText(event.getmName());
				leverId = event.getmId();
				sharePref.saveUserLeverId(leverId);
				verifyOperation();
				break;
			case 3:
				completeinfo_user_office_et.setText(event.getmName());
				officeId = event.getmId();
				sharePref.saveUserOfficeId(officeId);
				verifyOperation();
				break;
			case 4:
				hospitalId = event.getmId();
				sharePref.saveUserHospitalId(hospitalId);
				break;
		}
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = completeinfo_user_name_et.getSelectionStart();
			editEnd = completeinfo_user_name_et.getSelectionEnd();
			// When the text goes past eight characters, the range from one before the cursor to
			// the selection end is deleted. For example, typing a ninth character at the end with
			// the cursor at 9 removes index 8, which is the new character. The cursor is then put
			// back at 8.
			if (temp.length() > 8) {
				Toast.makeText(mContext, "名称过长，请重新输入", Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart - 1;
				completeinfo_user_name_et.setText(s);
				completeinfo_user_name_et.setSelection(tempSelection);
			}
			verifyOperation();
		}
	};

	private void verifyOperation() {
		getInputText();
		// The next-step button is enabled only when level and office are non-empty and the name
		// has 2 to 8 characters. A disabled button's background is drawn at alpha 100 of 255 as a
		// visual cue.
		if (TextUtils.isEmpty(leverText) || TextUtils.isEmpty(officeText) || TextUtils.isEmpty(nameText) || nameText.length() < 2 || nameText.length() > 8) {
			tv_next_step.setEnabled(false);
			tv_next_step.getBackground().setAlpha(100);
		} else {
			tv_next_step.setEnabled(true);
			tv_next_step.getBackground().setAlpha(255);
		}
	}

	private void getInputText() {

		// These snapshots are what onClick's next-step check and saveInputText use, so they
		// reflect the views as of the last verifyOperation call.
		leverText = completeinfo_user_lever_et.getText().toString();
		officeText = completeinfo_user_office_et.getText().toString();
		nameText = completeinfo_user_name_et.getText().toString();

	}
	private void saveInputText(){
		sharePref.saveUserLEVER(leverText);
		// Hospital and office are split back out of the joined label only when an office was
		// picked. For example, "City Hospital-Cardiology" is saved as "City Hospital" and
		// "Cardiology".
		if (officeId != null) {
			int cut = officeText.indexOf("-");
			sharePref.saveUserHospital(officeText.substring(0, cut));
			sharePref.saveUserOFFICE(officeText.substring(cut + 1));
		}
		sharePref.saveUserName(nameText);
		if (officeId != null) sharePref.saveUserOfficeId(officeId);
		if (leverId != null) sharePref.saveUserLeverId(leverId);
		if (hospitalId != null) sharePref.saveUserHospitalId(hospitalId);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.complete_headimg_info_layout:
				// This default name is handed to the dialog; each callback then replaces it with
				// the name the dialog supplies.
				mPhotoName = "userhead.png";
				new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {
					@Override
					public void takePhoto(String photoName) {

						// Taking a photo needs mounted external storage, because the camera writes
						// straight into the temp head directory.
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							mPhotoName = photoName;
							try {
								// ActivityNotFoundException is caught here because this call can
								// start the camera activity when both permissions are already
								// granted.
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

						mPhotoName = photoName;
						// The gallery path skips the camera check and needs only storage
						// permission.
						excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);

					}

				}, mPhotoName);
				break;
			case R.id.completeinfo_user_lever_et:
				Intent intent2 = new Intent(mContext, RoleSelectListActivity.class);
				intent2.putExtra("select_type", 2);
				startActivity(intent2);
				break;
			case R.id.completeinfo_user_office_et:

				Intent intents = new Intent(mContext, ProvinceActivity.class);
				// The hospital-office picker is started for result with request code 20.
				// onActivityResult does not handle that code, so the selection reaches this
				// fragment through SetSelectCompleteInfoEvent.
				startActivityForResult(intents, 20);
				break;
			case R.id.tv_next_step:
				// Only emptiness is rechecked here; the 2–8 length rule is enforced by the button
				// being disabled.
				if (TextUtils.isEmpty(leverText) || TextUtils.isEmpty(officeText) || TextUtils.isEmpty(nameText)) {
					Toast.makeText(mContext, "请完善基础信息", Toast.LENGTH_SHORT).show();
				} else {
					if (isSelected) {
						saveInputText();
					}
					// Position 0 with nextStep true asks the host to advance; this two-argument
					// constructor leaves the commit flag false.
					EventBus.getDefault().post(new ExpertCertificationInfoEvent(0, true));
				}
				break;
		}
	}

	private void excuteCheckPermission() {
		CLog.e(tag, "permission excuteCheckPermission");
		int permission = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA);
		// The camera request uses code 1001. When it is granted, onRequestPermissionsResult passes
		// 1001 on to the storage check, so the photo flow continues after both grants.
		if (permission != PackageManager.PERMISSION_GRANTED) {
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
	 * 权限判断
	 */
	private void excuteCheckStoreagePermission(final int requestCode) {
		CLog.e(tag, "permission excuteCheckStoreagePermission");
		int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// The explanatory dialog appears only when the system says a rationale should be
			// shown; otherwise permission is requested directly.
			if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showMessage("请授权该用户读写权限", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								requestCode);
					}
				});
			} else {
				requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
			}
		} else {// 获取完权限后，需要执行的操作
			// Reached only once storage permission is granted, this branch dispatches on the
			// original request code. It opens the gallery (result 10) or the camera (result 11).
			if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
				Intent pickImage = new Intent("android.intent.action.PICK",
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 从手机获取相册图片
				startActivityForResult(pickImage, 10);
			} else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
				excuteTakePhoto();
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked. A denial ends the flow silently, and a grant
		// re-enters the storage check with the same code.
		if ((requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO
				|| requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO)
				&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			excuteCheckStoreagePermission(requestCode);
		}
	}
	private void showMessage(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(mContext)
				.setMessage(message)
				.setPositiveButton("确定", okListener)
				.create()
				.show();
	}

	/**
	 * 拍照
	 */
	private void excuteTakePhoto() {
		// The camera writes the full image to this temp file, and the result for request 11
		// rebuilds the same path from mPhotoName to find it.
		File flie = new File(FileSystemManager.getUserHeadPathTemp(mContext) + mPhotoName);
		Intent takePic = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

		takePic.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(flie));
		startActivityForResult(takePic, 11);


	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 10 (gallery pick), a null intent means nothing was chosen. resultCode is not
		// checked here.
		if (requestCode == 10) {
			if (data == null) {
				return;
			}
			startPhotoZoom(data.getData());
		}
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			String photoName = mPhotoName;
			File picture = new File(FileSystemManager.getUserHeadPathTemp(mContext) + photoName );
			startPhotoZoom(Uri.fromFile(picture));
		}
		if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			// For request 12, the cropped image is read back from uritempFile, since the crop was
			// asked to write there instead of returning data.
			Bitmap bitmap = null;
			InputStream in = null;
			try {
				in = mContext.getContentResolver().openInputStream(uritempFile);
				bitmap = BitmapFactory.decodeStream(in);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// no cropped image (e.g. crop cancelled)
			if (bitmap == null) {
				return;
			}
			// A time prefix makes each upload file distinct, for example "<millis>userhead.png".
			// The crop output itself stays under mPhotoName.
			String photoName = System.currentTimeMillis()+mPhotoName;
			saveMyBitmap(FileSystemManager.getUserHeadPathTemp(mContext) + photoName, bitmap);
			// The new bitmap is shown at once, before the upload finishes; RRes.onFail restores
			// the previous image if the upload fails.
			userPhotoImg.setImageBitmap(bitmap);
			new UploadFileHR(new RRes(),mContext)
					.uploadheadimg(mContext,tag, new File(FileSystemManager.getUserHeadPathTemp(mContext) + photoName));
		}

	}

	/**
	 * 剪切图片
	 *
	 * @function:
	 * @param uri
	 * @return:void
	 */
	public void startPhotoZoom(Uri uri) {
		// This asks a crop activity to produce a square 180x180 image. With return-data false, the
		// result is written to EXTRA_OUTPUT and not returned in the intent, which is why
		// onActivityResult opens uritempFile.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY : 裁剪图片宽高
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("circleCrop",false );
		intent.putExtra("noFaceDetection",true );
		intent.putExtra("return-data", false);
		// The crop output path is the same temp file as the camera output, so on the camera path
		// the crop overwrites its own input.
		uritempFile = Uri.parse("file:///" + FileSystemManager.getUserHeadPathTemp(mContext)
				+ mPhotoName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);

		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 12);
	}
	/**
	 * Writes the bitmap as PNG at quality 100 to pathName. Errors are only printed, so the upload
	 * that follows may find no file.
	 */
	public void saveMyBitmap( String pathName,Bitmap b) {
		try {
			File file = new File(pathName);
			FileOutputStream fOut= new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.PNG,100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Upload callbacks; a failed upload puts back the stored head image.
	 */
	class RRes extends UploadFileInterface {
		@Override
		public void uploadHeadImgSuccess(UploadHeadimgResbean result) {
			super.uploadHeadImgSuccess(result);
			// The stored URL is what onViewCreated and onFail use to show the head image later.
			sharePref.saveHeadImage(result.getImageUrl());
			CLog.e(tag, "imgurl is : "+ result.getImageUrl());
		}
		@Override
		public void onSysFail(int retCode, String msg) {
		}
		@Override
		public void onFail(String retCode) {
			// The head image falls back to the last uploaded URL, or to the default drawable when
			// none has been saved.
			if (!sharePref.getHeadImage().isEmpty()) {
				ImageLoader.getInstance().displayImage(sharePref.getHeadImage(), userPhotoImg);
			} else {
				userPhotoImg.setImageResource(R.drawable.user_defaultxhdpi);
			}
		}
	}
}
