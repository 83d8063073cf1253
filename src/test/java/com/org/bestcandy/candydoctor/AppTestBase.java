package com.org.bestcandy.candydoctor;

import android.content.Context;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.LoginActivity;
import com.org.bestcandy.candydoctor.start.Screens;
import com.org.bestcandy.common.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.BackendServer;

/**
 * Runs each test against a fresh backend stand-in state and drives the app through Screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    protected Screens screens;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        server.reset();
        screens = new Screens();
    }

    /** The app's singletons hold the application of the test that made them: each test starts anew. */
    @After
    public void forgetSingletons() throws Exception {
        // Requests still under way must not answer into the next test's screens.
        Field queueField = com.org.bestcandy.common.network.RequestQueueHandler.class.getDeclaredField("requestQueue");
        queueField.setAccessible(true);
        com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue)
                queueField.get(com.org.bestcandy.common.network.RequestQueueHandler.getInstance());
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
        for (String name : new String[] {"com.org.bestcandy.candydoctor.database.DatabaseHelper",
                "com.org.bestcandy.common.network.RequestQueueHandler"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // the guard against double taps keeps the time of the last tap, also from the test before
        Field lastClick = Class.forName("com.org.bestcandy.candydoctor.utils.CommonUtil").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** From the app's start to the login screen; types the phone and asks for the code. */
    protected String askCode(String phone) {
        new SharePref(app()).saveIsNewsUser(StringUtil.getVersionCode(app()));
        screens.launch(WelcomeActivity.class);
        screens.waitFor(LoginActivity.class);
        ((TextView) screens.view("login_phoneaccount_edt")).setText(phone);
        screens.view("loginpage_get_verificationcode_tv").performClick();
        screens.waitFor("the code", () -> server.verificationCode(phone) != null);
        return server.verificationCode(phone);
    }

    /** A login with the code the backend sent, as a user does it. */
    protected void logIn(String phone) {
        String code = askCode(phone);
        ((TextView) screens.view("login_pwd_edt")).setText(code);
        screens.view("login_login_btn").performClick();
    }

    /** What a doctor who used this version before and stayed logged in has stored. */
    protected void storeLogin(String token) {
        SharePref pref = new SharePref(app());
        pref.saveIsNewsUser(StringUtil.getVersionCode(app()));
        pref.saveIsLogin(true);
        pref.saveToken(token);
    }
}
