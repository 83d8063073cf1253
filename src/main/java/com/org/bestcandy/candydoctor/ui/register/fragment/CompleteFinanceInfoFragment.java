/*
 * Collects the bank and identity details for this step along with one cropped ID-card photo,
 * storing the text fields in SharePref and uploading the photo. Tapping the bank field opens
 * RoleSelectListActivity with select_type 3, and a SetSelectCompleteInfoEvent with operate code 5
 * later fills the field and saves all values. The ID-card photo is taken or picked without any
 * permission check, cropped at 2:1, then saved, shown and uploaded, and RRes stores the returned
 * URL. Commit saves the fields and posts CompleteInfoEvent(3, false, true), while skip posts the
 * same event without saving.
 */
package com.org.bestcandy.candydoctor.ui.register.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.candydoctor.ui.register.event.CompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UploadFileHR;
import com.org.bestcandy.candydoctor.ui.register.response.UploadIdCardResbean;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.FileSystemManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompleteFinanceInfoFragment extends BaseFragment implements View.OnClickListener {

	private static final String tag = CompleteFinanceInfoFragment.class.getSimpleName();

	@ViewInject(R.id.ignore_and_jump_to_next_step_tv)
	TextView ignore_and_jump_to_next_step_tv;

	@ViewInject(R.id.complete_info_commit_tv)
	TextView complete_info_commit_tv;

	/**
	 * Works as a button: a tap opens the bank list, and onEventMainThread sets its text.
	 */
	@ViewInject(R.id.completeinfo_user_bank_name_et)
	TextView completeinfo_user_bank_name_et;

	@ViewInject(R.id.completeinfo_user_bank_account_et)
	EditText completeinfo_user_bank_account_et;

	@ViewInject(R.id.completeinfo_user_idCard_et)
	EditText completeinfo_user_idCard_et;

	@ViewInject(R.id.completeinfo_user_cardholderName_et)
	EditText completeinfo_user_cardholderName_et;

	/**
	 * 身份证照片
	 */
	@ViewInject(R.id.idcard_imageview)
	ImageView idcard_imageview;

	@ViewInject(R.id.select_idcard_img_layout)
	RelativeLayout select_idcard_img_layout;

	private Context mContext;

	private View rootView;

	/**
	 * Starts null, becomes idcradimg.png on tap, then takes whatever name the photo dialog passes
	 * back.
	 */
	String mPhotoName;

	/**
	 * Created in onViewCreated, so saveValue and RRes both need the view to have been created
	 * first.
	 */
	SharePref sharePref;

	/**
	 * Set only by the bank selection event, so openingBankId and openingName stay null until a
	 * bank is picked.
	 */
	String openingBankId;

	String openingName;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		sharePref = new SharePref(mContext);

		complete_info_commit_tv.setOnClickListener(this);

		completeinfo_user_bank_name_et.setOnClickListener(this);
		select_idcard_img_layout.setOnClickListener(this);

		ignore_and_jump_to_next_step_tv.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_complete_finance_info, null);
		}
		ViewUtils.inject(this, rootView);
		mContext = getActivity();

		// The guard matters because onCreateView can run again for the same fragment, and EventBus
		// throws if one subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Unregisters once per fragment instance, matching the single guarded registration.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ignore_and_jump_to_next_step_tv:
			EventBus.getDefault().post(new CompleteInfoEvent(3, false, true));
			break;
		case R.id.select_idcard_img_layout:
			mPhotoName = "idcradimg.png";
			new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {

				@Override
				public void takePhoto(String photoName) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						mPhotoName = photoName;
						try {
							// 启动照相的Activity
							File flie = new File(FileSystemManager.getUserHeadPathTemp(mContext) + photoName);
							Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							takePic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(flie));
							startActivityForResult(takePic, 11);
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
					Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 选取图片
					startActivityForResult(pickImage, 10);
				}
			}, mPhotoName);
			break;
		// Started without a request code, so nothing comes back through onActivityResult, and the
		// field is filled only by onEventMainThread.
		case R.id.completeinfo_user_bank_name_et:
			Intent intent = new Intent(mContext, RoleSelectListActivity.class);
			intent.putExtra("select_type", 3);
			startActivity(intent);
			break;
		// Values are written before the event is posted, so they are already stored when it goes
		// out.
		case R.id.complete_info_commit_tv:
			saveValue();
			EventBus.getDefault().post(new CompleteInfoEvent(3, false, true));
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			// 是拿本地图片的数据
			if (data == null)
				return;
			startPhotoZoom(data.getData());
		}
		// 相机拍照以后得到的图片会拿到这里做裁剪操作
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			String photoName = mPhotoName;
			File picture = new File(FileSystemManager.getUserHeadPathTemp(mContext) + photoName);
			startPhotoZoom(Uri.fromFile(picture));
		}
		// 立即显示调用系统的裁剪以后的图片，选择完成立即显示
		if (requestCode == 12) {
			// Gives a name such as 12345idcradimg.png, so successive crops do not overwrite each
			// other in the temp folder.
			String photoName = System.currentTimeMillis() + mPhotoName;
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras == null)
					return;
				if (extras.getParcelable("data") == null)
					return;
				Bitmap bitmap = extras.getParcelable("data");// 拿到裁剪好的图片的数据
				// 保存图片到SDcard
				saveMyBitmap(FileSystemManager.getUserHeadPathTemp(mContext) + photoName, bitmap);

				// Every crop result here goes to the one ID-card image, whatever mPhotoName holds.
				idcard_imageview.setImageBitmap(bitmap);

				/**
				 * 上传身份证照片
				 */
				new UploadFileHR(new RRes(), mContext).uploadIdCard(mContext, tag, new File(
						FileSystemManager.getUserHeadPathTemp(mContext) + photoName));
			}
		}
	}

	/**
	 * A successful upload stores the returned URL through saveUserIdCardImg. Failures are ignored.
	 */
	class RRes extends UploadFileInterface {

		@Override
		public void uploadIdCardSuccess(UploadIdCardResbean resbean) {
			super.uploadIdCardSuccess(resbean);
			CLog.e(tag, "imgurl is : " + resbean.getImageUrl());
			sharePref.saveUserIdCardImg(resbean.getImageUrl());
		}

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {

		}
	}

	/**
	 * 选择银行的回调
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(SetSelectCompleteInfoEvent event) {
		// Only operate code 5 is handled, and other codes are ignored; @Subscribe uses the default
		// POSTING mode, so this runs on the posting thread, and the view update needs the event
		// posted from the main thread.
		int operateCode = event.getmOperateCoce();
		if (5 == operateCode) {

			completeinfo_user_bank_name_et.setText(event.getmName());

			openingBankId = event.getmId();
			openingName = event.getmName();

			// saveValue also stores the account, ID number and holder name as currently typed.
			// Those fields are saved again when commit is tapped.
			saveValue();
		}
	}

	// 剪切图片的方法
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP"); // 剪裁图片的动作
		intent.setDataAndType(uri, "image/*"); // 设置剪切的文件的Uri和类型
		intent.putExtra("crop", "true"); // 允许裁剪
		// Requests a 2:1 crop scaled to 400 by 200 and returned inline as the data extra under
		// request 12.
		intent.putExtra("aspectX", 2); // 裁剪框的X方向的比例
		intent.putExtra("aspectY", 1); // 裁剪框的Y方向的比例
		intent.putExtra("outputX", 400); // 裁剪的图片到底要显示多大
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true); // 裁剪完后是否将Bitmap返回
		startActivityForResult(intent, 12);
	}

	/**
	 * Compresses as JPEG at quality 100 whatever the extension in pathName, and any failure is
	 * only printed.
	 */
	public void saveMyBitmap(String pathName, Bitmap b) {
		try {
			File file = new File(pathName);
			FileOutputStream fOut = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes all five values on every call, reading the text fields as they stand at that moment;
	 * the bank name and id are passed as null if no bank has been chosen.
	 */
	private void saveValue() {
		sharePref.saveUserOpeningBank(openingName);
		sharePref.saveUserOpeningBankId(openingBankId);
		sharePref.saveUserOpeningBankAccount(completeinfo_user_bank_account_et.getText().toString());
		sharePref.saveUserIdCard(completeinfo_user_idCard_et.getText().toString());
		sharePref.saveUserCardHolderName(completeinfo_user_cardholderName_et.getText().toString());
	}
}
