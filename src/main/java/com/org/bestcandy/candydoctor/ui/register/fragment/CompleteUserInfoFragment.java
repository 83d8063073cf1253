/*
 * Collects a doctor's registration profile (name, role, title, office and a head image) and
 * persists it for the next registration step. Role and title are picked in RoleSelectListActivity
 * and come back as a SetSelectCompleteInfoEvent on EventBus, which fills the matching text view
 * and id field. The head image goes through permission checks, then the camera (request 11) or
 * gallery (request 10), then a crop (request 12), after which it is saved, shown and uploaded,
 * with the returned URL stored in SharePref. Each change re-runs verifyOperation, which enables
 * the next-step button only when every field is valid. Next step copies the fields into SharePref
 * and posts a CompleteInfoEvent.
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
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.activitys.ProvinceActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.candydoctor.ui.register.event.CompleteInfoEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompleteUserInfoFragment extends BaseFragment implements View.OnClickListener {

   /**
    * Used as the log tag and as the tag passed with the head image upload request.
    */
   private static final String tag = CompleteUserInfoFragment.class.getSimpleName();
    /**
     * Assigned from getActivity() in onCreateView and used for SharePref, toasts, dialogs,
     * permission checks and file paths.
     */
    private Context mContext;

    /**
     * Built in onViewCreated, so it is null until the view exists; holds the saved head image URL
     * and the profile values written by saveInputText.
     */
    SharePref sharePref;
    /**
     * The id fields are set only by the SetSelectCompleteInfoEvent handler and are written to
     * SharePref unchanged by saveInputText.
     */
    String roleId;
    String officeId;
    String leverId;
    String hospitalId;
    String headImgUrl;
    /**
     * The text fields are snapshots of the views, refreshed by getInputText before each check and
     * before saving.
     */
    String roleText;
    String leverText;
    String officeText;
    String nameText;
    @ViewInject(R.id.complete_headimg_info_layout)
    private RelativeLayout complete_headimg_info_layout;
    @ViewInject(R.id.completeinfo_user_name_et)
    EditText completeinfo_user_name_et;
    @ViewInject(R.id.completeinfo_user_role_et)
    private TextView completeinfo_user_role_et;
    @ViewInject(R.id.complete_info_next_step_tv)
    TextView complete_info_next_step_tv;
    @ViewInject(R.id.completeinfo_user_office_et)
    TextView completeinfo_user_office_et;
    @ViewInject(R.id.completeinfo_user_lever_et)
    TextView completeinfo_user_lever_et;
    @ViewInject(R.id.userPhotoImg)
    CircleImageView userPhotoImg;

    /**
     * File name of the head photo inside the user head temp directory. The camera writes to it,
     * and each cropped copy uses it as a suffix.
     */
    String mPhotoName;

    /**
     * Cached so that a re-created view reuses the layout inflated the first time.
     */
    private View rootView;

    /**
     * Caps the name at 8 characters and re-evaluates the next-step button after every edit.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the name is too long, the character just before the cursor is removed. For
            // example, typing a ninth character leaves the cursor at 9, so range 8..9 is deleted
            // and the cursor moves back to 8.
            editStart = completeinfo_user_name_et.getSelectionStart();
            editEnd = completeinfo_user_name_et.getSelectionEnd();
            if (temp.length() > 8) {
                Toast.makeText(mContext, "名称过长，请重新输入", Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                // Re-applies the trimmed text and restores the cursor to where the rejected
                // character was.
                completeinfo_user_name_et.setText(s);
                completeinfo_user_name_et.setSelection(tempSelection);
            }
            // Runs on every edit, not only on overflow, so the button follows the name as it is
            // typed.
            verifyOperation();
        }
    };



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SharePref needs mContext, which onCreateView has already set, because Android calls it
        // before onViewCreated.
        sharePref = new SharePref(mContext);
        initListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates. Injection still runs each time to bind the annotated
        // fields to the cached rootView.
        if (rootView==null) {
            rootView = inflater.inflate(R.layout.activity_complete_base_info, null);
        }
        ViewUtils.inject(this, rootView);
        mContext=getActivity();
        // The guard prevents a second registration when the view is re-created. Registration lasts
        // until onDestroy, not onDestroyView.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    private void initListeners() {
        complete_info_next_step_tv.setOnClickListener(this);
        complete_headimg_info_layout.setOnClickListener(this);
        completeinfo_user_role_et.setOnClickListener(this);
        completeinfo_user_office_et.setOnClickListener(this);
        completeinfo_user_lever_et.setOnClickListener(this);
        completeinfo_user_name_et.addTextChangedListener(mTextWatcher);

        // Losing focus with a one-character name only shows a warning; verifyOperation is what
        // keeps the button disabled for that length.
        completeinfo_user_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String temp = completeinfo_user_name_et.getText().toString();
                    if (!TextUtils.isEmpty(temp)) {
                        if (temp.length() < 2) {
                            Toast.makeText(mContext, "名称过短，请重新输入", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_headimg_info_layout: // 上传头像
                // Reset before each dialog; the dialog callbacks then replace it with the name
                // they receive.
                mPhotoName = "userhead.png";
                new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {

                    @Override
                    public void takePhoto(String photoName) {
                        // Taking a photo needs mounted external storage. The flow checks camera
                        // permission first, then storage with code 1001, and only then launches
                        // the camera.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            mPhotoName = photoName;
                            try {
                                excuteCheckPermission();
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(mContext, "没有找到储存目录", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(mContext, "没有储存卡", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void selectCamerImg(String photoName) {
                        mPhotoName = photoName;
                        // Choosing from the gallery needs only storage permission; code 1002 makes
                        // the storage check open the gallery once granted.
                        excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);

                    }
                }, mPhotoName);

                break;
            case R.id.completeinfo_user_role_et: //选择身份
                // Role and title share RoleSelectListActivity and differ only in select_type (1 or
                // 2). The choice arrives through the event handler, not onActivityResult.
                Intent intent = new Intent(mContext, RoleSelectListActivity.class);
                intent.putExtra("select_type", 1);
                startActivity(intent);
                break;
            case R.id.completeinfo_user_lever_et: // 选择职称
                Intent intent2 = new Intent(mContext, RoleSelectListActivity.class);
                intent2.putExtra("select_type", 2);
                startActivity(intent2);
                break;
            case R.id.completeinfo_user_office_et: // 选择科室

                // onActivityResult has no branch for request code 20; the chosen office is applied
                // by the event handler's case 3.
                Intent intents = new Intent(mContext, ProvinceActivity.class);
                startActivityForResult(intents, 20);
                break;
            case R.id.complete_info_next_step_tv: // 下一步
                // The button is enabled only after verifyOperation passes, so the saved values
                // have already met its checks.
                getInputText();
                saveInputText();
                EventBus.getDefault().post(new CompleteInfoEvent(0, true));

                break;

            default:
                break;
        }
    }

    /**
     * The three request codes form a chain: 10 and 11 both feed startPhotoZoom, and 12 handles the
     * cropped result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果是直接从相册获取
        if (requestCode == 10) {
            // A cancelled gallery pick returns null data and ends here. resultCode is not checked
            // for this request.
            if (data == null) {
                return;
            }
            startPhotoZoom(data.getData());
        }

        // 如果是调用相机拍照时
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // The camera wrote to the EXTRA_OUTPUT file set in excuteTakePhoto, so the same path
            // is rebuilt from mPhotoName.
            String photoName = mPhotoName;
            File picture = new File(FileSystemManager.getUserHeadPathTemp(mContext) + photoName);
            startPhotoZoom(Uri.fromFile(picture));
        }

        // 取得裁剪后的图片
        if (requestCode == 12) {
            // A millisecond timestamp is prefixed so each crop is saved under a new name next to
            // the original photo.
            String s = System.currentTimeMillis() + mPhotoName;
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (extras.getParcelable("data") != null) {
                        // The crop request set return-data, so the bitmap arrives in the "data"
                        // extra. It is written to disk first so the upload can read that file.
                        Bitmap photo = extras.getParcelable("data");
                        saveMyBitmap(FileSystemManager.getUserHeadPathTemp(mContext) + s, photo);
                        userPhotoImg.setImageBitmap(photo);
                        //上传头像
                        UploadFileHR fileHR = new UploadFileHR(new RRes(), mContext);
                        fileHR.uploadheadimg(mContext, tag, new File(FileSystemManager.getUserHeadPathTemp(mContext) + s));

                    }
                }

            }
        }

    }

    /**
     * Upload callback: on success the URL goes into headImgUrl and SharePref and the button is
     * re-checked. Both failure callbacks leave the state unchanged.
     */
    class RRes extends UploadFileInterface {

        @Override
        public void uploadHeadImgSuccess(UploadHeadimgResbean resbean) {
            super.uploadHeadImgSuccess(resbean);
            CLog.e(tag, "imgurl is : " + resbean.getImageUrl());
            headImgUrl = resbean.getImageUrl();
            sharePref.saveHeadImage(resbean.getImageUrl());
            verifyOperation();
        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }


    public void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 180x180, returned inline because return-data is
        // true, and delivered to onActivityResult under request 12.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 12);
    }

    /**
     * Writes the bitmap as PNG at quality 100. Any file or IO error is only printed, so callers
     * get no signal when saving fails.
     */
    public void saveMyBitmap(String bitName, Bitmap mBitmap) {
        try {
            File f = new File(bitName);
            FileOutputStream fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(SetSelectCompleteInfoEvent event) {
        // Operate codes 1–3 each set the visible text, store the id and re-check the button, so
        // the button can enable as soon as the last required pick arrives.
        int operateCoce = event.getmOperateCoce();
        switch (operateCoce) {
            case 1://身份

                completeinfo_user_role_et.setText(event.getmName());
                roleId = event.getmId();
                verifyOperation();
                break;
            case 2: //职称
                completeinfo_user_lever_et.setText(event.getmName());
                leverId = event.getmId();
                verifyOperation();
                break;
            case 3://科室
                completeinfo_user_office_et.setText(event.getmName());
                officeId = event.getmId();
                verifyOperation();
                break;
            case 4: //医院
                // Code 4 only records the hospital id; it has no view and no effect on the button.
                hospitalId = event.getmId();
                break;
            default:
                break;

        }
    }



    /**
     * The button is enabled only when role, title and office are non-empty and the name is 2 to 8
     * characters long. For example, the name "A" disables it and "AB" enables it if all three
     * picks are set. headImgUrl is not part of the check.
     */
    private void verifyOperation() {
        getInputText();
        if (TextUtils.isEmpty(roleText)) {
            complete_info_next_step_tv.setEnabled(false);
            return;
        } else if (TextUtils.isEmpty(leverText)) {
            complete_info_next_step_tv.setEnabled(false);
            return;
        } else if (TextUtils.isEmpty(officeText)) {
            complete_info_next_step_tv.setEnabled(false);
            return;
        } else if (TextUtils.isEmpty(nameText))
        {
            complete_info_next_step_tv.setEnabled(false);
            return;
        } else if (nameText.length()<2 || nameText.length()>8)
        {
            complete_info_next_step_tv.setEnabled(false);
            return;
        } else {
            complete_info_next_step_tv.setEnabled(true);
        }
    }

    private void getInputText() {
        roleText = completeinfo_user_role_et.getText().toString();
        leverText = completeinfo_user_lever_et.getText().toString();
        officeText = completeinfo_user_office_et.getText().toString();
        nameText = completeinfo_user_name_et.getText().toString();
        // Also reloads headImgUrl from SharePref, so a URL saved by the upload callback replaces
        // the field's value here.
        headImgUrl = sharePref.getHeadImage();

    }
    private void saveInputText()
    {
        sharePref.saveUserLEVER(leverText);
        sharePref.saveUserRole(roleText);
        sharePref.saveUserOFFICE(officeText);
        sharePref.saveUserName(nameText);
        sharePref.saveUserRoleId(roleId);
        sharePref.saveUserOfficeId(officeId);
        sharePref.saveUserLeverId(leverId);
        sharePref.saveUserHospitalId(hospitalId);
    }

    /**
     * requestCode 申请权限的时候，传入的请求码
     * permissions 请求的权限
     * grantResults 返回的请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1001 belongs to the camera flow: a granted camera permission continues to the
        // storage check with the same code, and a denial shows a dialog whose button does nothing.
        // Other codes go to PermissionsManager, and a granted 1002 re-runs the storage check,
        // which then opens the gallery.
        CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : " + requestCode);
        if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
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
        } else {
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
            if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO
                    && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
            }
        }
    }

    /**
     * The code chosen for a request is passed back in the permission result, which tells the
     * storage check which flow to resume.
     */
    private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO = 1001;
    private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO = 1002;

    /**
     * 检查相机权限后调用系统相机拍照
     */
    private void excuteCheckPermission() {
        int cameraPermission;
        CLog.e(tag, "permission excuteCheckPermission");
        cameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        // Without camera permission, an explanation dialog appears first, and its OK button sends
        // the request with code 1001.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            showMessage("请授权该用户拍照权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
                }
            });
        } else {
            excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
        }

    }

    /**
     * Shared by both photo flows. requestCode travels through the permission request so that
     * onRequestPermissionsResult can resume the same flow, and once storage is granted it launches
     * the gallery (10) or the camera.
     */
    private void excuteCheckStoreagePermission(final int requestCode) {
        int storagePermission;
        CLog.e(tag, "permission excuteCheckStoreagePermission");
        storagePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            // The explanation dialog is shown only when the system reports that a rationale should
            // be shown; otherwise the request is made directly.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessage("请授权该用户读写权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    }
                });
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }

        } else {
           if (requestCode==REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
               // 从系统相册获取
               Intent mIntent = new Intent(Intent.ACTION_PICK,
                       android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
               startActivityForResult(mIntent, 10);
           }else if (requestCode==REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO)
            {
                excuteTakePhoto();
            }
        }
    }

    /**
     * Shows a one-button dialog; the given listener runs when OK is pressed.
     */
    private void showMessage(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .create()
                .show();
    }

    /**
     * 调用系统相机拍照
     */
    private void excuteTakePhoto()
    {
        // The full-size photo is written to the head temp directory under mPhotoName, and request
        // 11 rebuilds that same path in onActivityResult.
        File flie = new File(FileSystemManager.getUserHeadPathTemp(mContext)+ mPhotoName);
        Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(flie));
        startActivityForResult(takePic, 11);
    }
}
