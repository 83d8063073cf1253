/*
 * Shows the user's store with one button that does two jobs, chosen by isClose. While isClose is
 * false, the button asks for confirmation and then sends a close request. On success, the handler
 * swaps the tip layouts, relabels the button and sets isClose. After that, the button opens
 * StoreApplicationActivity and finishes this screen. isClose begins as false every time the
 * activity is created.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionHR;
import com.org.bestcandy.candydoctor.ui.workbench.response.CloseShopResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;

public class MyStoreActivity extends BaseActivity {
    private static final String tag = MyStoreActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;

    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;

    @ViewInject(R.id.close_store_btn)
    private Button close_store_btn ;

    @ViewInject(R.id.close_shop_tips_layout)
    LinearLayout close_shop_tips_layout ;

    @ViewInject(R.id.open_shop_tips_layout)
    LinearLayout open_shop_tips_layout ;

    /**
     * Set only in closeShopSuccess; nothing here sets it back to false, and the state is not saved
     * anywhere.
     */
    private boolean isClose = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {

        return R.layout.activity_mystore_listview;
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("我的店铺");
        interrogation_header_back_iv.setOnClickListener(this);
        close_store_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_store_btn: {

                if (!isClose) {
                    // The right button confirms and sends the close request; the left button only
                    // dismisses the dialog.
                    DialogUtil.showCommonDialogCanDismiss(mContext, new DialogCallBack() {

                        @Override
                        public void doRightBtn() {
                            // 动用关闭请求
                            reqCloseShop();
                        }

                        @Override
                        public void doLeftBtn() {

                        }
                    }, "提示", "确定关闭店铺?", "取消", "确定", true).show();
                } else {

                    Intent intent = new Intent(mContext , StoreApplicationActivity.class);
                    mContext.startActivity(intent);
                    // Finishing here means going back from the application screen does not return
                    // to this closed-store page.
                    finish();

                }

                break;
            }

            case R.id.interrogation_header_back_iv: {
                onBackClick();
                break;
            }
        }
    }

    private void reqCloseShop() {

        OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean() ;
        reqBean.setToken(new SharePref(mContext).getToken());
        new WorkbenchMissionHR(new RRes() , mContext).reqCloseApply(mContext , tag , reqBean);

    }

    class RRes extends WorkbenchMissionInterface {

        /**
         * A failed close leaves the layouts and isClose unchanged, so the next tap shows the
         * confirmation dialog again.
         */
        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void closeShopSuccess(CloseShopResbean resbean) {
            super.closeShopSuccess(resbean);

            // Swaps from the close-store tips to the reopen tips, so the tips shown match the new
            // button label.
            close_shop_tips_layout.setVisibility(View.GONE);
            open_shop_tips_layout.setVisibility(View.VISIBLE);

            close_store_btn.setText("再次申请");
            isClose = true ;
        }
    }
}
