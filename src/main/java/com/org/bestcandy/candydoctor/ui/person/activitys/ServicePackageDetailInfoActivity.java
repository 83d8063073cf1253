/*
 * Shows one service package's details, loaded by the "packageId" intent extra, and either reprices
 * it or gives it to a customer. The "isCanEdit" extra picks the mode. In edit mode the done button
 * sends the price field and the enable checkbox as an update. In giving mode it asks for
 * confirmation and then sends a giving request with the "customerMobile" extra. Replies arrive on
 * the inner RRes and GivingPackageRRes callbacks, which close the progress dialog, fill the views
 * through updateUi, or finish. The money and isChecked fields keep the last loaded values so that
 * a failed update can restore the checkbox.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetGivingPackageReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetGivingPackageResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetServerDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.UpdateDoctorPackageReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetServerDetailsResbean;
import com.org.bestcandy.candydoctor.ui.person.response.UpdateDoctorPackageResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;

/**
 * 套餐详情信息activity
 *
 */
public class ServicePackageDetailInfoActivity extends BaseActivity {
    private static final String tag = ServicePackageDetailInfoActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.right_btn)
    private ImageView right_btn;
    @ViewInject(R.id.service_package_name_tv)
    private TextView service_package_name_tv;
    @ViewInject(R.id.service_package_price_et)
    private EditText service_package_price_et ;
    @ViewInject(R.id.serverpic_iv)
    private ImageView serverpic_iv;
    @ViewInject(R.id.service_package_info_tips_tv)
    private TextView service_package_info_tips_tv;
    @ViewInject(R.id.service_price_setting_enable_checkbox)
    private CheckBox service_price_setting_enable_checkbox;
    @ViewInject(R.id.service_package_price_edit_iv)
    private ImageView service_package_price_edit_iv ;
    @ViewInject(R.id.show_enable_and_moneyrange_layout)
    private LinearLayout show_enable_and_moneyrange_layout ;
    /**
     * Package id from the launching intent, shared by the detail, update and giving requests; it
     * stays null if the activity is started without that extra.
     */
    String packageId ;
    PersonHR personHR ;
    /**
     * Defaults to true, so edit mode is used when the extra is absent.
     */
    boolean isCanEdit = true ;
    /**
     * Read from the intent only in giving mode; in edit mode it stays null.
     */
    String customerMobile ;
    /**
     * Snapshot of the loaded price and enabled flag, set in updateUi; isChecked is what the
     * update-failure callbacks put back on the checkbox.
     */
    String money ;
    boolean isChecked;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_package_detail_info;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initCommonView() {
        // The handler is built before the detail request below because that request is sent
        // through it, and RRes receives its reply.
        personHR = new PersonHR(new RRes(),mContext);
        Intent intent = getIntent();
        if(intent!=null){
            packageId = intent.getStringExtra("packageId");
            // The detail request goes out before isCanEdit is read, so the package is loaded in
            // both modes.
            reqGetServiceDetailInfoByPackageId(packageId);
            isCanEdit = intent.getBooleanExtra("isCanEdit",true);
            if (isCanEdit) {
                interrogation_header_name_tv.setText("套餐定价详情");
                show_enable_and_moneyrange_layout.setVisibility(View.VISIBLE);
                // Only edit mode wires the edit icon; in giving mode tapping it triggers nothing
                // here.
                service_package_price_edit_iv.setOnClickListener(this);
            } else {
                interrogation_header_name_tv.setText("详情");
                show_enable_and_moneyrange_layout.setVisibility(View.GONE);
                customerMobile = intent.getStringExtra("customerMobile");
            }
            // The done button is shown in both modes; what it does depends on isCanEdit in
            // onClick.
            right_btn.setImageResource(R.drawable.ic_done_white_24dp);
            right_btn.setVisibility(View.VISIBLE);
            right_btn.setOnClickListener(this);
        }

        // The back listener is set even when there is no intent.
        interrogation_header_back_iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:// 返回击事件
                hideKeyboard();
                // RESULT_CANCELED lets the caller tell a plain exit from a completed gift, which
                // returns RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.right_btn:// 完成（更新数据）
                hideKeyboard();
                if (isCanEdit) {
                    // The text is either what updateUi loaded or what the user typed after the
                    // edit icon cleared the field; it is sent as-is, with no numeric check here.
                    String commintPrice = service_package_price_et.getText().toString();
                    if (!TextUtils.isEmpty(commintPrice)) {
                        // The literal "未设置" in the field counts as no price; both dialog callbacks
                        // are empty, so no request is sent.
                        if (commintPrice.equals("未设置")) {
                            // 还未定价时弹出对话框提示
                            DialogUtil.showCommonDialog(mContext, new DialogCallBack() {

                                @Override
                                public void doRightBtn() {

                                }

                                @Override
                                public void doLeftBtn() {
                                }
                            }, "提示", "您还未定价，请先定价", "取消", "确定",true).show();
                        }else{
                            // The current checkbox state goes out with the price, so toggling
                            // enable without retyping the price still takes effect.
                            updateServicePackage(service_package_price_et.getText().toString(), packageId, service_price_setting_enable_checkbox.isChecked());
                        }
                    }else{
                        // Reached when the field is empty, for example after tapping the edit icon
                        // and typing nothing.
                        showTextToast(mContext, "您还未定价，请先定价");
                    }
                } else {
                    // In giving mode the request is sent only from the confirm (right) button
                    // callback.
                    DialogUtil.showCommonDialog(mContext, new DialogCallBack() {
                        @Override
                        public void doRightBtn() {
                           // 调用把套餐赠送给用户的接口
                            reqGivingPackage(packageId);
                        }

                        @Override
                        public void doLeftBtn() {
                        }
                    }, "提示", "确定赠送次服务?", "取消", "确定",true).show();
                }
                break;
            case R.id.service_package_price_edit_iv:
                // The field is cleared after it takes focus, so the old price is gone from it;
                // tapping done without typing then hits the empty-field toast.
                service_package_price_et.setEnabled(true);
                service_package_price_et.requestFocus();
                service_package_price_et.setText("");
                // 打开软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED opens the keyboard even though focus was moved from code rather than
                // by a touch.
                imm.showSoftInput(service_package_price_et, InputMethodManager.SHOW_FORCED);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the package details; the reply goes to RRes.getServerInfoSuccess, which fills the
     * views.
     */
    private void reqGetServiceDetailInfoByPackageId(String packageId) {
        GetServerDetailsReqBean  req = new GetServerDetailsReqBean ();
        req.setToken(new SharePref(mContext).getToken());
        req.setPackageId(packageId);
        personHR.reqGetServerDetailInfo(mContext, tag, req);
    }

    /**
     * Shows the progress dialog that RRes closes on success or failure; the money parameter
     * shadows the field of the same name.
     */
    private void updateServicePackage(String money, String packageId, boolean isEnable) {
        showProgressDialog();
        UpdateDoctorPackageReqBean req = new UpdateDoctorPackageReqBean();
        req.setEnable(isEnable);
        req.setToken(new SharePref(mContext).getToken());
        req.setMoneyCost(money);
        req.setPackageId(packageId);
        personHR.reqUpdateDoctorPackage(mContext, tag, req);
    }
    /**
     * Copies the loaded package into the views and into money and isChecked; the picture is handed
     * to the image loader to display.
     */
    private void updateUi(GetServerDetailsResbean.PackageInfo packageInfo) {
        money = packageInfo.getMoneyCost();
        isChecked = packageInfo.isEnable();
        service_package_name_tv.setText(packageInfo.getPackageName());
        service_package_price_et.setText(packageInfo.getMoneyCost());
        service_price_setting_enable_checkbox.setChecked(packageInfo.isEnable());
        ImageLoader.getInstance().displayImage(packageInfo.getPicUrl(),serverpic_iv);
    }

    /**
     * Uses a CustomerInfoHR built per call with its own callback object, unlike the shared
     * personHR.
     */
    private void reqGivingPackage(String packageId) {
        showProgressDialog();
        GetGivingPackageReqBean req = new GetGivingPackageReqBean();
        req.setCustomerMobile(customerMobile);
        req.setPackageId(packageId);
        req.setToken(new SharePref(mContext).getToken());
        CustomerInfoHR  mCustomerInfoHR = new CustomerInfoHR(new GivingPackageRRes(),mContext);
        mCustomerInfoHR.reqGetGivingPackage(mContext, tag, req);
    }

    /**
     * Handles gift replies: success returns RESULT_OK and finishes, while failures only close the
     * dialog and leave the screen open for another try.
     */
    private class GivingPackageRRes extends CustomerInfoInterface {
        @Override
        public void givingPackageSuccess(GetGivingPackageResbean resbean) {
            super.givingPackageSuccess(resbean);
            closeProgressDialog();
            setResult(RESULT_OK);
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
     * Receives the detail and update replies sent through personHR.
     */
    class RRes extends PersonInterface {
        @Override
        public void getServerInfoSuccess(GetServerDetailsResbean resbean) {
            super.getServerInfoSuccess(resbean);
            closeProgressDialog();
            updateUi(resbean.getPackageInfo());
        }
        @Override
        public void updateDoctorPackageSuccess(UpdateDoctorPackageResbean resbean) {
            super.updateDoctorPackageSuccess(resbean);
            // On a successful update the activity finishes without setting a result.
            showTextToast(mContext,"更新成功");
            finish();
            closeProgressDialog();
        }
        @Override
        public void onFail(String errorMessage) {
            closeProgressDialog();
            // The failure text is compared with the update path, so only a failed update resets
            // the checkbox to its last loaded state; a failed detail load leaves the views
            // unchanged.
            if(errorMessage.equals("/user/updateDoctorPackage")){
                service_price_setting_enable_checkbox.setChecked(isChecked);
            }
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            closeProgressDialog();
            // Same restore as above, keyed on the method name that the system failure reports.
            if(methodName.equals("/user/updateDoctorPackage")){
                service_price_setting_enable_checkbox.setChecked(isChecked);
            }
        }
    }
    // 点击返回键执行方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns RESULT_CANCELED like the header back button but does not hide the
        // keyboard; other keys go to the superclass.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
