/*
 * Shows and edits a doctor's profile: on start it requests the current user info, fills the name,
 * role, title, office, background, greeting and specialty checkboxes, and sends the edited values
 * back through PersonHR. SetSelectCompleteInfoEvent bus events update the role, title, office and
 * hospital ids, and for the first three also the shown text, so these ids are what a save sends. A
 * head photo is taken with the camera or picked from the gallery after permission checks, cropped
 * to a square, written to a temp file, shown and uploaded. TextWatchers and the specialty checkbox
 * listeners set isEdit, which makes leaving the screen ask whether to save first.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.HomePageInterface;
import com.org.bestcandy.candydoctor.ui.homepage.bean.UserInfo;
import com.org.bestcandy.candydoctor.ui.homepage.handrequest.HomepageHR;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetUserInfoReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoResbean;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.SaveBasicUserInfoReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.SaveBasicUserInfoResbean;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.activitys.ProvinceActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UploadFileHR;
import com.org.bestcandy.candydoctor.ui.register.response.UploadHeadimgResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;
import com.org.bestcandy.candydoctor.utils.ShowPhotoUtil;
import com.org.bestcandy.candydoctor.utils.view.FlowLayout;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.FileSystemManager;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑个人页面
 */
public class EditPersonInfoActivity extends BaseActivity {

	/**
	 * Used both as the request tag handed to the HTTP helpers and as the log tag.
	 */
	private static final String tag = EditPersonInfoActivity.class
			.getSimpleName();

	@ViewInject(R.id.flowlayout)
	private FlowLayout flowlayout;

	@ViewInject(R.id.interrogation_header_back_iv) // 返回
	private ImageView interrogation_header_back_iv;

	@ViewInject(R.id.interrogation_header_name_tv) // 标题名称
	private TextView interrogation_header_name_tv;

	@ViewInject(R.id.right_btn)
	private ImageView right_btn;

	@ViewInject(R.id.complete_headimg_info_layout)
	private RelativeLayout complete_headimg_info_layout;
	
	@ViewInject(R.id.completeinfo_user_name_et)
	EditText completeinfo_user_name_et;

	@ViewInject(R.id.completeinfo_user_role_et)
	private TextView completeinfo_user_role_et;

	@ViewInject(R.id.completeinfo_user_lever_et)
	TextView completeinfo_user_lever_et;

	@ViewInject(R.id.completeinfo_user_office_et)
	TextView completeinfo_user_office_et;

	@ViewInject(R.id.userPhotoImg)
	CircleImageView userPhotoImg;
	/**
	 * File name for the camera output; the cropped image is saved under this name with a
	 * millisecond prefix.
	 */
	String mPhotoName;

	@ViewInject(R.id.complet_medical_backgroud_et)
	private EditText complet_medical_backgroud_et;

	@ViewInject(R.id.complet_medical_doctor_words_et)
	private EditText complet_medical_doctor_words_et;

	/**
	 * Specialty ids currently checked; sent as the specialty array on save and must hold at least
	 * one id for a save to be sent.
	 */
	private List<String> selectList;

	UserInfo mUserInfo;
	String roleText;
	String leverText;
	String officeText;
	String nameText;

	/**
	 * Ids sent on save, first taken from the loaded profile and then replaced by selection events;
	 * hospitalId stays null if the profile has no hospital info and no event sets it.
	 */
	String roleId;
	String leverId;
	String hospitalId;
	String officeId;

	PersonHR personHR;

	/**
	 * Unsaved-change flag: when true, back navigation shows a save prompt instead of finishing at
	 * once.
	 */
	boolean isEdit = false;

	SharePref mSharePref;
	SharePref sharePref;

