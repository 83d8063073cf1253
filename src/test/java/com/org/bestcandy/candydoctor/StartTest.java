/*
 * Runs the app from WelcomeActivity and checks which screen follows, depending on the first-run
 * flag and any stored login. Each test sets that state before launch, either through SharePref or
 * storeLogin, then waits on screens for the expected activity. The first test leaves the flag at
 * 1. Later runs need that value to skip the guide.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.GuideActivity;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.LoginActivity;
import com.org.bestcandy.candydoctor.ui.workbench.fragment.WorkbenchFragment;

import org.junit.Test;

import java.time.Duration;

/** The app's start: welcome, guide on a first run, login or auto-login on a later run. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsWelcomeThenGuidePagesThenLogin() {
        // Read before launch, so the later check covers the whole time from launch until the guide
        // appears.
        long start = SystemClock.uptimeMillis();
        WelcomeActivity welcome = (WelcomeActivity) screens.launch(WelcomeActivity.class);
        assertNotNull(((ImageView) welcome.findViewById(R.id.backImg)).getDrawable());

        GuideActivity guide = screens.waitFor(GuideActivity.class);
        // The guide may only appear after at least 2000 ms of uptime, so the welcome screen must
        // stay up at least that long.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // The adapter can be attached after the guide activity is showing, so the page count is
        // read only once it exists.
        screens.waitFor("guide pages", () -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        View go = guide.findViewById(R.id.ibtn_goto);
        // The entry button stays hidden until the last page is reached.
        assertEquals(View.GONE, go.getVisibility());
        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        // Gives the page change time to settle before its visibility is checked.
        screens.run(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, go.getVisibility());

        go.performClick();
        screens.waitFor(LoginActivity.class);
        // Leaving the guide stores the flag as 1, which marks later starts as returning ones.
        assertEquals(1, new SharePref(app()).getIsNewsUser());
    }

    @Test
    public void laterStartWithoutLoginOpensLogin() {
        // A flag of 1 makes the welcome screen skip the guide, and with no stored login it ends on
        // login.
        new SharePref(app()).saveIsNewsUser(1);
        screens.launch(WelcomeActivity.class);
        screens.waitFor(LoginActivity.class);
    }

    @Test
    public void laterStartWithStoredLoginAutoLogsInToHome() {
        // After auto-login, the doctor's cid and chat user name are stored for the token's user,
        // 1001 here.
        storeLogin("token-1001");
        screens.launch(WelcomeActivity.class);
        HomeFragmentActivity home = screens.waitFor(HomeFragmentActivity.class);
        SharePref pref = new SharePref(app());
        assertEquals("1001", pref.getCid());
        assertEquals("doctor_1001", pref.getHxUserName());

        // 每个标签只显示自己的页面：“我的”没有fragment
        TabLayout tabs = (TabLayout) home.findViewById(R.id.home_tabs);
        // The first tab puts the workbench fragment into the shared container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container) instanceof WorkbenchFragment);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        screens.run(Duration.ofMillis(200));
        // Picking the last tab takes the fragment out of the container and shows the separate mine
        // layout instead.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_mine_layout).getVisibility());
    }

    @Test
    public void laterStartWithUnknownTokenFallsBackToLogin() {
        // A token the server does not know must not reach home, and the app falls back to the
        // login screen.
        storeLogin("no-such-token");
        screens.launch(WelcomeActivity.class);
        screens.waitFor(LoginActivity.class);
    }
}
