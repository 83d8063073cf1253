/*
 * Lets a user edit the bank details and ID-card photo kept for their profile, then save them to
 * the server and to local SharePref storage. The fields are filled in first from the "userInfo"
 * intent extra and then from SharePref, and the bank is chosen in RoleSelectListActivity, whose
 * pick comes back through an EventBus event. The ID-card photo runs through a chain of steps:
 * photo dialog, camera and storage permission checks, camera or gallery (request 11 or 10), the
 * crop screen (request 12), a local save, and an upload whose returned URL goes into SharePref.
 * Saving checks that five values are present, sends them with PersonHR, and on success stores them
 * in SharePref and closes the screen.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.org.bestcandy.candydoctor.ui.homepage.bean.UserInfo;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.SaveUserBankInfoReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.SaveUserBankInfoResbean;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UploadFileHR;
import com.org.bestcandy.candydoctor.ui.register.response.UploadHeadimgResbean;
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

/**
 * 修改个人资料银行信息界面
 *
 */
public class EditPersonBankInfoActivity extends BaseActivity {
    private static final String tag = EditPersonBankInfoActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;

    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;

    @ViewInject(R.id.right_btn)
    private ImageView right_btn;

    @ViewInject(R.id.completeinfo_user_bank_name_et)
    TextView completeinfo_user_bank_name_et;

    @ViewInject(R.id.completeinfo_user_bank_account_et)
    EditText completeinfo_user_bank_account_et; // 银行账户

    @ViewInject(R.id.completeinfo_user_idCard_et) // 身份证号
            EditText completeinfo_user_idCard_et;

    @ViewInject(R.id.completeinfo_user_cardholderName_et) // 持卡人
            EditText completeinfo_user_cardholderName_et;

    @ViewInject(R.id.idcard_imageview)
    ImageView idcard_imageview;

    @ViewInject(R.id.select_idcard_img_layout)
    RelativeLayout select_idcard_img_layout;


    /**
     * The selected bank's id and display name. They come from the intent, then SharePref, then any
     * later bank pick event, and both must be non-empty before saving.
     */
    String openingBankId;
    String openingName;

    SharePref mSharePref;

    UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a second register call from being made for this instance; onDestroy
        // unregisters, so bank pick events only arrive while the screen exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_personal_bank_info_layout;
    }

    @Override
    protected void initCommonView() {
        mSharePref = new SharePref(mContext);

        // The intent values are applied first, but the SharePref values just below are applied
        // after them in the same branch. They replace the bank name, account, ids and ID-card
        // image, so locally saved data is what the user sees.
        Intent intent = getIntent();
        if (intent != null) {
            mUserInfo = (UserInfo) intent.getSerializableExtra("userInfo");
            if (mUserInfo != null) {
                // The account number and ID-card image are only taken from the intent when opening
                // bank info is present. Without it, the intent contributes nothing.
                if (mUserInfo.getOpeningBankInfo() != null) {
                    completeinfo_user_bank_name_et.setText(mUserInfo.getOpeningBankInfo().getName());
                    completeinfo_user_bank_account_et.setText(mUserInfo
                            .getOpeningBankCard());

                    openingBankId = mUserInfo.getOpeningBankInfo().getOpeningBankId();
                    openingName = mUserInfo.getOpeningBankInfo().getName();
                    ImageLoader.getInstance().displayImage(mUserInfo.getIdCardImage(), idcard_imageview);
                }
            }

            completeinfo_user_bank_name_et.setText(mSharePref.getUserOpeingBank());
            completeinfo_user_bank_account_et.setText(mSharePref.getUserOpeningBankAccount());

            openingBankId = mSharePref.getUserOpeingBankId();
            openingName = mSharePref.getUserOpeingBank();
            completeinfo_user_cardholderName_et.setText(mSharePref.getUserCardHolderName());
            completeinfo_user_idCard_et.setText(mSharePref.getUserIdCard());
            ImageLoader.getInstance().displayImage(mSharePref.getUserIdCardImg(), idcard_imageview);
        }
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setImageResource(R.drawable.ic_done_white_24dp);
        // The bank name field is a TextView with a click listener, so the bank can only be changed
        // by picking it from the list screen, not by typing.
        interrogation_header_name_tv.setText("填写资料");
        interrogation_header_back_iv.setOnClickListener(this);
        completeinfo_user_bank_name_et.setOnClickListener(this);
        select_idcard_img_layout.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                onBackClick();
                break;
            // select_type 3 asks the list screen for banks. The choice does not come back through
            // onActivityResult but as a SetSelectCompleteInfoEvent, handled in onEventMainThread.
            case R.id.completeinfo_user_bank_name_et: // 选择银行名字
                Intent intent = new Intent(mContext, RoleSelectListActivity.class);
                intent.putExtra("select_type", 3);
                startActivity(intent);
                break;
            case R.id.select_idcard_img_layout: // 选择身份证照片
                // Sets the default file name that is handed to the photo dialog. The callbacks
                // below replace it with the name the dialog reports, and later steps read
                // mPhotoName to find the captured file.
                mPhotoName = "idcradimg.png";
                new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {

                    @Override
                    public void takePhoto(String photoName) {
                        // Taking a photo needs mounted external storage, because the camera writes
                        // into the temp head-image folder. Without it only a toast is shown.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            mPhotoName = photoName;
                            try {
                                // When both permissions are already granted, this call reaches
                                // startActivityForResult for the camera straight away. If no
                                // activity can handle that intent, ActivityNotFoundException ends
                                // up here.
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
                        // Choosing from the gallery skips the camera check and only needs storage
                        // permission. Request code 1002 makes the storage check open the picker
                        // instead of the camera.
                        excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
                    }

                }, mPhotoName);
                break;
            case R.id.right_btn: // 保存修改后的数据
                reqSaveUserBankInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Request codes: 10 is the gallery pick, 11 is the camera capture, and 12 is the crop. Both 10
     * and 11 feed into the crop, and only 12 saves and uploads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            // A null intent here means nothing was picked, for example when the gallery was
            // cancelled. resultCode is not checked, so any returned data goes on to cropping.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            startPhotoZoom(uri);
        }
        // The camera was told to write to a file through EXTRA_OUTPUT, so its result intent may
        // carry no data. The path is rebuilt from mPhotoName instead, which must not have changed
        // since excuteTakePhoto ran.
        if (requestCode == 11) {
            if (resultCode != RESULT_OK) {
                return;
            }
            String photoName = mPhotoName;
            File capturePic = new File(
                    FileSystemManager.getUserHeadPathTemp(mContext) + photoName);
            Uri uri = Uri.fromFile(capturePic);
            startPhotoZoom(uri); // 用文件路径生成uri
        }
        if (requestCode == 12) {
            // The time in milliseconds is prefixed so each cropped image gets a new file name. For
            // example, 123456 and "idcradimg.png" give "123456idcradimg.png" in the temp folder.
            String photoName = System.currentTimeMillis() + mPhotoName;
            if (data != null) {
                Bundle extras = data.getExtras();
                Bitmap photo = null;
                if (extras != null) {
                    // Because the crop was started with return-data true, the cropped bitmap comes
                    // back in the "data" extra rather than as a file.
                    photo = extras.getParcelable("data");
                    if (photo != null) {
                        saveMyBitmap(
                                FileSystemManager.getUserHeadPathTemp(mContext)
                                        + photoName, photo);
                        idcard_imageview.setImageBitmap(photo);
                        // The dialog opened here is closed by RRes in each of its success and
                        // failure callbacks shown below.
                        showProgressDialog();
                        new UploadFileHR(new RRes(), mContext)
                                .uploadIdCard(
                                        mContext,
                                        tag,
                                        new File(FileSystemManager
                                                .getUserHeadPathTemp(mContext)
                                                + photoName));
                    }
                }

            }
        }
    }

    @Subscribe
    public void onEventMainThread(SetSelectCompleteInfoEvent ev) {
        // Only operate code 5, a bank selection, changes this screen. Other codes posted on the
        // same event type are ignored here.
        int operateCode = ev.getmOperateCoce();

        // 当选择银行
        if (5 == operateCode) {
            completeinfo_user_bank_name_et.setText(ev.getmName());
            openingBankId = ev.getmId();
            openingName = ev.getmName();
        }
    }

    private void reqSaveUserBankInfo() {
        // Each of the five values must be non-empty. The ID-card image is not part of this check
        // or of the request.
        if (TextUtils.isEmpty(openingBankId) || TextUtils.isEmpty(openingName)
                || TextUtils.isEmpty(completeinfo_user_bank_account_et.getText().toString())
                || TextUtils.isEmpty(completeinfo_user_idCard_et.getText().toString())
                || TextUtils.isEmpty(completeinfo_user_cardholderName_et.getText().toString())) {

            showTextToast(mContext, "请填写必要信息");
        } else {
            showProgressDialog();
            SaveUserBankInfoReqBean req = new SaveUserBankInfoReqBean();
            // The token is read from a new SharePref instance rather than mSharePref. The account,
            // id number and holder name are read from the fields as they are at the moment of the
            // click.
            req.setToken(new SharePref(mContext).getToken());
            req.setOpeningBankCard(completeinfo_user_bank_account_et.getText().toString());
            req.setOpeningBankId(openingBankId);
            req.setIdCard(completeinfo_user_idCard_et.getText().toString());
            req.setCardholderName(completeinfo_user_cardholderName_et.getText().toString());
            // SaveRRes receives the outcome, and both success and failure close the progress
            // dialog opened above.
            new PersonHR(new SaveRRes(), mContext).reqSaveBankUserInfo(mContext, tag, req);
        }

    }

    /**
     * Handles the save response. Only on success are the values written to SharePref and the
     * screen finished.
     */
    class SaveRRes extends PersonInterface {
        @Override
        public void saveUserBankInfoSuccess(SaveUserBankInfoResbean resbean) {
            super.saveUserBankInfoSuccess(resbean);
            closeProgressDialog();
            // The values are read again from the fields and bank variables when the response
            // arrives, not copied when the request was sent. SharePref then holds what
            // initCommonView shows the next time the screen opens.
            mSharePref.saveUserOpeningBank(openingName);
            mSharePref.saveUserOpeningBankAccount(completeinfo_user_bank_account_et.getText()
                    .toString());
            mSharePref.saveUserOpeningBankId(openingBankId);
            mSharePref.saveUserIdCard(completeinfo_user_idCard_et.getText().toString());
            mSharePref.saveUserCardHolderName(completeinfo_user_cardholderName_et.getText()
                    .toString());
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
     * Asks the system crop activity for a 2:1 crop scaled to 400 by 200 pixels, which suits the
     * shape of an ID card. Its result returns as request 12.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 12);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the given path. Any exception is only printed,
     * and the caller still goes on to upload that path.
     */
    public void saveMyBitmap(String bitName, Bitmap mBitmap) {
        try {
            File f = new File(bitName);
            FileOutputStream fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传身份证照片的回调
     *
     */
    class RRes extends UploadFileInterface {
        @Override
        public void uploadHeadImgSuccess(UploadHeadimgResbean resbean) {
            super.uploadHeadImgSuccess(resbean);
            closeProgressDialog();
        }

        @Override
        public void uploadIdCardSuccess(UploadIdCardResbean resbean) {
            super.uploadIdCardSuccess(resbean);
            closeProgressDialog();
            CLog.e(tag, "imgurl is : " + resbean.getImageUrl());
            // The returned URL is kept only in SharePref, where initCommonView reads it to show
            // the image the next time the screen opens.
            mSharePref.saveUserIdCardImg(resbean.getImageUrl());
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
     * These request codes tell the permission result handler which flow to resume. Code 1001
     * serves both the camera and the storage request when taking a photo.
     */
    private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO = 1001;
    private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO = 1002;
    String mPhotoName;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : " + requestCode);
        // Trace for taking a photo: the camera grant under 1001 leads to the storage check. If
        // storage is missing, it is requested under 1001 too, and that grant comes back here and
        // runs the storage check again, which now passes and opens the camera.
        if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
                excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
            } else {
                // The listener does nothing, so after a refusal the flow stops until the user taps
                // the photo area again.
                showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        } else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
        } else {
            // Any other code goes to PermissionsManager.
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }
    }

    /**
     * Only the camera permission is checked here. Storage is checked afterwards by
     * excuteCheckStoreagePermission with code 1001.
     */
    private void excuteCheckPermission() { // 只检查拍照权限
        CLog.e(tag, "permission excuteCheckPermission");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request is only made when the user taps the dialog's button. Closing the dialog
            // another way makes no request.
            showMessage("请授权该用户拍照权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(EditPersonBankInfoActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
                }
            });
        } else {
            excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
        }
    }

    private void excuteCheckStoreagePermission(final int requestCode) { // 检查存储权限，通过请求码判断是从图库选择还是拍照
        CLog.e(tag, "permission excuteCheckStoreagePermission");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the system reports that no rationale is needed, the app shows its own message
            // before requesting. Otherwise it requests directly.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessage("请授权该用户读写权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(EditPersonBankInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    }
                });

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);

            }
        } else {
            // Once storage is granted, the request code decides the next step: 1002 opens the
            // gallery for request 10, and 1001 starts the camera.
            if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
                Intent intent = new Intent(
                        Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 10);
            } else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
                excuteTakePhoto();
            }
        }
    }

    /**
     * Shows a dialog with a single confirm button that runs the given listener when tapped.
     */
    private void showMessage(String s, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(s)
                .setPositiveButton("确定", onClickListener)
                .create()
                .show();
    }

    private void excuteTakePhoto() {
        // The file name comes from mPhotoName, which onActivityResult reads again for request 11
        // to find the same file.
        File flie = new File(
                FileSystemManager
                        .getUserHeadPathTemp(mContext)
                        + mPhotoName);
        Intent take_pic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        take_pic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(flie));
        startActivityForResult(take_pic, 11);
    }
}
