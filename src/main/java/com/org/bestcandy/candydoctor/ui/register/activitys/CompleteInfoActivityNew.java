/*
 * Collects a doctor's registration details (name, title, department, hospital) and a head image,
 * then sends them to the server. Title, department and hospital choices arrive as
 * SetSelectCompleteInfoEvent over EventBus, which is registered in onCreate and unregistered in
 * onDestroy. Name edits, title and department events, and a finished upload all re-run
 * verifyOperation, which enables Next only when a title, a department and a 2 to 8 character name
 * are present. The head image goes from a dialog to a camera permission check, then a storage
 * permission check, then a capture or gallery pick (codes 11 and 10). It is then cropped (code
 * 12), saved as a PNG, shown and uploaded, and the returned URL is stored in SharePref. Next sends
 * the save request and writes the inputs to SharePref; on success the home screen opens and this
 * screen finishes.
 */
package com.org.bestcandy.candydoctor.ui.register.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.UserInfoInterface;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UploadFileHR;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UserInfoHR;
import com.org.bestcandy.candydoctor.ui.register.request.SaveRegisterInfoReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.SaveRegisterInfoResbean;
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

/**
 * 完善用户信息
 * 包括：头像设置 科室选择
 */
public class CompleteInfoActivityNew extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.interrogation_header_back_iv)
    ImageView interrogation_header_back_iv;

    @ViewInject(R.id.userPhotoImg)
    CircleImageView userPhotoImg;

    @ViewInject(R.id.interrogation_header_name_tv)
    TextView interrogation_header_name_tv;


    /**
     * Next button; verifyOperation sets its enabled state and its background alpha together.
     */
    @ViewInject(R.id.complete_info_next_step_tv)
    TextView complete_info_next_step_tv;

    /**
     * 寄存头像的Relativelayout
     */
    @ViewInject(R.id.complete_headimg_info_layout)
    private RelativeLayout complete_headimg_info_layout;

    @ViewInject(R.id.completeinfo_user_name_et)
    EditText completeinfo_user_name_et;

    /**
     * A TextView that acts as a picker: clicking opens a selection screen, and its text is set
     * only by onEventMainThread.
     */
    @ViewInject(R.id.completeinfo_user_lever_et)
    TextView completeinfo_user_lever_et;

    @ViewInject(R.id.completeinfo_user_office_et)
    TextView completeinfo_user_office_et;

    /**
     * Used in log lines and handed to the request helpers.
     */
    private String tag = CompleteInfoActivityNew.class.getSimpleName();
    SharePref sharePref;
    /**
     * These three texts are snapshots of the visible fields and are refreshed by getInputText
     * before each check and before the save request is built.
     */
    String leverText;
    String officeText;
    String nameText;
    String leverId;//职称 id
    String officeId;//科室 id
    /**
     * Set only by event code 4; it is not part of the Next check and may still be null when the
     * request is built.
     */
    String hospitalId;//医院 id
    /**
     * Set by a successful upload, then overwritten from SharePref by every getInputText; it is not
     * put into the save request.
     */
    String headImgUrl;

    /**
     * 头像本地名字
     */
    String mPhotoName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePref = new SharePref(mContext);
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_complete_info_new;
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("注册");
        initListeners();

    }

    private void initListeners() {
        complete_info_next_step_tv.setOnClickListener(this);
        complete_headimg_info_layout.setOnClickListener(this);
        completeinfo_user_office_et.setOnClickListener(this);
        completeinfo_user_lever_et.setOnClickListener(this);

        completeinfo_user_name_et.addTextChangedListener(mTextWatcher);

        completeinfo_user_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when the name field loses focus. A single character such as "A"
                // triggers the short-name toast; an empty field does not.
                if (!b) {
                    String temp = completeinfo_user_name_et.getText().toString();
                    if (!TextUtils.isEmpty(temp) && temp.length() < 2) {
                        Toast.makeText(mContext, "名称过短，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Limits the name to 8 characters. When the length goes over, it deletes the excess characters
     * before the selection start up to the selection end (what was just typed when nothing is selected),
     * puts the text back and moves the cursor. It then re-checks whether Next can be enabled.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

            // Keeps the sequence handed in before the change; its length decides in
            // afterTextChanged whether trimming runs.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            editStart = completeinfo_user_name_et.getSelectionStart();
            editEnd = completeinfo_user_name_et.getSelectionEnd();
            // 超过 8 个字符时删掉最后输入的字符
            if (temp.length() > 8) {
                Toast.makeText(mContext, "名称过长，请重新输入", Toast.LENGTH_SHORT)
                        .show();
                // Example: "abcdefgh" with the cursor at 8, and the user types "xy". s becomes 10
                // long, so excess is 2 and start is max(10-2,0)=8. delete(8, max(10,10)) removes
                // "xy" and the cursor goes back to 8.
                int excess = s.length() - 8;
                int start = Math.max(editStart - excess, 0);
                s.delete(start, Math.max(editEnd, start + excess));
                // setText runs this watcher again, but the text is now 8 long, so no second trim
                // happens.
                completeinfo_user_name_et.setText(s);
                completeinfo_user_name_et.setSelection(start);
            }
            // Runs after every edit, trimmed or not, so the Next state follows the name.
            verifyOperation();
        }


    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each tap restarts from the default name, which is also passed to the dialog.
            case R.id.complete_headimg_info_layout://选择头像
                mPhotoName = "userhead.png";
                new ShowPhotoUtil().showPhotoDiaLog(mContext, new PhotoCallBack() {
                    @Override
                    public void takePhoto(String name) {
                        // The camera path needs mounted external storage. The catch covers
                        // startActivityForResult in excuteTakePhoto, which runs synchronously when
                        // both permissions are already granted.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            mPhotoName = name;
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
                    public void selectCamerImg(String name) {
                        // The gallery path skips the camera check and goes straight to the storage
                        // check with code 1002.
                        mPhotoName = name;
                        excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
                    }
                }, mPhotoName);
                break;
            case R.id.completeinfo_user_lever_et://职称
                // No result is read back here; the chosen title comes in through onEventMainThread
                // as an event with code 2.
                Intent intent2 = new Intent(mContext, RoleSelectListActivity.class);
                intent2.putExtra("select_type", 2);
                startActivity(intent2);
                break;
            case R.id.completeinfo_user_office_et://科室
                Intent intents = new Intent(mContext, ProvinceActivity.class);
                // onActivityResult here has no branch for code 20; the department is applied when
                // event code 3 arrives.
                startActivityForResult(intents, 20);
                break;
            case R.id.complete_info_next_step_tv://下一步
                // reqSaveUserInfo calls getInputText first, so saveInputText writes the same
                // snapshot. The prefs are written as soon as the request is sent, whatever the
                // server answers.
                reqSaveUserInfo();
                saveInputText();
                break;
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    private void reqSaveUserInfo() {
        // The dialog opened here is closed by every UserInfoRes callback.
        showProgressDialog();
        getInputText();
        SaveRegisterInfoReqBean req = new SaveRegisterInfoReqBean();
        req.setToken(sharePref.getToken());
        req.setDepartmentId(officeId);
        req.setDoctorName(nameText);
        req.setHospitalId(hospitalId);
        req.setPositionalTitleId(leverId);
        // The request goes through UserInfoHR, and the reply comes back through UserInfoRes.
        new UserInfoHR(new UserInfoRes(), mContext).reqSaveRegisterInfo(this, tag, req);
    }

    /**
     * Every outcome closes the progress dialog. Success opens HomeFragmentActivity and finishes
     * this screen; a failure leaves the user here with no message.
     */
    class UserInfoRes extends UserInfoInterface {
        @Override
        public void saveRegisterSuccess(SaveRegisterInfoResbean mResbean) {
            super.saveRegisterSuccess(mResbean);
            closeProgressDialog();
            startActivity(new Intent(mContext, HomeFragmentActivity.class));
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
     * Codes for permission requests only. 1001 is used both for the camera permission and for the
     * storage permission on the camera path. Activity results use 10, 11 and 12.
     */
    private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO = 1001;
    private static final int REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO = 1002;

    /**
     * 1001 serves both the camera prompt and the storage prompt. On a grant it goes back into the
     * storage check, which either asks for storage or starts the capture once both are held. A grant
     * on 1002 goes back into the storage check, which opens the gallery. Every other result is
     * passed to PermissionsManager.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : " + requestCode);
        if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
            // Each request asks for a single permission, so only the first result is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
                excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
            } else {
                // After a denial the dialog's button does nothing, so the photo flow stops here.
                showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }

        } else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO);
        } else {
            // This also receives denied 1002 results.
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }
    }

    /**
     * 检查照相权限
     */
    private void excuteCheckPermission() {
        CLog.e(tag, "permission excuteCheckPermission");
        // If the camera permission is missing, a dialog explains it first, and the request is made
        // only when OK is pressed.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showMessage("请授权该用户拍照权限", new DialogInterface.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
                }
            });
        } else {
            excuteCheckStoreagePermission(REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO);
        }

    }

    /**
     * 检查读写权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void excuteCheckStoreagePermission(final int requestCode) {
        CLog.e(tag, "permission excuteCheckStoreagePermission");
        // WRITE_EXTERNAL_STORAGE gates both photo paths. requestCode is carried through so the
        // grant comes back to the right branch.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog is shown only when the system asks for it; otherwise the
            // request goes out directly.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showMessage("请授权该用户读写权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    }
                });
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            }
        } else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_SELECTPHOTO) {
            //选择相册
            Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 10 is handled by the first branch of onActivityResult.
            startActivityForResult(pickImage, 10);
        } else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSON_FOR_TAKEPHOTO) {
            //选择拍照
            excuteTakePhoto();
        }

    }


    /**
     * One-button dialog; okListener runs only on OK, and dismissing it does nothing.
     */
    private void showMessage(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .create()
                .show();
    }


    private void excuteTakePhoto() {
        // Capture target: the head temp directory plus mPhotoName. Branch 11 of onActivityResult
        // rebuilds this path, so mPhotoName must not change while the camera is open.
        File flie = new File(FileSystemManager.getUserHeadPathTemp(mContext) + mPhotoName);
        Intent takePic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePic.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(flie));
        startActivityForResult(takePic, 11);
    }

    /**
     * Request codes: 10 is the gallery pick, 11 the camera capture and 12 the crop. resultCode is
     * checked for the capture and the crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery result ignores resultCode; a null intent, as on cancel, ends the method.
        if (requestCode == 10) {
            if (data == null) {
                return;
            }
            Uri photoUri = data.getData();
            startPhotoZoom(photoUri);
        }

        // The photo is read from the file given as EXTRA_OUTPUT, not from data.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            String photoName = mPhotoName;
            File picture = new File(FileSystemManager.getUserHeadPathTemp(mContext) + photoName);
            Uri photoUri;
            photoUri = Uri.fromFile(picture);
            startPhotoZoom(photoUri);
        }
        // The cropped image is read from uritempFile. A missing file or a failed decode leaves
        // bitmap null, and then nothing is shown or uploaded.
        if (requestCode == 12 && resultCode == RESULT_OK) {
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
            if (bitmap == null) {
                return;
            }
            // A timestamp prefix keeps each save distinct: a clock value of 12345 gives
            // "12345userhead.png". The file is written as PNG even though the crop asked for JPEG.
            String photoName = System.currentTimeMillis() + mPhotoName;
            saveMyBitmap(FileSystemManager.getUserHeadPathTemp(mContext) + photoName, bitmap);
            userPhotoImg.setImageBitmap(bitmap);
            //upload head image
            new UploadFileHR(new RRes(), mContext).uploadheadimg(mContext, tag, new File(FileSystemManager.getUserHeadPathTemp(mContext) + photoName));

        }
    }

    /**
     * Set by startPhotoZoom and read by branch 12 of onActivityResult.
     */
    private Uri uritempFile;

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 square scaled to 180x180. Because return-data is false,
        // the result is written to uritempFile rather than returned in the intent.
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
        intent.putExtra("circleCrop", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        //uritempFile为Uri类变量
        uritempFile = Uri.parse("file:///" + FileSystemManager.getUserHeadPathTemp(mContext) + mPhotoName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 12);
    }

    /**
     * Writes the bitmap as PNG, where the quality value 100 has no effect because PNG is lossless.
     * Exceptions are printed, not rethrown, so callers carry on either way.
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
     * A successful upload stores the URL in the field and in SharePref, then re-checks Next.
     * Failures are ignored without a message.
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


    /**
     * With no threadMode given, EventBus delivers on the thread that posts the event; the method
     * name does not change that.
     */
    @Subscribe
    public void onEventMainThread(SetSelectCompleteInfoEvent event) {
        int mOperateCoce = event.getmOperateCoce();
        // Code 2 is title, 3 department and 4 hospital. Hospital sets only the id, with no text
        // and no re-check.
        switch (mOperateCoce) {
            case 2://职称
                completeinfo_user_lever_et.setText(event.getmName());
                leverId = event.getmId();
                verifyOperation();
                break;
            case 3://科室
                completeinfo_user_office_et.setText(event.getmName());
                officeId = event.getmId();
                verifyOperation();
                break;
            case 4://医院
                hospitalId = event.getmId();
                break;
            default:
                break;
        }
    }

    /**
     * Next is enabled only when the title and department texts are non-empty and the name is 2 to
     * 8 characters. "Li" passes, "A" fails. Disabled shows the background at alpha 100 of 255. The
     * hospital and the head image are not required.
     */
    private void verifyOperation() {
        getInputText();
        if (TextUtils.isEmpty(leverText) || TextUtils.isEmpty(officeText) || TextUtils.isEmpty(nameText)
                || nameText.length() < 2 || nameText.length() > 8
                ) {
            complete_info_next_step_tv.setEnabled(false);
            complete_info_next_step_tv.getBackground().setAlpha(100);
        } else {
            complete_info_next_step_tv.setEnabled(true);
            complete_info_next_step_tv.getBackground().setAlpha(255);
        }
    }

    private void getInputText() {
        leverText = completeinfo_user_lever_et.getText().toString();
        officeText = completeinfo_user_office_et.getText().toString();
        nameText = completeinfo_user_name_et.getText().toString();
        // Reloads the URL from SharePref, replacing whatever the field held.
        headImgUrl = sharePref.getHeadImage();
    }

    /**
     * Writes the texts from the last getInputText together with the ids from events; ids that no
     * event has set are written as null.
     */
    private void saveInputText() {
        sharePref.saveUserLEVER(leverText);
        sharePref.saveUserOFFICE(officeText);
        sharePref.saveUserName(nameText);
        sharePref.saveUserOfficeId(officeId);
        sharePref.saveUserLeverId(leverId);
        sharePref.saveUserHospitalId(hospitalId);
    }
}
