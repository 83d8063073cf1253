/*
 * Runs the doctor registration wizard as three fragments in a pager: user info, medical background
 * and authentication. The fragments post CompleteInfoEvent over EventBus, and onEventMainThread
 * turns each event into a page move, a save request or a jump to the home screen. The activity is
 * registered for these events from onCreate until onDestroy. The save request is built from values
 * the fragments stored in SharePref, and its success callback advances from page 1 to page 2. The
 * back arrow and back key step one page back, and on the first page they log out and open
 * LoginActivity; camera permission is checked once at creation.
 */
package com.org.bestcandy.candydoctor.ui.register.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.register.UserInfoInterface;
import com.org.bestcandy.candydoctor.ui.register.event.CompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.fragment.CompleteAuthenticationInfoFragment;
import com.org.bestcandy.candydoctor.ui.register.fragment.CompleteMedicalBackgroundFragment;
import com.org.bestcandy.candydoctor.ui.register.fragment.CompleteUserInfoFragment;
import com.org.bestcandy.candydoctor.ui.register.handrequest.UserInfoHR;
import com.org.bestcandy.candydoctor.ui.register.request.SaveRegisterInfoReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.SaveRegisterInfoResbean;
import com.org.bestcandy.candydoctor.utils.NoScollViewPager;
import com.org.bestcandy.common.util.CLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompleteInfoActivity extends BaseActivity {
    /**
     * Marks this activity's own camera request so onRequestPermissionsResult can tell it apart
     * from codes handled by PermissionsManager.
     */
    private static final int REQUEST_CODE_ASK_PERMISSON = 1000;
    @ViewInject(R.id.interrogation_header_back_iv)
    ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    TextView interrogation_header_name_tv;
    /**
     * Not injected: setupViewPager looks it up, and the click, key and event handlers all assume
     * that has already happened in onCreate.
     */
    NoScollViewPager viewPager;
    private String tag = CompleteInfoActivity.class.getSimpleName();
    SharePref sharePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        excuteCheckPermission();
        sharePref = new SharePref(mContext);
        EventBus.getDefault().register(this);
        setupViewPager();
    }

    /**
     * The order of addFrag calls sets the page indices: 0 user info, 1 medical background, 2
     * authentication, which the position checks in the handlers rely on.
     */
    private void setupViewPager() {
        viewPager = (NoScollViewPager) findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new CompleteUserInfoFragment(), "tab1");
        adapter.addFrag(new CompleteMedicalBackgroundFragment(), "tab2");
        adapter.addFrag(new CompleteAuthenticationInfoFragment(), "tab4");
        viewPager.setAdapter(adapter);
        interrogation_header_back_iv.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                // On page 0 there is nowhere to go back to, so the session is ended and login is
                // shown; this activity itself is not finished here. Otherwise the pager steps back
                // one page and the title is reset.
                int currentPagePosition = viewPager.getCurrentItem();
                if (currentPagePosition == 0) {
                    ChiSugarApplication.getInstance().logout(mContext);
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    viewPager.setCurrentItem(currentPagePosition - 1);
                    setCenterTitle(viewPager.getCurrentItem());
                }
                break;
            default:
                break;
        }
    }

    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept parallel by addFrag, so index i of the titles belongs to fragment i.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CompleteInfoEvent event) {
        CLog.e(tag, "onEventMainThread");
        // nextStep picks the direction, position is the sender's page, and isCommit asks for extra
        // work before or instead of moving.
        boolean nextStep = event.ismNextStep();
        int position = event.getmPosition();
        boolean isCommit = event.ismIsCommit();
        if (isCommit) {
            // Position 3 opens home and finishes; there is no return here, so the nextStep branch
            // below still runs afterwards.
            if (position == 3) {
                startActivity(new Intent(mContext, HomeFragmentActivity.class));
                finish();
            } else if (position == 1) {
                reqSaveUserInfo();
                return;
            }
        }
        if (nextStep) {
            // Example: nextStep from position 0 shows page 1; going back from position 2 shows
            // page 1.
            viewPager.setCurrentItem(position + 1);
        } else {
            // Going back from position 0 logs out without opening LoginActivity, unlike the back
            // arrow and back key.
            if (position < 1) {
                ChiSugarApplication.getInstance().logout(mContext);
            } else {
                viewPager.setCurrentItem(position - 1);
            }
        }
        setCenterTitle(viewPager.getCurrentItem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every field comes from SharePref, so the fragments must have saved their input there before
     * posting the commit event; the progress dialog opened here is closed in each RRes callback.
     */
    private void reqSaveUserInfo() {
        showProgressDialog();
        SaveRegisterInfoReqBean req = new SaveRegisterInfoReqBean();
        req.setToken(sharePref.getToken());
        req.setDepartmentId(sharePref.getUserOfficeId());
        req.setDoctorName(sharePref.getUserName());
        req.setHospitalId(sharePref.getUserHospitalId());
        req.setPositionalTitleId(sharePref.getUserLeverId());
        // The specialties are stored as one comma-joined string; for example "a,b" becomes {"a",
        // "b"}.
        req.setSpecialtys(sharePref.getUserMedicalSpecalitySickText().split(","));
        req.setWelcomeToLanguage(sharePref.getUserMedicalDoctorWordsText());
        req.setSynopsis(sharePref.getUserMedicalBackgroundText());
        req.setRoleId(sharePref.getUserRoleId());
        req.setOpeningBankCard(sharePref.getUserOpeningBankAccount());
        req.setOpeningBankId(sharePref.getUserOpeingBankId());
        req.setIdCard(sharePref.getUserIdCard());
        req.setCardholderName(sharePref.getUserCardHolderName());
        new UserInfoHR(new RRes(), mContext).reqSaveRegisterInfo(mContext, tag, req);
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("专家基础信息完善");
    }

    /**
     * 点击返回键的时候回到上一次注册视图
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                int currentPagePosition = viewPager.getCurrentItem();
                if (currentPagePosition == 0) {
                    ChiSugarApplication.getInstance().logout(mContext);
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    viewPager.setCurrentItem(currentPagePosition - 1);
                    setCenterTitle(viewPager.getCurrentItem());
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据页面位置设置标题
     */
    private void setCenterTitle(int position) {
        // Pages 0 and 1 share a title; any position not listed leaves the title as it was.
        switch (position) {
            case 0:
                interrogation_header_name_tv.setText("专家基础信息完善");
                break;
            case 1:
                interrogation_header_name_tv.setText("专家基础信息完善");
                break;
            case 2:
                interrogation_header_name_tv.setText("专家认证信息完善");
                break;
            case 3:
                interrogation_header_name_tv.setText("专家财务信息完善");
                break;
        }
    }


    /**
     * 未授予拍照权限时提示并申请
     */
    private void excuteCheckPermission() {
        CLog.e(tag, "permission excuteCheckPermission");
        // Both parts must hold: the dialog shows only when camera is not granted and the system
        // reports that no rationale is needed, as on a first request. Where a rationale is
        // reported, nothing is shown or requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            showMessage("请授权该用户拍照权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(CompleteInfoActivity.this,
                            new String[]{
                                    android.Manifest.permission.CAMERA,
                            }, REQUEST_CODE_ASK_PERMISSON);
                }
            });
        }

    }


    private void showMessage(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .create()
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : " + requestCode);

        switch (requestCode) {
            // Only this activity's request code is handled here. Any other code is passed to the
            // fragments and to PermissionsManager.
            case REQUEST_CODE_ASK_PERMISSON: {
                // An empty result array, which the system gives when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
                } else {
                    showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                break;
            }
            default:
                /**
                 * 把申请权限的回调交由PermissionsManager处理
                 */
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                PermissionsManager.getInstance().notifyPermissionsChange(permissions,
                        grantResults);
                break;
        }
    }

    class RRes extends UserInfoInterface {
        @Override
        public void onFail(String errorMessage) {
            // Failures only close the dialog; the user stays on page 1 and can commit again.
            closeProgressDialog();
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            closeProgressDialog();
        }

        @Override
        public void saveRegisterSuccess(SaveRegisterInfoResbean resbean) {
            super.saveRegisterSuccess(resbean);
            closeProgressDialog();
            // Advance only if still on page 1, so a reply that arrives after the user stepped back
            // does not jump pages.
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(2);
                setCenterTitle(viewPager.getCurrentItem());
            }
        }
    }
}