	/**
	 * Request codes shared by the permission requests and onRequestPermissionsResult to tell the
	 * camera path from the gallery path.
	 */
	private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO = 1001;
	private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Guards against a second registration, which EventBus rejects, if onCreate runs again on
		// the same instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_edit_personal_info_layout;
	}

	private void reqDoctorInfo() {// 请求个人信息
		GetUserInfoReqBean req = new GetUserInfoReqBean();
		// The stored login token identifies the user; the answer arrives in GetDoctorInfoRes.
		req.setToken(new SharePref(mContext).getToken());
		new HomepageHR(new GetDoctorInfoRes(), mContext).reqUserInfo(mContext,
				tag, req);
	}

	private void refreashUi(UserInfo userInfo) {//刷新个人信息
		// 头像url
		String headImg = mUserInfo.getPortrait();
		if (!TextUtils.isEmpty(headImg)) {
			ImageLoader.getInstance().displayImage(headImg, userPhotoImg);
		}
		completeinfo_user_name_et.setText(mUserInfo.getName());
		completeinfo_user_role_et.setText(mUserInfo.getRoleInfo().getName());
		completeinfo_user_lever_et.setText(mUserInfo.getPositionalTitleInfo()
				.getName());
		// Hospital info is optional: with a hospital name the office shows as "hospital -
		// department", for example "City Hospital - Cardiology", otherwise only the department
		// name.
		if (mUserInfo.getHospitalInfo() != null) {
			String hospitalName = mUserInfo.getHospitalInfo().getHospitalName();
			if (!TextUtils.isEmpty(hospitalName)) {
				completeinfo_user_office_et.setText(hospitalName
						+ " - "
						+ mUserInfo.getDepartmentInfo().getDepartmentName());
			} else {
				completeinfo_user_office_et.setText(mUserInfo
						.getDepartmentInfo().getDepartmentName());
			}
		} else {
			completeinfo_user_office_et.setText(mUserInfo.getDepartmentInfo()
					.getDepartmentName());
		}
		complet_medical_backgroud_et.setText(mUserInfo.getSynopsis()); // 医疗背景
		complet_medical_doctor_words_et.setText(mUserInfo
				.getWelcomeToLanguage());
		
		// Watchers are added after the fields are filled, so filling them does not count as an
		// edit.
		completeinfo_user_name_et.addTextChangedListener(mTextWatcher);
		completeinfo_user_role_et.addTextChangedListener(mTextWatcher);
		completeinfo_user_lever_et.addTextChangedListener(mTextWatcher);
		completeinfo_user_office_et.addTextChangedListener(mTextWatcher);
		
		complet_medical_backgroud_et.addTextChangedListener(mTextWatcher);
		complet_medical_doctor_words_et.addTextChangedListener(mTextWatcher);

		// Keeping the loaded ids means a save without changes resends the current role, title,
		// hospital and department.
		roleId = mUserInfo.getRoleInfo().getRoleId();
		leverId = mUserInfo.getPositionalTitleInfo().getPositionalTitleId();
		if (mUserInfo.getHospitalInfo() != null) {
			hospitalId = mUserInfo.getHospitalInfo().getHospitalId();
		}
		officeId = mUserInfo.getDepartmentInfo().getDepartmentId();
		int length = mUserInfo.getSpecialtyList().size();
		// selectList is rebuilt from the entries the server marks as selected, one id per selected
		// specialty.
		selectList.clear();
		for (int i = 0; i < length; i++) {
			// Each specialty becomes a check box styled as a tag: 30dp high, 10dp side margins,
			// 15dp side padding, 16sp text and selector drawables for checked colors.
			int ranHeight = dip2px(mContext, 30);
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ranHeight);
			lp.setMargins(dip2px(mContext, 10), 0, dip2px(mContext, 10), 0);
			CheckBox cb = new CheckBox(mContext);
			cb.setButtonDrawable(null);
			cb.setPadding(dip2px(mContext, 15), 0, dip2px(mContext, 15), 0);
			ColorStateList csl=getResources().getColorStateList(R.drawable.specialtiy_textcolor_selector);
			cb.setTextColor(csl);
			cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			cb.setText(mUserInfo.getSpecialtyList().get(i).getName());
			cb.setGravity(Gravity.CENTER_VERTICAL);
			cb.setBackgroundResource(R.drawable.specialtiy_bg_selector);
			// The listener is set before setChecked, so checking a selected entry fires it; since
			// the bean already matches, isEdit stays false, and the contains test keeps the id
			// from being added twice.
			cb.setOnCheckedChangeListener(new CheckBoxCheckListener(i,
					mUserInfo.getSpecialtyList().get(i)));
			if (mUserInfo.getSpecialtyList().get(i).isSeleted()) {
				selectList
						.add(mUserInfo.getSpecialtyList().get(i).getSpecialtyId());
			}
			cb.setChecked(mUserInfo.getSpecialtyList().get(i).isSeleted());
			flowlayout.addView(cb, lp);
		}

	}

	@Override
	protected void initCommonView() {
		mSharePref = new SharePref(mContext);
		personHR = new PersonHR(new SaveRRes(), mContext);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setImageResource(R.drawable.ic_done_white_24dp);

		// Must exist before refreashUi runs, because that method clears and fills it.
		selectList = new ArrayList<String>();

		reqDoctorInfo();

		interrogation_header_name_tv.setText("填写资料");
		interrogation_header_back_iv.setOnClickListener(this);

		complete_headimg_info_layout.setOnClickListener(this);
		completeinfo_user_role_et.setOnClickListener(this);
		completeinfo_user_office_et.setOnClickListener(this);
		completeinfo_user_lever_et.setOnClickListener(this);
		right_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.complete_headimg_info_layout:
			// Default name handed to the photo dialog; each dialog callback replaces it with the
			// name it passes in.
			mPhotoName = "userhead.png";
			new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {

				@Override
				public void takePhoto(String name) {
					// The capture is written to external storage, so without mounted media no
					// permission check or camera start happens.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						mPhotoName = name;
						try {
								excuteCheckPermission();
						} catch (ActivityNotFoundException e) {
							Toast.makeText(mContext, "没有找到储存目录",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "没有储存卡", Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void selectCamerImg(String name) {
					mPhotoName=name;
					excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
				}
			}, mPhotoName);
			break;
		// Role and title share one picker screen; select_type 1 opens it for roles and 2 for
		// titles.
		case R.id.completeinfo_user_role_et:
			intent = new Intent(mContext, RoleSelectListActivity.class);
			intent.putExtra("select_type", 1);
			startActivity(intent);
			break;
		case R.id.completeinfo_user_lever_et:
			intent = new Intent(mContext, RoleSelectListActivity.class);
			intent.putExtra("select_type", 2);
			startActivity(intent);
			break;
		case R.id.completeinfo_user_office_et:
			intent = new Intent(mContext, ProvinceActivity.class);
			// The province picker starts the office selection; code 20 is used only here.
			startActivityForResult(intent, 20);
			break;

		case R.id.interrogation_header_back_iv:
			showFinishActivity();
			break;
		case R.id.right_btn:
			// A name of 2 to 8 characters passes, for example a 2-letter name is accepted and a
			// 9-letter one is rejected; an empty name passes this check but is refused by
			// reqSaveUserBasicInfo.
			String inputNmae=completeinfo_user_name_et.getText().toString();
			if (!TextUtils.isEmpty(inputNmae)) {
				if (inputNmae.length() < 2) {
					Toast.makeText(mContext, "名称过短，请重新输入", Toast.LENGTH_SHORT).show();
					return;
				}else if (inputNmae.length() > 8) {
					Toast.makeText(mContext, "名称过长，请重新输入", Toast.LENGTH_SHORT).show();
				
					return;
				}
			}
			
			reqSaveUserBasicInfo();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the bus stops delivering events to a
		// destroyed screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Snapshots the shown texts so the emptiness checks and the request use the same values.
	 */
	private void getInputText() {
		roleText = completeinfo_user_role_et.getText().toString();
		leverText = completeinfo_user_lever_et.getText().toString();
		officeText = completeinfo_user_office_et.getText().toString();
		nameText=completeinfo_user_name_et.getText().toString();
	}

	private void reqSaveUserBasicInfo() {//保存基础信息
		getInputText();
		// Role, title, office, name and greeting must be non-empty and at least one specialty
		// checked; the background text may be empty.
		if (!TextUtils.isEmpty(roleText) && !TextUtils.isEmpty(leverText)
				&& !TextUtils.isEmpty(officeText) && !TextUtils.isEmpty(nameText)
				&& !TextUtils.isEmpty(complet_medical_doctor_words_et.getText()
						.toString()) && !selectList.isEmpty()) {
			// The progress dialog is closed by SaveRRes on success and on both failure paths.
			showProgressDialog();
			SaveBasicUserInfoReqBean req = new SaveBasicUserInfoReqBean();
			req.setToken(new SharePref(mContext).getToken());
			req.setDepartmentId(officeId);
			req.setDoctorName(nameText);
			req.setHospitalId(hospitalId); // 医院ID
			req.setPositionalTitleId(leverId);
			req.setRoleId(roleId);
			req.setSynopsis(complet_medical_backgroud_et.getText().toString());
			req.setWelcomeToLanguage(complet_medical_doctor_words_et.getText()
					.toString()); // 医生寄语
			String[] selectArray = selectList
					.toArray(new String[selectList.size()]);
			req.setSpecialtys(selectArray);
			personHR.reqSaveBasicUserInfo(mContext, tag, req);
		} else {
			showTextToast(mContext, "请完善基础信息");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 10 is the gallery pick; a null result means nothing was picked, otherwise the
		// picked image goes to cropping.
		if (requestCode == 10) {
			if (data == null) {
				return;
			}
			startPhotoZoom(data.getData());
		}
		// Code 11 is the camera capture; the image is read from the file excuteTakePhoto passed as
		// output, so mPhotoName must be unchanged since then.
		if (requestCode == 11) {
			if (resultCode != RESULT_OK) {
				return;
			}
			String photoName = mPhotoName;
			File picture = new File(FileSystemManager.getUserHeadPathTemp(mContext)
					+ photoName);
			startPhotoZoom(Uri.fromFile(picture));
		}

		// Code 12 is the crop result; with a timestamp of 12345 the file becomes
		// "12345userhead.png", so each crop gets its own temp file.
		if (requestCode == 12) {
			String photoName = System.currentTimeMillis() + mPhotoName;
			if (data != null) {
				Bundle extras = data.getExtras();
				// The cropped bitmap is expected under the "data" extra because the crop intent
				// asks for return-data; without it nothing is saved or uploaded.
				if (extras == null) {
					return;
				}
				if (extras.getParcelable("data") == null) {
					return;
				}
				Bitmap bitmap = extras.getParcelable("data");
				saveMyBitmap(FileSystemManager.getUserHeadPathTemp(mContext)
						+ photoName, bitmap);
				// The new picture is shown before the upload ends; RRes.onFail puts the previous
				// picture back.
				userPhotoImg.setImageBitmap(bitmap);
				new UploadFileHR(new RRes(), mContext)
						.uploadheadimg(
								mContext,tag,
								new File(FileSystemManager.getUserHeadPathTemp(mContext)
										+ photoName));
			}
		}
	}

	/**
	 * 截取
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Crop request fixed to a 1:1 ratio and a 180 by 180 pixel output, returned inline as a
		// bitmap to request code 12.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 12);

	}

	/**
	 * Writes the bitmap as PNG at quality 100; open and write errors are only logged, and the
	 * caller still displays and uploads.
	 */
	public void saveMyBitmap(String pathName, Bitmap b) {
		File file = null;
		try {
			file = new File(pathName);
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
	 * Save callbacks: success closes the progress dialog and leaves the screen, both failure kinds
	 * only close the dialog so the user can retry.
	 */
	class SaveRRes extends PersonInterface {

		@Override
		public void saveBasicUserInfoSuccess(SaveBasicUserInfoResbean resbean) {
			super.saveBasicUserInfoSuccess(resbean);
			closeProgressDialog();
			finish();
		}

		@Override
		public void onFail(String errorMessage) {
			closeProgressDialog();
			
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			closeProgressDialog();
			
		}

	}

	/**
	 * Applies a picked value: code 1 sets role text and id, 2 title, 3 department, and 4 only the
	 * hospital id, with no text change.
	 */
	@Subscribe
	public void onEventMainThread(SetSelectCompleteInfoEvent event) {
		int operateCoce = event.getmOperateCoce();
		switch (operateCoce) {
		case 1:
			completeinfo_user_role_et.setText(event.getmName());
			roleId = event.getmId();
			break;
		case 2:
			completeinfo_user_lever_et.setText(event.getmName());
			leverId = event.getmId();
			break;
		case 3:
			completeinfo_user_office_et.setText(event.getmName());
			officeId = event.getmId();
			break;
		case 4:
			hospitalId = event.getmId();
			break;
		}
	}

	/**
	 * Keeps each specialty bean and selectList in step with its check box, and marks the form
	 * edited when a box differs from the bean.
	 */
	class CheckBoxCheckListener implements CompoundButton.OnCheckedChangeListener {

		int mIndex;
		UserInfo.SpecialtyList mSpecialtyBean;

		public CheckBoxCheckListener(int index,
				UserInfo.SpecialtyList specialtyList) {// 0次坐标 1专长对象
			mIndex = index;
			mSpecialtyBean = specialtyList;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {// 选择时
			buttonView.setChecked(isChecked);
			// Compared before the bean is updated; after the update the bean holds the new state.
			if (mSpecialtyBean.isSeleted() != isChecked) {
				isEdit = true;
			}
			mSpecialtyBean.setSeleted(isChecked);
			if (isChecked) {// 如果选中则进行存储记录
				// The contains tests keep selectList free of duplicates and avoid removing an
				// absent id.
				if (!selectList.contains(mSpecialtyBean.getSpecialtyId())) {
					selectList.add(mSpecialtyBean.getSpecialtyId());
				}
			} else {
				if (selectList.contains(mSpecialtyBean.getSpecialtyId())) {
					selectList.remove(mSpecialtyBean.getSpecialtyId());
				}
			}
		}

	}

	class GetDoctorInfoRes extends HomePageInterface {
		@Override
		public void getUserInfoSuccess(GetUserInfoResbean resbean) {
			super.getUserInfoSuccess(resbean);
			// With no user info the form stays empty and no watchers or specialty boxes are added.
			if (resbean.getUserInfo() == null) {// 为空则不处理
				return;
			}
			mUserInfo = resbean.getUserInfo();
			refreashUi(mUserInfo);
		}

		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

	}

	class RRes extends UploadFileInterface {

		@Override
		public void uploadHeadImgSuccess(UploadHeadimgResbean resbean) {
			super.uploadHeadImgSuccess(resbean);
			CLog.e(tag, "imgurl is : " + resbean.getImageUrl());
		}

		@Override
		public void onFail(String errorMessage) {
			// Restores the previous portrait URL if there is one, otherwise the default head
			// drawable.
			if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPortrait())) {
				ImageLoader.getInstance().displayImage(mUserInfo.getPortrait(), userPhotoImg);
			} else {
				userPhotoImg.setImageResource(R.drawable.user_defaultxhdpi);
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

	}

	/**
	 * Marks the form edited when any text field differs from the loaded profile; it reads
	 * mUserInfo, which is set before the watcher is attached.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The checks form an else-if chain, so only the first differing field is examined, and
			// isEdit is only ever set to true here.
			if (!completeinfo_user_name_et.getText().toString().equals(mUserInfo.getName())) {
				isEdit = true;
			}else if (!completeinfo_user_role_et.getText().toString()
					.equals(mUserInfo.getRoleInfo().getName())) {
				isEdit = true;
			} else if (!completeinfo_user_lever_et.getText().toString()
					.equals(mUserInfo.getPositionalTitleInfo().getName())) {
				isEdit = true;
			} else if (!completeinfo_user_office_et.getText().toString()
					.equals(mUserInfo.getDepartmentInfo().getDepartmentName())) {
				isEdit = true;
			} else if (!complet_medical_backgroud_et.getText().toString()
					.equals(mUserInfo.getSynopsis())) {
				isEdit = true;
			} else if (!complet_medical_doctor_words_et.getText().toString()
					.equals(mUserInfo.getWelcomeToLanguage())) {
				isEdit = true;
			} else if (mUserInfo.getSpecialtyList() != null
					&& selectList.size() != mUserInfo.getSpecialtyList().size()) {
				isEdit = true;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through the same save prompt as the header back
		// button, so the system does not finish the screen directly.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showFinishActivity();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void showFinishActivity() {
		// Without edits the screen closes at once; with edits the right button validates the name
		// and saves, and the left button leaves without saving.
		if (isEdit) {
			DialogUtil.showCommonDialog(mContext, new DialogCallBack() {

				@Override
				public void doRightBtn() {
					String inputNmae=completeinfo_user_name_et.getText().toString();
					if (!TextUtils.isEmpty(inputNmae)) {
						if (inputNmae.length() < 2) {
							Toast.makeText(mContext, "名称过短，请重新输入", Toast.LENGTH_SHORT).show();
							return;
						}else if (inputNmae.length() > 8) {
							Toast.makeText(mContext, "名称过长，请重新输入", Toast.LENGTH_SHORT).show();
						
							return;
						}
					}
					// On success SaveRRes finishes the screen; on failure the dialog is gone and
					// the user stays here.
					reqSaveUserBasicInfo();
				}

				@Override
				public void doLeftBtn() {
					finish();
				}
			}, "提示", "有信息变更，是否保存?", "取消", "确定", true).show();
		} else {
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : "+requestCode);
		// Camera permission granted on the take-photo path continues to the storage check with the
		// same code; if storage must be asked for, its grant returns here again and then reaches
		// excuteTakePhoto.
		if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
				 	excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
			} else {
				showMessage("权限授权失败，请检查设置里的权限管理",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
			}
		}else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
			// Storage granted on the gallery path opens the picker directly, with results read at
			// request code 10.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
				Intent pickImage = new Intent("android.intent.action.PICK",
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pickImage, 10);
			} else {
				showMessage("权限授权失败，请检查设置里的权限管理",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
			}
		}else {
			// Codes other than the two photo codes are handed to PermissionsManager.
			PermissionsManager.getInstance().notifyPermissionsChange(
					permissions, grantResults);
		}
	}

	private void excuteCheckPermission() {
		CLog.e(tag, "permission excuteCheckPermission");
		// First step of the camera path: camera permission; storage permission is checked only
		// after it is granted.
		if ((ActivityCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
			showMessage("请授权该用户拍照权限", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActivityCompat.requestPermissions(
							EditPersonInfoActivity.this,
							new String[] { Manifest.permission.CAMERA },
							REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
				}
			});

		} else { 
			excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
		}
	}

	private void excuteCheckStoreagePermission(final int requestCode) {
		CLog.e(tag, "permission excuteCheckStoreagePermission");
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// When the system would not show a rationale, a dialog explains the request first and
			// asks on confirmation; otherwise the request is made at once.
			if (!ActivityCompat
					.shouldShowRequestPermissionRationale(
							this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showMessage("请授权该用户读写权限", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat
								.requestPermissions(
										EditPersonInfoActivity.this,
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										requestCode);
					}
				});
			} else {
				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								requestCode);
			}
		} else {
			// With storage already granted the same request code picks the action: gallery pick
			// for the select code, camera capture for the take-photo code.
			if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
				Intent pickImage = new Intent("android.intent.action.PICK",
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pickImage, 10);
			}else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
				excuteTakePhoto();
			}
		}
	}

	private void showMessage(String message,
			DialogInterface.OnClickListener okListener) {
		// Single-button dialog; the permission flows put their next step in okListener.
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("确定", okListener).create().show();
	}

	private void excuteTakePhoto() {
		File flie = new File(
				FileSystemManager.getUserHeadPathTemp(mContext) + mPhotoName);
		Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to the temp file instead of returning it, and
		// onActivityResult code 11 reads that file back.
		takePic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(flie));
		startActivityForResult(takePic, 11);
	}
}
