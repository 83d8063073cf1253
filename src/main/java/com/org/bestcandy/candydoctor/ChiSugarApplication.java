/*
 * Application subclass that sets up app-wide services at startup and keeps a shared registry of
 * open screens. onCreate stores the instance in a static field read by getInstance and
 * getApplication, then initialises system parameters, the request queue, crash reporting, image
 * loading and the chat helper, and registers two lifecycle listeners. Screens register themselves
 * with addActivity, and currentActivity reads the one added last. deleteActivity, logout and exit
 * remove and finish registered screens. logout and delData end the chat session, empty the local
 * contact and group tables and reset saved login values.
 */
package com.org.bestcandy.candydoctor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.util.EMLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.config.SystemParams;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.DemoHelper;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.ui.patient.dao.GroupDataDao;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.network.RequestQueueHandler;
import com.org.bestcandy.common.util.CLog;
import com.tencent.bugly.Bugly;

import java.util.Stack;

public class ChiSugarApplication extends Application {

    public static String TAG = ChiSugarApplication.class.getSimpleName();

    /**
     * Static handle to the running instance; it stays null until onCreate runs, so static helpers
     * such as getLayoutInflater would throw a NullPointerException if called earlier.
     */
    private static ChiSugarApplication CHISUGARICATION = null;
    /**
     * Registry of screens in the order they were added; the last element is treated as the current
     * screen.
     */
    private Stack<BaseActivity> activitys = null;
    /**
     * Number of activities started but not yet stopped, raised in onActivityStarted and lowered in
     * onActivityStopped; one screen starting and then stopping takes it from 0 to 1 and back to 0.
     */
    private int appCount = 0;

    /**
     * 监听application生命周期的变化
     */
    static MyLifecycleHandler myLifecycleHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that everything initialised below, and any code reaching getInstance
        // during startup, sees a non-null instance.
        CHISUGARICATION = this;
        //初始化系统参数
        SystemParams.init(this);

        //设置application的生命周期的监听
        myLifecycleHandler = new MyLifecycleHandler();
        this.registerActivityLifecycleCallbacks(myLifecycleHandler);
        if (activitys == null) {
            activitys = new Stack<BaseActivity>();
        }
        //volley初始化异步请求服务
        RequestQueueHandler.getInstance().init(this.getApplicationContext());
        // 初始化bugly
        Bugly.init(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // 初始化 Universal Image Loader 图片加载库
        ImageLoader.getInstance().init(ImageUtils.getImageLoaderConfiguration(this.getApplication()));

        /*环信的初始化*/
        EMLog.debugMode = false;
        DemoHelper.getInstance().init(CHISUGARICATION);
        // This second listener only updates appCount; the remaining callbacks do nothing.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

                appCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 返回application的生命周期监听
     */
    public MyLifecycleHandler getMyLifecycleHandler() {
        return myLifecycleHandler;
    }

    public int getAppCount() {
        return appCount;
    }

    /**
     * Overwrites the count kept by the lifecycle listener; later start and stop events adjust from
     * the new value.
     */
    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }


    /**
     * Builds a new chat options object on each call, with auto-login and server-time ordering on
     * and messages kept when leaving a group.
     */
    protected EMOptions initChatOptions() {
        Log.e(TAG, "init HuanXin Options");
        EMOptions options = new EMOptions();
        // 用来控制应用是否总是接受邀请進群
        options.setAcceptInvitationAlways(false);
        // 设置是否需要已读回执
        options.setRequireAck(true);
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(false);
        // 设置是否总是接受群Invitation
        options.setAcceptInvitationAlways(false);
        // 设置是否自动登录
        options.setAutoLogin(true);
        // 设置是否根据服务器时间排序，默认是true
        options.setSortMessageByServerTime(true);
        // 设置退出群组时是否删除消息记录
        options.setDeleteMessagesAsExitGroup(false);
        // 设置是否需要已读回执
        options.setRequireAck(false);
        return options;
    }

    /**
     * 添加Activity到管理器中
     */
    public void addActivity(BaseActivity activity) {
        CLog.e("tag", "startActivity name is: " + activity.getLocalClassName());
        // Duplicates are not checked, so adding the same screen twice stores it twice.
        activitys.add(activity);
    }

    /**
     * 获取当前的Activity
     */
    public BaseActivity currentActivity() {
        BaseActivity activity = null;
        if (!activitys.empty()) {
            // Returns null when the registry is empty, so callers must check the result.
            activity = activitys.lastElement();
        }
        return activity;
    }

    /**
     * 从管理器中删除当前的Activity
     */
    public void deleteActivity(BaseActivity activity) {
        if (activity != null) {
            Log.e("deleteActivity:", "" + activity);
            // Stack.remove drops only the first matching entry.
            activitys.remove(activity);
            // Pending network requests are cancelled by the screen's simple class name, so only
            // requests queued under that tag are removed.
            cancelReq(activity.getClass().getSimpleName());
            activity.finish();
        }
    }

    public void cancelReq(String tag) {
        RequestQueueHandler.getInstance().cancelAll(tag);
    }

    /**
     * 程序退出
     */
    public void exit() {
        // Finishes every registered screen, empties the registry and then ends the process with
        // System.exit(0), so nothing after this call runs.
        for (Activity activity : activitys) {
            activity.finish();
        }
        activitys.clear();
        System.exit(0);

    }

    /**
     * 登出 清空数据
     */
    public void logout(Context context) {
        CLog.e(TAG, "logout");
        // Data is cleared before the screens are finished; unlike exit, the process keeps running
        // so another screen can be started afterwards.
        delData(context);
        for (Activity activity : activitys) {
            activity.finish();
        }
        activitys.clear();
    }


    /**
     * 清空数据库
     */
    public void delData(Context context) {
        // 注销事件
        EMClient.getInstance().logout(true);

        // 清空群组数据
        GroupDataDao groupDataDao = new GroupDataDao(context);
        groupDataDao.deleteGroupData();

        //清空联系人数据
        ContactDataDao contactDataDao = new ContactDataDao(context);
        contactDataDao.deleteContactData();

        // These writes mark the user as logged out and not a visitor and set the stored version to
        // 0; the chat user name and password are then blanked.
        SharePref preference = new SharePref(context);
        preference.saveIsLogin(false);
        preference.saveIsVisitor(false);
        preference.saveVipUserVersion(0L);
        new SharePref(context).saveHxPassWd("");
        new SharePref(context).saveHxUserName("");

    }

    /**
     * 获取Activity管理器
     */
    public Stack<BaseActivity> getActivitys() {

        // Reads through the static instance, so the same stack is returned whichever object this
        // is called on.
        return CHISUGARICATION.activitys;
    }

    /**
     * 获取application对象
     */
    public static ChiSugarApplication getApplication() {

        return CHISUGARICATION;
    }

    /**
     * 获取单例化对象
     */
    public static ChiSugarApplication getInstance() {

        return CHISUGARICATION;
    }


    /**
     * 获取布局填充器
     */
    public static LayoutInflater getLayoutInflater() {
        LayoutInflater layoutInflater = (LayoutInflater) CHISUGARICATION
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater;
    }

    /**
     * 根据布局id获取view
     */
    public static View getView(int id) {
        // With a null root the inflated view has no parent and the layout parameters of its root
        // element are ignored.
        return getView(id, null);
    }

    /**
     * 根据布局id和viewgroup获取view
     */
    public static View getView(int id, ViewGroup root) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // With a non-null root, inflate attaches the new view to root and returns root, not the
        // inflated view.
        return layoutInflater.inflate(id, root);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
        // files can be loaded once initialisation starts.
        MultiDex.install(this);
    }
}
