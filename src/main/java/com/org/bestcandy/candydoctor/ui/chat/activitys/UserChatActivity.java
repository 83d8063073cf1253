/*
 * Hosts a consultation chat with one patient in three tabs (chat, patient info, report), plus a
 * countdown of the remaining consultation time. On creation or a new intent it reads the patient
 * identifiers from the intent extras and resolves the patient. It uses the local contact store
 * first and falls back to a server lookup by chat id. It writes the resolved mobile and name back
 * into the intent extras and only then builds the pager, so each fragment receives them as
 * arguments. Remaining-time data comes from an EventBus event or from the activity's own
 * eligibility request, and each arrival replaces the running countdown timer; tapping the
 * countdown opens a package popup that closes itself after three seconds.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.ExcuteChatActivityEvent;
import com.org.bestcandy.candydoctor.ui.chat.fragment.ChatFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.PatientInfoFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.RecordFragment;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetIsCanChatReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetIsCanChatResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.HomePageInterface;
import com.org.bestcandy.candydoctor.ui.homepage.handrequest.HomepageHR;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetUserInfoByEmchatIdReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoByEmchatIdResbean;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.common.util.CLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问诊聊天页面
 *
 */
public class UserChatActivity extends BaseActivity {
    /**
     * Used both as the log tag and as the tag passed with each network request.
     */
    private static final String tag = UserChatActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.interrogation_star_iv)
    private ImageView interrogation_star_iv;
    private PatientInfoFragment patientInfoFragment;
    @ViewInject(R.id.countdownTv2)
    TextView countdownTv2;
    @ViewInject(R.id.right_btn)
    private ImageView right_btn;
    /**
     * Re-read from the "showDialog" extra each time the pager is built.
     */
    boolean showDialog = false;
    private String userName = "";
    private String emChatId;
    private RecordFragment mRecordFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_interrogation_layout;
    }

    @Override
    protected void initCommonView() {

    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }

    /**
     * A non-empty value makes the pager open on its last tab, the report page.
     */
    private String recordType = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that every later getIntent() call, including the fragment
        // arguments built in setupViewPager, sees the new extras rather than the ones the activity
        // was created with.
        setIntent(intent);
        // 判定权限
        excuteCheckPermission();
        excuteCheckCameraPermission();
        countdownTv2.setOnClickListener(this);
        right_btn.setVisibility(View.VISIBLE);
        // getExtras() returns null when the intent carries no extras, and these reads then throw,
        // so callers have to supply a bundle.
        customerMobile = getIntent().getExtras().getString("userId");
        emChatId = getIntent().getExtras().getString("emChatId");
        userName = getIntent().getExtras().getString("userName");
        recordType = getIntent().getExtras().getString("recordType");
        // With an empty chat id neither branch runs, so the pager and the back and right button
        // listeners are not set up.
        if (!TextUtils.isEmpty(emChatId)) {
            // On a local hit the stored mobile and name override the extras and the pager is built
            // at once; on a miss a server lookup is sent, a progress dialog shows, and RRes
            // finishes the setup when the answer arrives.
            ContactData contactData = new ContactDataDao(mContext).getContactByEmChatId(emChatId);
            if (contactData != null) {
                customerMobile = contactData.getCustomerMobile();
                userName = contactData.getCustomerName();
                // Written back because the fragments receive these extras as their arguments and
                // must see the resolved mobile.
                getIntent().putExtra("userId", customerMobile);
                setupViewPager();
                initListener();
            } else {
                GetUserInfoByEmchatIdReqBean req = new GetUserInfoByEmchatIdReqBean();
                req.setEmChatId(emChatId);
                req.setToken(new SharePref(mContext).getToken());
                HomepageHR hr = new HomepageHR(new RRes(), mContext);
                hr.reqGetUserInfoByEmchatId(mContext, tag, req);
                showProgressDialog();
            }
        }
    }

    /**
     * Holds the running countdown; every new time value cancels the previous timer before creating
     * another, so at most one updates the view.
     */
    CodeCountTimer countTimer;

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so no further events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }


    /**
     * Handles two event kinds. Type 1 carries an eligibility result whose remaining time restarts
     * the countdown. Type 2 asks this activity to fetch that result itself, which it does only
     * while no countdown with time left has started.
     */
    @Subscribe
    public void onEventMainThread(ExcuteChatActivityEvent event) {
        Log.e("countTime", "countTime userchatactivity");
        if (event.getType() == 1) {
            // Stored so the countdown popup can later read the remaining count and time from it.
            resBean = event.getChatRightResBean();
            GetIsCanChatResbean.IsChartRightResult result = resBean.getResult();
            if (result != null) {
                remaningTime = result.getRemainingTime();
                // A remaining time of 0 hides the countdown and starts no timer. Any other value
                // shows the countdown and marks the chat as started, so later type 2 events send
                // no request.
                if (remaningTime == 0) {
                    countdownTv2.setVisibility(View.GONE);
                } else {
                    countdownTv2.setVisibility(View.VISIBLE);
                    isStartChat = true;

                    if (countTimer == null) {
                        countTimer = new CodeCountTimer(mContext, countdownTv2, remaningTime, callBack);
                        countTimer.start();
                    } else {
                        countTimer.cancel();
                        countTimer = null;
                        countTimer = new CodeCountTimer(mContext, countdownTv2, remaningTime, callBack);
                        countTimer.start();
                    }
                }
            }
        } else if (event.getType() == 2) {
            if (!isStartChat) {
                reqIsCanChat();
            }
        }
    }

    /**
     * Queries chat eligibility for the current patient mobile with the saved token; the answer is
     * handled by ChatRRes.
     */
    private void reqIsCanChat() {
        GetIsCanChatReqBean req = new GetIsCanChatReqBean();
        req.setCustomerMobile(customerMobile);
        req.setToken(new SharePref(this).getToken());
        CustomerInfoHR hr = new CustomerInfoHR(new ChatRRes(), this);
        hr.reqGetIsCanChat(this, tag, req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 判定权限
        excuteCheckPermission();
        excuteCheckCameraPermission();
        right_btn.setVisibility(View.VISIBLE);
        countdownTv2.setOnClickListener(this);
        customerMobile = getIntent().getExtras().getString("userId");
        emChatId = getIntent().getExtras().getString("emChatId");
        userName = getIntent().getExtras().getString("userName");
        recordType = getIntent().getExtras().getString("recordType");
        if (!TextUtils.isEmpty(emChatId)) {
            ContactData contactData = new ContactDataDao(mContext).getContactByEmChatId(emChatId);
            if (contactData != null) {
                customerMobile = contactData.getCustomerMobile();
                userName = contactData.getCustomerName();
                getIntent().putExtra("userId", customerMobile);
                setupViewPager();
                initListener();
            } else {
                GetUserInfoByEmchatIdReqBean req = new GetUserInfoByEmchatIdReqBean();
                req.setEmChatId(emChatId);
                req.setToken(new SharePref(mContext).getToken());
                HomepageHR hr = new HomepageHR(new RRes(), mContext);
                hr.reqGetUserInfoByEmchatId(mContext, tag, req);
                showProgressDialog();
            }
        }
    }

    /**
     * Also reached from the countdown callback, which reruns this fragment's onResume.
     */
    private EaseChatFragment chatFragment;

    /**
     * Called only after the patient is resolved or the lookup fails, so the back and right buttons
     * do nothing before then.
     */
    private void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }

    /**
     * Builds the three pages and links the tab strip to them; tab titles come from the adapter's
     * getPageTitle.
     */
    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(final ViewPager viewPager) {
        // Pages left from an earlier intent are removed so that the new arguments take effect.
        if (viewPager.getAdapter() != null) {
            viewPager.setAdapter(null);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // FragmentPagerAdapter keeps each page in the fragment manager under
            // "android:switcher:<pager id>:<position>" and would reuse it. The loop covers
            // positions 0 to 2, the three pages added below. commitNow finishes the removal before
            // the new adapter is set.
            for (int i = 0; i < 3; i++) {
                Fragment old = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
                if (old != null) {
                    ft.remove(old);
                }
            }
            ft.commitNowAllowingStateLoss();
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        showDialog = getIntent().getExtras().getBoolean("showDialog");

        interrogation_header_name_tv.setText(userName);
        chatFragment = new ChatFragment();
        patientInfoFragment = new PatientInfoFragment();
        // 把参数传给Fragment
        chatFragment.setArguments(getIntent().getExtras());
        patientInfoFragment.setArguments(getIntent().getExtras());
        mRecordFragment = new RecordFragment();
        mRecordFragment.setArguments(getIntent().getExtras());
        // The add order fixes the positions as 0 chat, 1 patient info and 2 report; the removal
        // loop above and the last-tab jump below rely on it.
        adapter.addFrag(chatFragment, "问诊");
        adapter.addFrag(patientInfoFragment, "信息");
        adapter.addFrag(mRecordFragment, "报告");
        viewPager.setAdapter(adapter);
        // With three pages getCount() - 1 is 2, the report tab.
        if (!TextUtils.isEmpty(recordType)) {
            viewPager.setCurrentItem(adapter.getCount() - 1);
        }

    }

    /**
     * Back hides the keyboard and closes the screen. The popup button opens the package situation
     * page for this patient and closes the popup. The right button opens the chat details with
     * mobile and name. Tapping the countdown shows the package popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                hideKeyboard();
                finish();
                break;
            case R.id.chat_popwindow_btn:
                Intent packageSituationIntent = new Intent(mContext, RemainingPackagesSituationActivity.class);
                packageSituationIntent.putExtra("mobile", customerMobile);
                mContext.startActivity(packageSituationIntent);
                // Cleared so the next countdown tap builds a new popup.
                popupWindow.dismiss();
                popupWindow = null;
                break;
            case R.id.right_btn:
                Intent intent = new Intent(mContext, SingleChatDetailsActivity.class);
                intent.putExtra("customerMobile", customerMobile);
                intent.putExtra("customerName", userName);
                startActivity(intent);
                break;
            case R.id.countdownTv2:
                // A popup is built only when none is showing, so repeated taps while it is open do
                // nothing.
                if (popupWindow == null) {
                    popupWindow = new PopupWindow(mContext);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_package_detail_pop_item, null);
                    chat_popwindow_remaing_count_tv = (TextView) view.findViewById(R.id.chat_popwindow_remaing_count_tv);
                    chat_popwindow_current_remaing_time_tv = (TextView) view.findViewById(R.id.chat_popwindow_current_remaing_time_tv);
                    // Reads the stored eligibility result; before any answer has arrived this is
                    // the empty bean the field was created with.
                    Log.e("userchat", "时间+ ：" + resBean.getResult().getRemainingCount());

                    chat_popwindow_remaing_count_tv.setText("套餐含问诊剩余" + resBean.getResult().getRemainingCount() + "次");


                    // A non-zero time is shown through transferTimeToString, for example 125000 ms
                    // becomes "00:02:05".
                    if (resBean.getResult().getRemainingTime() == 0) {
                        chat_popwindow_current_remaing_time_tv.setText("当前问诊结束剩余0");
                    } else {
                        chat_popwindow_current_remaing_time_tv.setText("当前问诊结束剩余" + transferTimeToString(resBean.getResult().getRemainingTime()));
                    }
             /**自己写布局**/
                    view.findViewById(R.id.chat_popwindow_btn).setOnClickListener(this);
                    popupWindow.setContentView(view);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    // An empty BitmapDrawable background together with outside-touchable lets a
                    // touch outside the popup dismiss it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    // The dismiss listener clears the field however the popup closes, whether by
                    // user touch or by the timed message.
                    popupWindow.setOnDismissListener(dismissPop);
                    popupWindow.showAsDropDown(findViewById(R.id.tabs), 0, 0);

                    //延迟3秒自动关闭弹窗
                    mhandLer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mhandLer.sendEmptyMessage(1);
                        }
                    }, 3000);
                }
                break;

        }
    }

    PopupWindow popupWindow = null;
    /**
     * Passed to every countdown timer; when a timer calls it, the chat fragment's onResume runs
     * again.
     */
    CodeCountTimer.ChatFragmentCallBack callBack = new CodeCountTimer.ChatFragmentCallBack() {
        @Override
        public void excuteNextAction() {
            chatFragment.onResume();
        }
    };

    /**
     * Message 1 closes the popup if it is still open; if the user already closed it, dismissPop
     * has nulled the field and the delayed message does nothing.
     */
    Handler mhandLer = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
            }
        }
    };
    PopupWindow.OnDismissListener dismissPop = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupWindow = null;
        }
    };

    @Override
    protected void onResume() {
        // Resets the EaseUI notifier each time this screen returns to the foreground, before the
        // base class resumes.
        EaseUI.getInstance().getNotifier().reset();
        super.onResume();
    }

    /**
     * Keeps fragments and titles in two parallel lists filled only by addFrag, so one index
     * selects both a page and its tab title.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance given to addFrag. FragmentPagerAdapter asks for it only when no
            // fragment is stored under the page's tag, which is why setupViewPager removes old
            // ones first.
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
     * Completes the setup after the server lookup by chat id.
     */
    class RRes extends HomePageInterface {
        @Override
        public void getUserInfoByEmchatId(GetUserInfoByEmchatIdResbean resbean) {
            super.getUserInfoByEmchatId(resbean);
            closeProgressDialog();
            // Saved locally so the next open of this patient finds the contact in ContactDataDao
            // and skips the request.
            new ContactDataDao(mContext).addContactSingle(resbean.getEmChatInfo());
            // Both extras are updated before setupViewPager so the fragments receive the resolved
            // mobile and name.
            getIntent().putExtra("userId", resbean.getEmChatInfo().getCustomerMobile());
            customerMobile = getIntent().getExtras().getString("userId");
            getIntent().putExtra("userName", resbean.getEmChatInfo().getCustomerName());
            userName = resbean.getEmChatInfo().getCustomerName();
            setupViewPager();
            initListener();
        }

        @Override
        public void onFail(String errorMessage) {
            // On either failure the progress dialog closes and the header listeners are attached,
            // but the pager is not built, so the tabs stay empty.
            closeProgressDialog();
            initListener();
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            closeProgressDialog();
            initListener();
        }

    }

    String customerMobile;

    /**
     * Both request codes are judged by the first grant entry only. A denial shows a hint to check
     * the permission settings, with a button that just closes the dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        CLog.e(tag, "permission onRequestPermissionsResult and requestCode is : " + requestCode);
        if (requestCode == REQUEST_CODE_ASK_PERMISSON) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
            } else {
                showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        }
        if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSON) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CLog.e(tag, "permission onRequestPermissionsResult 授权成功");
            } else {
                showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        }
        // Forwarded for every request code, including ones this activity did not issue.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Separate codes let onRequestPermissionsResult tell the microphone request from the camera
     * request.
     */
    private static final int REQUEST_CODE_ASK_PERMISSON = 1000;
    private static final int REQUEST_CODE_ASK_CAMERA_PERMISSON = 1001;
    private TextView chat_popwindow_remaing_count_tv;
    private TextView chat_popwindow_current_remaing_time_tv;

    /**
     * Because the request waits for the dialog button, dismissing the dialog any other way leaves
     * the microphone permission unrequested until the next onCreate or onNewIntent.
     */
    private void excuteCheckPermission() {
        CLog.e(tag, "permission excuteCheckPermission");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The explanatory dialog, and the request made from its button, happen whether or not
            // a rationale is called for.
                //授权 需要解释的弹窗在这里展示
                showMessage("请授权该用户录音权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(UserChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSON);
                    }
                });
                return;
        }
    }

    /**
     * Shows a one-button dialog; okListener runs when the confirm button is pressed.
     */
    private void showMessage(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .create()
                .show();
    }

    /**
     * Unlike the microphone check, the camera is requested directly with no explanation dialog,
     * and only when not yet granted.
     */
    private void excuteCheckCameraPermission() {
        CLog.e(tag, "permission excuteCheckCameraPermission");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA_PERMISSON);
        }
    }

    GetIsCanChatResbean resBean = new GetIsCanChatResbean();

    /**
     * Receives the answer to reqIsCanChat. Unlike the type 1 event path, a remaining time of 0
     * still creates and starts a timer, with the countdown view hidden.
     */
    class ChatRRes extends CustomerInfoInterface {
        @Override
        public void getIsCanChatSuccess(GetIsCanChatResbean resbean) {
            super.getIsCanChatSuccess(resbean);
            if (resbean != null) {
                resBean = resbean;
                remaningTime = resbean.getResult().getRemainingTime();
                if (remaningTime == 0) {
                    countdownTv2.setVisibility(View.GONE);
                } else {
                    isStartChat = true;
                    countdownTv2.setVisibility(View.VISIBLE);
                }
                if (countTimer == null) {
                    countTimer = new CodeCountTimer(mContext, countdownTv2, remaningTime, callBack);
                    countTimer.start();
                } else {
                    countTimer.cancel();
                    countTimer = null;
                    countTimer = new CodeCountTimer(mContext, countdownTv2, remaningTime, callBack);
                    countTimer.start();
                }
            }
        }

        /**
         * Failures are ignored: the countdown and stored result stay as they were, and isStartChat
         * keeps its value, so a later type 2 event can request again.
         */
        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    long remaningTime;
    int remaningCount;
    /**
     * Set once a non-zero remaining time arrives and never reset within this activity.
     */
    private boolean isStartChat = false;

    /**
     * Splits a millisecond count into units by successive subtraction and returns only hours,
     * minutes and seconds as zero-padded fields. For example, 3,723,000 ms gives 0 days, 1 hour, 2
     * minutes and 3 seconds, so the result is "01:02:03". Whole days are left out, so 90,000,000
     * ms (one day and one hour) gives "01:00:00".
     */
    public static String transferTimeToString(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // The int unit sizes widen to long when combined with ms; the largest, 86,400,000, still
        // fits in an int.
        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;//毫秒
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        return strHour + ":" + strMinute + ":" + strSecond;// 毫秒暂时不要了
    }
}
