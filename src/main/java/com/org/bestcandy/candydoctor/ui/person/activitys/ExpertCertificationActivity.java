/*
 * Runs a doctor certification flow on a five-page pager that the user cannot swipe: pages 0 and 1
 * are input steps, and pages 2, 3 and 4 show the under-review, passed and rejected results.
 * onCreate checks the camera permission, registers for EventBus, builds the pager and then asks
 * the server for the user's profile. GetDoctorInfoRes stores profile fields in SharePref and, by
 * certification status, jumps straight to a result page and posts remarks and pass details for the
 * fragments. Fragments move the flow by posting ExpertCertificationInfoEvent, which recolors the
 * three-step indicator and turns the pager. The header back arrow steps from page 1 to page 0;
 * elsewhere it and the back key finish the activity.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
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
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.HomePageInterface;
import com.org.bestcandy.candydoctor.ui.homepage.bean.UserInfo;
import com.org.bestcandy.candydoctor.ui.homepage.handrequest.HomepageHR;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetUserInfoReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoResbean;
import com.org.bestcandy.candydoctor.ui.person.event.ExpertCertificationInfoEvent;
import com.org.bestcandy.candydoctor.ui.person.event.ExpertCertificationInfoPassEvent;
import com.org.bestcandy.candydoctor.ui.person.event.UserInfoRemarksEvent;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationOneStepFragment;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationThreeStepBlockFragment;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationThreeStepExaminingFragment;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationThreeStepPassFragment;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationTwoStepFragment;
import com.org.bestcandy.candydoctor.utils.NoScollViewPager;
import com.org.bestcandy.common.util.CLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertCertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each of the three indicator steps is a left line, a numbered circle, a caption and a right
     * line. colorPrimary marks a reached part, color_6c an unreached line or circle, and color_69
     * an unreached caption.
     */
    @ViewInject(R.id.view_line1_left)
    private View view_line1_left;

    @ViewInject(R.id.view_line1_right)
    private View view_line1_right;
    @ViewInject(R.id.view_line2_left)
    private View view_line2_left;
    @ViewInject(R.id.view_line2_right)
    private View view_line2_right;
    @ViewInject(R.id.view_line3_left)
    private View view_line3_left;
    @ViewInject(R.id.view_line3_right)
    private View view_line3_right;
    @ViewInject(R.id.interrogation_header_back_iv)
    ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    TextView interrogation_header_name_tv;
    NoScollViewPager viewPager;
    /**
     * Set in initCommonView and used both as the log tag and as the request tag passed to
     * HomepageHR.
     */
    private String tag;
    /**
     * Created in onCreate before reqDoctorInfo, so it exists by the time GetDoctorInfoRes writes
     * the profile fields into it.
     */
    SharePref sharePref;
    /**
     * Holds the last profile returned by the server; stays null until a successful response that
     * carries user info.
     */
    UserInfo mUserInfo;
    /**
     * The three circle labels must have GradientDrawable backgrounds, because every recoloring
     * casts getBackground to that type; any other drawable would make the cast throw
     * ClassCastException.
     */
    @ViewInject(R.id.tv_cir1)
    private TextView tv_cir1;
    @ViewInject(R.id.tv_cir2)
    private TextView tv_cir2;
    @ViewInject(R.id.tv_cir3)
    private TextView tv_cir3;
    @ViewInject(R.id.tv_1)
    private TextView tv_1;
    @ViewInject(R.id.tv_2)
    private TextView tv_2;
    @ViewInject(R.id.tv_3)
    private TextView tv_3;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_expert_certification;
    }

    @Override
    protected void initCommonView() {
        tag = ExpertCertificationActivity.class.getSimpleName();
        interrogation_header_name_tv.setText("医生认证");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        excuteCheckPermission();
        sharePref = new SharePref(mContext);
        // Registration happens before reqDoctorInfo, and setupViewPager must run before it too,
        // because the response callback moves viewPager and posts events.
        EventBus.getDefault().register(this);
        setupViewPager();
        reqDoctorInfo();
    }

    /**
     * 获取认证医生信息
     */
    private void reqDoctorInfo() {
        // Only the stored token is sent; the answer arrives in GetDoctorInfoRes, which sets the
        // pager page and the shared preferences.
        GetUserInfoReqBean req = new GetUserInfoReqBean();
        req.setToken(new SharePref(mContext).getToken());
        new HomepageHR(new GetDoctorInfoRes(), mContext).reqUserInfo(mContext, tag, req);
    }

    /**
     * 检测拍照权限是否授权
     */
    private static final int REQUEST_CODE_ASK_PERMISSON = 1000;

    /**
     * Does nothing if the camera permission is already granted. Otherwise it shows a confirm
     * dialog whose button starts the system request, but only when
     * shouldShowRequestPermissionRationale is false. That is the case on a first request or after
     * the user chose not to be asked again; after an ordinary earlier denial, nothing is shown.
     */
    private void excuteCheckPermission() {
        CLog.e(tag, "permission excuteCheckPermission");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                showMessage("请授权该用户拍照权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(ExpertCertificationActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CODE_ASK_PERMISSON);
                    }
                });
            }
        }
    }

    /**
     * Shows a message with a single confirm button; the given listener runs when it is pressed,
     * and an empty listener just lets the dialog close.
     */
    private void showMessage(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(ExpertCertificationActivity.this)
                .setMessage(message)
                .setPositiveButton("确定", onClickListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : " + requestCode);
        // Only the camera request code is handled here, and only grantResults[0] is read, since
        // exactly one permission is requested. An empty result array, which Android delivers when
        // the request is cancelled, returns without any dialog.
        if (requestCode == REQUEST_CODE_ASK_PERMISSON) {
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
            } else {
                // On refusal the user is pointed to the system permission settings; the button
                // only dismisses the dialog.
                showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        } else {
            // Any other request code is handed to the fragments and to PermissionsManager unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        }
    }

    private void setupViewPager() {
        viewPager = (NoScollViewPager) findViewById(R.id.viewpager);
        // The order of addFrag fixes the page indices used throughout: 0 and 1 the two steps, 2
        // under review, 3 passed, 4 rejected. The titles tab1 to tab5 only feed getPageTitle.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new ExpertCertificationOneStepFragment(), "tab1");
        adapter.addFrag(new ExpertCertificationTwoStepFragment(), "tab2");
        adapter.addFrag(new ExpertCertificationThreeStepExaminingFragment(), "tab3"); // 审核中
        adapter.addFrag(new ExpertCertificationThreeStepPassFragment(), "tab4"); // 通过页面
        adapter.addFrag(new ExpertCertificationThreeStepBlockFragment(), "tab5"); // 未通过页面
        viewPager.setAdapter(adapter);
        interrogation_header_back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                // Only page 1 goes back within the flow. Page 0 and the three result pages (2 to
                // 4) close the activity, so a result page never leads back to the input steps this
                // way.
                int currentPagePosition = viewPager.getCurrentItem();
                switch (currentPagePosition) {
                    case 0:
                        finish();
                        break;

                    case 1:
                        // Going back to page 0 resets the indicator to the same state as event
                        // position -1: step 1 highlighted, and everything after it grey.
                        viewPager.setCurrentItem(currentPagePosition - 1);

                        view_line1_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        GradientDrawable s1 = (GradientDrawable) tv_cir1.getBackground();
                        s1.setColor(getResources().getColor(R.color.colorPrimary));
                        tv_1.setTextColor(getResources().getColor(R.color.colorPrimary));
                        view_line1_right.setBackgroundColor(getResources().getColor(R.color.color_6c));

                        view_line2_left.setBackgroundColor(getResources().getColor(R.color.color_6c));
                        s1 = (GradientDrawable) tv_cir2.getBackground();
                        s1.setColor(getResources().getColor(R.color.color_6c));
                        tv_2.setTextColor(getResources().getColor(R.color.color_69));
                        view_line2_right.setBackgroundColor(getResources().getColor(R.color.color_6c));

                        view_line3_left.setBackgroundColor(getResources().getColor(R.color.color_6c));
                        s1 = (GradientDrawable) tv_cir3.getBackground();
                        s1.setColor(getResources().getColor(R.color.color_6c));
                        tv_3.setTextColor(getResources().getColor(R.color.color_69));
                        view_line3_right.setBackgroundColor(getResources().getColor(R.color.color_6c));
                        break;

                    case 2:
                    case 3:
                    case 4:
                        finish();
                        break;
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ExpertCertificationInfoEvent event) {
        CLog.e(tag, "onEventMainThread");
        boolean nextStep = event.ismNextStep();
        int position = event.getmPosition();
        boolean isCommit = event.ismIsCommit();

        switch (position) {
            case -1:
                view_line1_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                GradientDrawable oneGrad = (GradientDrawable) tv_cir1.getBackground();
                oneGrad.setColor(getResources().getColor(R.color.colorPrimary));
                tv_1.setTextColor(getResources().getColor(R.color.colorPrimary));
                view_line1_right.setBackgroundColor(getResources().getColor(R.color.color_6c));

                view_line2_left.setBackgroundColor(getResources().getColor(R.color.color_6c));
                GradientDrawable twoGrad = (GradientDrawable) tv_cir2.getBackground();
                twoGrad.setColor(getResources().getColor(R.color.color_6c));
                tv_2.setTextColor(getResources().getColor(R.color.color_69));
                view_line2_right.setBackgroundColor(getResources().getColor(R.color.color_6c));

                view_line3_left.setBackgroundColor(getResources().getColor(R.color.color_6c));
                GradientDrawable threeGrad = (GradientDrawable) tv_cir3.getBackground();
                threeGrad.setColor(getResources().getColor(R.color.color_6c));
                tv_3.setTextColor(getResources().getColor(R.color.color_69));
                view_line3_right.setBackgroundColor(getResources().getColor(R.color.color_6c));
                break;

            case 0:
                view_line1_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                GradientDrawable one = (GradientDrawable) tv_cir1.getBackground();
                one.setColor(getResources().getColor(R.color.colorPrimary));
                tv_1.setTextColor(getResources().getColor(R.color.colorPrimary));
                view_line1_right.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                view_line2_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                GradientDrawable two = (GradientDrawable) tv_cir2.getBackground();
                two.setColor(getResources().getColor(R.color.colorPrimary));
                tv_2.setTextColor(getResources().getColor(R.color.colorPrimary));
                view_line2_right.setBackgroundColor(getResources().getColor(R.color.color_6c));

                view_line3_left.setBackgroundColor(getResources().getColor(R.color.color_6c));
                GradientDrawable three = (GradientDrawable) tv_cir3.getBackground();
                three.setColor(getResources().getColor(R.color.color_6c));
                tv_3.setTextColor(getResources().getColor(R.color.color_69));
                view_line3_right.setBackgroundColor(getResources().getColor(R.color.color_6c));
                break;

            case 1:
            case 2:
            case 3:
                view_line1_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                GradientDrawable fullColorOneGrad = (GradientDrawable) tv_cir1.getBackground();
                fullColorOneGrad.setColor(getResources().getColor(R.color.colorPrimary));
                tv_1.setTextColor(getResources().getColor(R.color.colorPrimary));
                view_line1_right.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                view_line2_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                GradientDrawable fullColorTwoGrad = (GradientDrawable) tv_cir2.getBackground();
                fullColorTwoGrad.setColor(getResources().getColor(R.color.colorPrimary));
                tv_2.setTextColor(getResources().getColor(R.color.colorPrimary));
                view_line2_right.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                view_line3_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                GradientDrawable fullColorThreeGrad = (GradientDrawable) tv_cir3.getBackground();
                fullColorThreeGrad.setColor(getResources().getColor(R.color.colorPrimary));
                tv_3.setTextColor(getResources().getColor(R.color.colorPrimary));
                view_line3_right.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
        // Forward shows page position + 1 and backward shows position - 1. For example, position
        // -1 with nextStep true shows page 0, position 0 forward shows page 1, and position 1
        // backward shows page 0. Positions -1 and 0 going back return early, so the pager is never
        // given a negative index.
        if (nextStep) {
            viewPager.setCurrentItem(position + 1);
        } else {
            if (position < 1)
                return;
            viewPager.setCurrentItem(position - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the activity from any page, unlike the header arrow, which
        // steps back from page 1. super still receives the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 如果认证信息已存在的话则直接进行颜色赋值处理
     */
    private void fullColorStep() {
        // Produces the same colors as event positions 1 to 3: every line, circle and caption of
        // all three steps set to colorPrimary.
        view_line1_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        GradientDrawable threeGrad = (GradientDrawable) tv_cir1.getBackground();
        threeGrad.setColor(getResources().getColor(R.color.colorPrimary));
        tv_1.setTextColor(getResources().getColor(R.color.colorPrimary));
        view_line1_right.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        view_line2_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        threeGrad = (GradientDrawable) tv_cir2.getBackground();
        threeGrad.setColor(getResources().getColor(R.color.colorPrimary));
        tv_2.setTextColor(getResources().getColor(R.color.colorPrimary));
        view_line2_right.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        view_line3_left.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        threeGrad = (GradientDrawable) tv_cir3.getBackground();
        threeGrad.setColor(getResources().getColor(R.color.colorPrimary));
        tv_3.setTextColor(getResources().getColor(R.color.colorPrimary));
        view_line3_right.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFrag always extends together, so
     * index n of both refers to the same page. getItem and getPageTitle throw
     * IndexOutOfBoundsException for a position beyond the pages added.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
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

    /**
     * Handles the profile response; a null user info does nothing. Otherwise the title, hospital
     * and department ids and names are cached in SharePref, which needs all three info objects to
     * be present. Status "1", "2" and "-1" fill the indicator, jump to page 2, 3 or 4 and post the
     * remarks. "0" and any other status leave the pager on page 0.
     */
    class GetDoctorInfoRes extends HomePageInterface {
        @Override
        public void getUserInfoSuccess(GetUserInfoResbean resbean) {
            super.getUserInfoSuccess(resbean);
            if (resbean.getUserInfo() != null) {
                mUserInfo = resbean.getUserInfo();
                sharePref.saveUserLeverId(mUserInfo.getPositionalTitleInfo().getPositionalTitleId());
                sharePref.saveUserLEVER(mUserInfo.getPositionalTitleInfo().getName());
                sharePref.saveUserHospitalId(mUserInfo.getHospitalInfo().getHospitalId());
                sharePref.saveUserHospital(mUserInfo.getHospitalInfo().getHospitalName());
                sharePref.saveUserOfficeId(mUserInfo.getDepartmentInfo().getDepartmentId());
                sharePref.saveUserOFFICE(mUserInfo.getDepartmentInfo().getDepartmentName());

                switch (mUserInfo.getCertificationStatus().getStatus()) {
                    case "1": // 待审核
                        fullColorStep();

                        viewPager.setCurrentItem(2);
                        EventBus.getDefault().post(new UserInfoRemarksEvent(mUserInfo.getCertificationStatus().getRemarks()));
                        break;

                    case "2": // 审核通过
                        fullColorStep();

                        viewPager.setCurrentItem(3);
                        EventBus.getDefault().post(new UserInfoRemarksEvent(mUserInfo.getCertificationStatus().getRemarks()));

                        // The pass page receives the name; the hospital name and department name
                        // joined with no separator; the title name; and the two image values.
                        EventBus.getDefault().post(new ExpertCertificationInfoPassEvent(
                                mUserInfo.getName(),
                                mUserInfo.getHospitalInfo().getHospitalName() + mUserInfo.getDepartmentInfo().getDepartmentName(),
                                mUserInfo.getPositionalTitleInfo().getName(),
                                mUserInfo.getProfessionalCertificateImage(),
                                mUserInfo.getWorkCardImage()
                        ));
                        break;

                    case "-1": // 审核未通过
                        fullColorStep();

                        viewPager.setCurrentItem(4);
                        EventBus.getDefault().post(new UserInfoRemarksEvent(mUserInfo.getCertificationStatus().getRemarks()));
                        break;

                    case "0": // 未认证
                        break;
                }
            }
        }

        /**
         * Failures are ignored: the pager stays on its current page, which is page 0 at start, and
         * nothing is shown to the user.
         */
        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }
}
