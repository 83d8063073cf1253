/*
 * Shows an invitation screen with two share buttons: one invites doctors and one invites patients.
 * initCommonView first builds a link for each from the stored profile fields. It then sends two
 * token-based requests, and each success callback replaces one of those links with the URL the
 * server returns. onClick reads whichever link is current at tap time, so a tap before a response
 * arrives shares the locally built link. share hands the link, a title, a text and the app icon
 * path to ShareUtil.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetInvitationQRReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetInvitationDoctorQRResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetInvitationQRResbean;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.CommonConstants;
import com.org.bestcandy.common.util.sharesdk.ShareUtil;

import java.util.Date;
import java.util.HashMap;

/**
 * Description : 邀请
 * PackageName : com.org.bestcandy.candydoctor.ui.person.activitys
 */
public class InviteDoctorOrPatientActivity extends BaseActivity {

    /**
     * Serves both as the log tag and as the request tag passed to PersonHR.
     */
    private static final String tag = InviteDoctorOrPatientActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;

    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;


    @ViewInject(R.id.invite_doctor_tv)
    private TextView invite_doctor_tv ;

    @ViewInject(R.id.invite_doctor_iv)
    private ImageView invite_doctor_iv ;

    @ViewInject(R.id.invite_patient_tv)
    private TextView invite_patient_tv ;

    @ViewInject(R.id.invite_patient_iv)
    private ImageView invite_patient_iv ;

    /**
     * Starts empty, is set in initCommonView, and may later be overwritten by
     * getInvitationDoctorQRCodeSuccess; onClick shares whatever value it holds at that moment.
     */
    String inviteDoctorUrl = ""  ;

    String invitePatientUrl = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invite_doctor_or_patient;
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("邀请");
        // Each query value is URI-encoded, so a space or '&' in the name or image path cannot
        // break the query string. The t parameter is the current time in milliseconds, so every
        // build yields a different URL. The patient link below carries the same parameters and
        // differs only in the page path.
        inviteDoctorUrl = CommonConstants.H5_SERVER + "/hz/ysyqys-1.html" + "?name=" + Uri.encode(new SharePref(mContext).getUserName()) +
                "&portrait=" + Uri.encode(new SharePref(mContext).getHeadImage()) + "&title=" + Uri.encode(String.valueOf(new SharePref(mContext).getUserRole())) + "&userId=" + Uri.encode(String.valueOf(new SharePref(mContext).getCid())) + "&t=" + new Date().getTime();
        invitePatientUrl = CommonConstants.H5_SERVER + "/hz/ysyqhz-1.html" + "?name=" + Uri.encode(new SharePref(mContext).getUserName()) +
                "&portrait=" + Uri.encode(new SharePref(mContext).getHeadImage()) + "&title=" + Uri.encode(String.valueOf(new SharePref(mContext).getUserRole())) + "&userId=" + Uri.encode(String.valueOf(new SharePref(mContext).getCid())) + "&t=" + new Date().getTime();
        interrogation_header_back_iv.setOnClickListener(this);
        invite_patient_iv.setOnClickListener(this);
        invite_doctor_iv.setOnClickListener(this);

        CLog.e(tag, "inviteDoctorUrl is : " + inviteDoctorUrl );
        CLog.e(tag, "invitePatientUrl  is :  " + invitePatientUrl );
        // The two requests are independent and may finish in either order. Each success handler
        // writes only its own field, so the order does not matter.
        getInvitationQrCode();
        getInvitationDoctorQrCode();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.invite_patient_iv : {

                // TextUtils.isEmpty also treats null as empty, so a null URL stored from a server
                // response reaches the toast branch instead of share.
                if (!TextUtils.isEmpty(invitePatientUrl)) {

                    // The title starts with the user name stored in SharePref, not with any name
                    // from the server response.
                    String title = new SharePref(mContext).getUserName() + "医生邀请您加入智糖管理平台" ;
                    String text = "加入智糖，智慧管理自己的血糖和营养";

                    share(invitePatientUrl, title, text);

                } else {
                    showTextToast(mContext , "无法获取分享链接");
                }

                break;
            }
            case R.id.invite_doctor_iv : {

                if (!TextUtils.isEmpty(inviteDoctorUrl)) {
                    String title = new SharePref(mContext).getUserName() + "医生邀请您加入智糖管理平台" ;
                    String text = "智糖管理平台，智慧管理糖尿病用户";
                    share(inviteDoctorUrl, title, text);
                } else {
                    showTextToast(mContext , "无法获取分享链接");
                }


                break;
            }
            case R.id.interrogation_header_back_iv : {
                onBackClick();
                break;
            }
            default:break;

        }
    }

    /**
     * Despite its name, this request feeds invitePatientUrl via getInvitationQRCodeSuccess, while
     * getInvitationDoctorQrCode feeds inviteDoctorUrl.
     */
    private void getInvitationQrCode() {
        GetInvitationQRReqBean req = new GetInvitationQRReqBean();
        req.setToken(new SharePref(mContext).getToken());
        new PersonHR(new RRes(), mContext).reqGetInvitationQR(mContext, tag, req);
    }

    private void getInvitationDoctorQrCode() {
        GetInvitationQRReqBean req = new GetInvitationQRReqBean();
        req.setToken(new SharePref(mContext).getToken());
        new PersonHR(new RRes(), mContext).reqGetInvitationDoctorQR(mContext, tag, req);
    }


    /**
     * onFail and onSysFail do nothing, so after a failed request the link built in initCommonView
     * stays in place. Each success handler stores its URL and then closes the progress dialog.
     */
    class RRes extends PersonInterface {
        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void getInvitationDoctorQRCodeSuccess(GetInvitationDoctorQRResbean resbean) {
            super.getInvitationDoctorQRCodeSuccess(resbean);
            // Overwrites the locally built doctor link, even with a null or empty value; onClick
            // then shows the toast rather than sharing.
            inviteDoctorUrl = resbean.getUrl();
            closeProgressDialog();
        }


        @Override
        public void getInvitationQRCodeSuccess(GetInvitationQRResbean resbean) {
            super.getInvitationQRCodeSuccess(resbean);
            invitePatientUrl = resbean.getUrl() ;
            closeProgressDialog();
        }
    }

    private void share(String url, String title, String text) {
        ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
        shareBean.title = title;
        shareBean.text = text;

        shareBean.url = url;
        shareBean.shareDataType = 6;
        shareBean.actionType = 1;
        // The app icon drawable is resolved to a local file path, and that path becomes the share
        // image.
        shareBean.imagePath = ShareUtil.getInstances(this, null).getDrawableLocalPath(R.drawable.appicon);

        try {
            // Only errors reach the user, as a toast with the throwable's message; completion and
            // cancel are silent. Exceptions thrown synchronously by share are caught below and
            // printed instead of crashing the screen.
            ShareUtil.getInstances(this,null).share(shareBean, new PlatformActionListener() {
                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    showTextToast(mContext , "" + arg2.getMessage());
                }

                @Override
                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
