/*
 * Shows the add-patient screen: an invitation QR code drawn 180dp square, plus a link to the
 * phone-number search screen. The code is drawn twice. It is first built locally from the stored
 * user profile. If the invitation request then succeeds with a non-empty address, the code is
 * redrawn from the server's address. Both failure callbacks do nothing, so on failure the locally
 * built code stays on screen.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetInvitationQRReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetInvitationQRResbean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.CommonConstants;
import com.org.bestcandy.common.util.DensityUtil;

import java.util.Date;

public class PatientAddActivity extends BaseActivity{
    private static final String tag = PatientAddActivity.class.getSimpleName();
    @ViewInject(R.id.scan_qcode_iv)
    private ImageView scan_qcode_iv;
    @ViewInject(R.id.search_phone_tv)
    private TextView search_phone_tv;
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_patient_add;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
        // Only the name and portrait values are URL-encoded; the id and role are appended as they
        // are. The trailing t parameter is the current time in milliseconds, so each opening of
        // the screen yields a different address and thus a different image.
        String url = CommonConstants.H5_SERVER+"/hz/ysyqhz-1.html?name="+Uri.encode(new SharePref(mContext).getUserName())+"&portrait="+
                Uri.encode(new SharePref(mContext).getHeadImage())+"&userId="+new SharePref(mContext).getCid()+"&title="+new SharePref(mContext).getUserRole()+"&t="+new Date().getTime();
        // dip2px converts 180 density-independent pixels to device pixels for both sides, so the
        // code keeps the same physical size on any screen density.
        Bitmap bitmap = ImageUtils.createQRImage(url, DensityUtil.dip2px(mContext, 180), DensityUtil.dip2px(mContext, 180));
        scan_qcode_iv.setImageBitmap(bitmap);
        // Sent only after the local code is set, so the image view is already filled while the
        // request is pending.
        getInvitationQrCode();
    }
    private void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        search_phone_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_phone_tv:
                startActivity(new Intent(mContext,PatientAddSearchPhoneActivity.class));
                break;
            case R.id.interrogation_header_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("添加患者");
    }
    private void getInvitationQrCode() {
        GetInvitationQRReqBean e = new GetInvitationQRReqBean();
        e.setToken(new SharePref(mContext).getToken());
        PersonHR personHR = new PersonHR(new RRes(), mContext);
        personHR.reqGetInvitationQR(mContext, tag, e);
    }
    /**
     * Receives the invitation request's results; as an inner class it uses mContext and
     * scan_qcode_iv of the enclosing activity.
     */
    class RRes extends PersonInterface{
        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void getInvitationQRCodeSuccess(GetInvitationQRResbean resbean) {
            super.getInvitationQRCodeSuccess(resbean);
            String url = resbean.getUrl();
            // A null or empty address keeps the locally built code instead of encoding an empty
            // string.
            if(!TextUtils.isEmpty(url)){
                Bitmap bitmap = ImageUtils.createQRImage(url, DensityUtil.dip2px(mContext, 180), DensityUtil.dip2px(mContext, 180));
                scan_qcode_iv.setImageBitmap(bitmap);
            }
        }
    }
}
