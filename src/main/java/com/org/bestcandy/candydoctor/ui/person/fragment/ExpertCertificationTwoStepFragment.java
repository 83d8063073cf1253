/*
 * Second certification step, in which the doctor photographs or picks the work card and the
 * professional certificate, crops each image and uploads the crop as a temp PNG. Each successful
 * upload stores the returned image URL in SharePref. Those stored URLs fill the previews when the
 * view is created and gate submission. Submission sends the profile values kept in SharePref plus
 * the token, and on success posts an ExpertCertificationInfoEvent that moves on to the review
 * screen. mPhotoName records which document is being edited across the dialog, camera, gallery and
 * crop round trips.
 */
package com.org.bestcandy.candydoctor.ui.person.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.event.ExpertCertificationInfoEvent;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.SubmitExamineReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.SubmitExamineResbean;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UploadFileHR;
import com.org.bestcandy.candydoctor.ui.register.response.UploadProfessionalCertificateResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadWorkCardResbean;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.common.util.FileSystemManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 认证第二步：上传工作证和执业证书，提交审核
 */
public class ExpertCertificationTwoStepFragment extends BaseFragment implements View.OnClickListener {

	private static final String tag = ExpertCertificationTwoStepFragment.class.getSimpleName();
	/**
	 * Request code used for every permission prompt on this screen.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSON = 1003;

	@ViewInject(R.id.complete_work_card_iv)
	private ImageView complete_work_card_iv;
	@ViewInject(R.id.complete_professionalcard_iv)
	private ImageView complete_professionalcard_iv;
	@ViewInject(R.id.tv_commit)
	private TextView tv_commit;

	private View rootView;
	private Context mContext;
	private SharePref sharePref;
	/**
	 * Holds workcard.png or professionalcard.png. It is set before the photo dialog opens and read
	 * again when the camera and crop results return, so it picks both the temp file and which
	 * upload runs.
	 */
	private String mPhotoName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached, and injection, listeners and previews are set up again on it
		// each time the view is created.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_expert_certification_two, null);
		}
		ViewUtils.inject(this, rootView);
		mContext = getActivity();
		sharePref = new SharePref(mContext);
		complete_work_card_iv.setOnClickListener(this);
		complete_professionalcard_iv.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
		// 已上传过的证件直接显示
		if (!TextUtils.isEmpty(sharePref.getUserWorkCardImg())) {
			ImageLoader.getInstance().displayImage(sharePref.getUserWorkCardImg(), complete_work_card_iv);
		}
		if (!TextUtils.isEmpty(sharePref.getUserProfessionalImg())) {
			ImageLoader.getInstance().displayImage(sharePref.getUserProfessionalImg(), complete_professionalcard_iv);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.complete_work_card_iv:
				// The file name also identifies the document; onActivityResult compares it with
				// workcard.png to choose the upload.
				showSelectPic("workcard.png");
				break;
			case R.id.complete_professionalcard_iv:
				showSelectPic("professionalcard.png");
				break;
			case R.id.tv_commit:
				reqSubmitExamine();
				break;
		}
	}

	/**
	 * 拍照或相册选图，没有权限时先申请
	 */
	private void showSelectPic(String photoName) {
		mPhotoName = photoName;
		new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {
			@Override
			public void takePhoto(String name) {
				// Both permissions must be granted, otherwise a prompt is requested and no capture
				// starts. Because && short-circuits, storage is asked for only once the camera
				// permission is granted.
				if (askPermission(Manifest.permission.CAMERA) && askPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full image to this temp file instead of the result
					// intent, which is why the TAKE_PHOTO branch reads the file back.
					takePic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile(mPhotoName)));
					startActivityForResult(takePic, ShowPhotoUtil.TAKE_PHOTO);
				}
			}

			@Override
			public void selectCamerImg(String name) {
				if (askPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							ShowPhotoUtil.CAMERA_IMG);
				}
			}
		}, mPhotoName);
	}

	/**
	 * Returns true only if the permission is already granted. Otherwise it starts an asynchronous
	 * request and returns false, so the caller drops the current action.
	 */
	private boolean askPermission(String permission) {
		if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		requestPermissions(new String[]{permission}, REQUEST_CODE_ASK_PERMISSON);
		return false;
	}

	private File tempFile(String name) {
		// The name is appended directly to the temp directory path, with no separator added.
		return new File(FileSystemManager.getUserHeadPathTemp(mContext) + name);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The results chain as follows: a gallery pick or camera shot opens the crop activity, and
		// the crop result is saved and uploaded. A gallery pick is accepted whenever data is
		// present.
		if (requestCode == ShowPhotoUtil.CAMERA_IMG && data != null) {
			startPhotoZoom(data.getData());
		} else if (requestCode == ShowPhotoUtil.TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
			// A camera result carries no data when EXTRA_OUTPUT is set, so the image is read from
			// the temp file named by mPhotoName.
			startPhotoZoom(Uri.fromFile(tempFile(mPhotoName)));
		} else if (requestCode == ShowPhotoUtil.ZOOM_PHOTO && data != null && data.getExtras() != null) {
			// The crop returns a small bitmap in the data extra because return-data is set. A
			// missing bitmap ends handling with nothing uploaded.
			Bitmap bitmap = data.getExtras().getParcelable("data");
			if (bitmap == null) {
				return;
			}
			// The timestamp prefix gives each upload its own file, for example 12345workcard.png,
			// separate from the camera's workcard.png.
			File file = tempFile(System.currentTimeMillis() + mPhotoName);
			try {
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				// If the write fails, nothing is previewed or uploaded.
				return;
			}
			UploadFileHR uploadFileHR = new UploadFileHR(new UploadRRes(), mContext);
			// Any name other than workcard.png is treated as the professional certificate.
			if (mPhotoName.equals("workcard.png")) {
				// The preview updates at once, but the URL used for submission is saved only when
				// the upload succeeds.
				complete_work_card_iv.setImageBitmap(bitmap);
				uploadFileHR.uploadWorkCard(mContext, tag, file);
			} else {
				complete_professionalcard_iv.setImageBitmap(bitmap);
				uploadFileHR.uploadProfessionalCertificate(mContext, tag, file);
			}
		}
	}

	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Asks the crop activity for a 320 by 240 image returned inline, which comes back as the
		// ZOOM_PHOTO result.
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 240);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, ShowPhotoUtil.ZOOM_PHOTO);
	}

	/**
	 * 两张证件都已上传才提交，连同第一步填写的资料
	 */
	private void reqSubmitExamine() {
		// Both URLs must already be saved by successful uploads; a visible preview alone does not
		// count.
		if (TextUtils.isEmpty(sharePref.getUserWorkCardImg()) || TextUtils.isEmpty(sharePref.getUserProfessionalImg())) {
			Toast.makeText(mContext, "请上传工作证和执业证书", Toast.LENGTH_SHORT).show();
			return;
		}
		SubmitExamineReqBean req = new SubmitExamineReqBean();
		// These values come from SharePref, not from anything entered on this screen.
		req.setToken(sharePref.getToken());
		req.setDoctorName(sharePref.getUserName());
		req.setPositionalTitleId(sharePref.getUserLeverId());
		req.setHospitalId(sharePref.getUserHospitalId());
		req.setDepartmentId(sharePref.getUserOfficeId());
		new PersonHR(new SubmitRRes(), mContext).reqSubmitExamine(mContext, tag, req);
	}

	/**
	 * Upload callbacks. A success saves the returned URL, so reqSubmitExamine and later view
	 * creation see it. Failures are ignored, which leaves any previously saved URL in place.
	 */
	class UploadRRes extends UploadFileInterface {
		@Override
		public void uploadWorkCardSuccess(UploadWorkCardResbean resbean) {
			super.uploadWorkCardSuccess(resbean);
			sharePref.saveUserWorkCardImg(resbean.getImageUrl());
		}

		@Override
		public void uploadProfessionalCertificateSuccess(UploadProfessionalCertificateResbean resbean) {
			super.uploadProfessionalCertificateSuccess(resbean);
			sharePref.saveUserProfessionalkCardImg(resbean.getImageUrl());
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}

	/**
	 * On success it posts step 1 to switch to the review screen; failures leave this screen
	 * unchanged.
	 */
	class SubmitRRes extends PersonInterface {
		@Override
		public void submitExamineSuccess(SubmitExamineResbean resbean) {
			super.submitExamineSuccess(resbean);
			// 进入审核中页面
			EventBus.getDefault().post(new ExpertCertificationInfoEvent(1, true));
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}
}
