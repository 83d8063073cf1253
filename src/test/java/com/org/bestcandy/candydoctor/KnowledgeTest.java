/*
 * Exercises the knowledge screens: category tabs, banner and paged articles, search, the article
 * page with collecting and sharing, the collection list, and choosing articles to send. Posted is
 * an EventBus subscriber, registered before each test and unregistered after, so tests can count
 * the send events the screens post. The articles helper waits for four tabs, switches the pager,
 * and waits until the page's list holds more than its header rows. Collections are checked in the
 * server's JSON data. The send helper checks that one click both posts events and starts the chat
 * with the expected extras.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend.ChooseMemberActivity;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivityForSend;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticleCollectActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.KnowledgeActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.SelectKnowledgeActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;
import com.org.bestcandy.common.util.DateFormatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Knowledge articles: categories as tabs, banner, paged articles, search, reading, collecting and
 * sharing an article, the collection, and choosing articles to send into a chat (up to the
 * article messages the screens post: the chat screen is not in the build yet).
 */
public class KnowledgeTest extends AppTestBase {
    /**
     * Base of the article page addresses: each page is this base plus the article id and .html, so
     * id 2003 gives the page loaded below.
     */
    private static final String LINK = "http://api.service-host.example:83/aitang-api-doctor/cms/article/";

    /** The article messages the screens post for the chat. */
    public static class Posted {
        /**
         * With no thread mode given, EventBus calls the handler on the posting thread, so the list
         * is filled before the click that posted returns.
         */
        final List<SendExtensionMsgEvent> events = new ArrayList<>();

        @Subscribe
        public void on(SendExtensionMsgEvent event) {
            events.add(event);
        }
    }

    /**
     * Each test gets its own subscriber, since JUnit makes a new instance of the class for each
     * test.
     */
    private final Posted posted = new Posted();

    @Before
    public void logIn() {
        storeLogin("token-1001");
        // Saves 1001 as the id that the posted events and the server's collection entries carry in
        // the assertions below.
        new SharePref(app()).saveCid("1001");
        EventBus.getDefault().register(posted);
    }

    @After
    public void stopListening() {
        // The default EventBus is shared, so unregistering keeps this subscriber from receiving
        // events during later tests.
        EventBus.getDefault().unregister(posted);
    }

    private Activity open(Class<? extends Activity> screen, Intent extras) {
        // The extras are copied onto an explicit intent for the screen, so callers pass only the
        // values.
        return screens.launch(new Intent(app(), screen).putExtras(extras));
    }

    /** The article list of the category on this tab, once its first page is there. */
    private ListView articles(Activity activity, int tab) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_title);
        screens.waitFor("categories", () -> tabs.getTabCount() == 4);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        MyFragmentPagerAdapter pages = (MyFragmentPagerAdapter) pager.getAdapter();
        screens.waitFor("category page", () -> pages.getItem(tab).getView() != null);
        ListView list = (ListView) pages.getItem(tab).getView().findViewById(R.id.all_list_info);
        // The banner header row counts in the adapter, so a count above the header count means at
        // least one article has arrived.
        screens.waitFor("articles", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list;
    }

    private static String title(ListView list, int position) {
        // Positions count header rows too, so in the knowledge list position 1 is the first
        // article.
        return ((AllKnowledge) list.getItemAtPosition(position)).getTitle();
    }

    private void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // Same drag as a pull-down: press at y 100, move to 130 then 600, release at 600.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    /** Clicks a send control: the screen posts the articles, then opens the chat. */
    private static void send(View control) {
        control.performClick();
        // The next started activity must be the chat; if nothing was started the intent is null
        // and the assertions fail.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("patient_2001", chat.getStringExtra("emChatId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void categoriesAsTabsWithBannerAndArticlesPageByPage() {
        Activity knowledge = open(KnowledgeActivity.class, new Intent());
        ListView list = articles(knowledge, 0);
        assertEquals("饮食指导", ((TabLayout) knowledge.findViewById(R.id.tab_title)).getTabAt(0).getText());
        // One header row plus the 10 articles of the first page.
        assertEquals(1 + 10, list.getCount());
        assertEquals("无糖食品可以随便吃吗", title(list, 1));

        // Selecting position 10, the last article, loads the next page, giving 12 articles with
        // the last at position 12.
        list.setSelection(10);
        screens.waitFor("second page", () -> list.getCount() == 1 + 12);
        assertEquals("外出就餐如何控糖", title(list, 12));
        list.setSelection(0);
        screens.run(java.time.Duration.ofMillis(300));
        // A pull-down from the top reloads only the first page, back to 1 + 10.
        pullDown(knowledge.findViewById(R.id.pull_refresh_view));
        screens.waitFor("first page again", () -> list.getCount() == 1 + 10);
        // 横幅所在的头一行不是文章
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking the header row opens nothing, so the knowledge screen stays current.
        screens.run(java.time.Duration.ofMillis(300));
        assertSame(knowledge, screens.current());

        // The banner's pager is the first child of the carousel view, which is found inside the
        // list's header.
        ViewPager banner = (ViewPager) ((ViewGroup) list.findViewById(R.id.cb_index_picture_carousel)).getChildAt(0);
        screens.waitFor("banner", () -> banner.getAdapter() != null && banner.getChildCount() > 0);
        // There are 3 banner entries, and clicking the first opens article 2011.
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Activity read = screens.waitFor(ArticalActivity.class);
        assertEquals("2011", read.getIntent().getStringExtra("id"));
    }

    @Test
    public void searchFindsArticlesAndOpensOne() {
        Activity knowledge = open(KnowledgeActivity.class, new Intent());
        articles(knowledge, 0);
        // The search field and results appear only after the search menu item is clicked, and the
        // key is matched as soon as it is typed.
        shadowOf(knowledge).clickMenuItem(R.id.action_search);
        ListView results = (ListView) screens.view("list_search");
        ((EditText) screens.view("edt_tool_search")).setText("血糖");
        screens.waitFor("results", () -> results.getVisibility() == View.VISIBLE);
        assertEquals(8, results.getCount());
        assertEquals("血糖控制目标", results.getItemAtPosition(4));
        // Entry 4 of the 8 results opens its article with a link built from LINK and id 2018.
        results.performItemClick(null, 4, 4);
        Activity read = screens.waitFor(ArticalActivity.class);
        assertEquals(LINK + "2018.html", read.getIntent().getStringExtra("link"));
    }

    @Test
    public void articlePageLoadsItsAddressAndIsCollectedAndShared() throws Exception {
        Activity read = open(ArticalActivity.class, new Intent().putExtra("link", LINK + "2003.html")
                .putExtra("title", "水果能不能吃").putExtra("description", "").putExtra("id", "2003").putExtra("image", ""));
        WebView page = (WebView) read.findViewById(R.id.wv);
        // The web view must have loaded exactly the link extra it was given.
        assertEquals(LINK + "2003.html", shadowOf(page).getLastLoadedUrl());
        // Fetches the same address directly to check that the served page contains the article's
        // heading.
        try (InputStream in = new URL(LINK + "2003.html").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>水果能不能吃</h2>"));
        }

        ImageView star = (ImageView) read.findViewById(R.id.isarticlecollect_iv);
        read.findViewById(R.id.isarticlecollect_layout).performClick();
        // The star is checked by the resource id its drawable came from. Once the checked image
        // shows, the server holds a collection for doctor 1001 and article 2003.
        screens.waitFor("collected", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.article_collect_checked);
        assertTrue(collected("1001", "2003"));
        // A second click toggles back: the unchecked image shows and the collection entry is gone.
        read.findViewById(R.id.isarticlecollect_layout).performClick();
        screens.waitFor("uncollected", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.article_collect_unchecked);
        assertFalse(collected("1001", "2003"));

        // Registers a package under this name with the shadow package manager before the share
        // sheet is opened.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(read.getPackageManager()).installPackage(weChat);
        read.findViewById(R.id.isarticle_share_layout).performClick();
        GridView platforms = (GridView) screens.view("share_gridview");
        // There are 5 platforms; positions 0, 2 and 4 are tried, each after reopening the sheet.
        assertEquals(5, platforms.getCount());
        platforms.performItemClick(null, 0, 0);
        // Position 0 reports success and position 2 reports failure, each read from the latest
        // toast.
        assertEquals("Wechat分享成功", ShadowToast.getTextOfLatestToast());
        read.findViewById(R.id.isarticle_share_layout).performClick();
        ((GridView) screens.view("share_gridview")).performItemClick(null, 2, 2);
        assertEquals("QQ分享失败", ShadowToast.getTextOfLatestToast());
        read.findViewById(R.id.isarticle_share_layout).performClick();
        ((GridView) screens.view("share_gridview")).performItemClick(null, 4, 4);
        // Position 4 opens patient selection, which receives the article link.
        ChooseMemberActivity patients = screens.waitFor(ChooseMemberActivity.class);
        assertEquals("分享到患者", ((TextView) patients.findViewById(R.id.interrogation_header_name_tv)).getText().toString());
        assertEquals(LINK + "2003.html", patients.getIntent().getStringExtra("link"));
    }

    private boolean collected(String doctorId, String articleId) {
        // Scans every collection entry for the doctor and article pair, comparing both fields as
        // strings.
        for (JsonElement e : server.data().getAsJsonArray("articleCollections")) {
            if (e.getAsJsonObject().get("doctorId").getAsString().equals(doctorId)
                    && e.getAsJsonObject().get("articleId").getAsString().equals(articleId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void collectionListsCollectedArticlesAndForgetsUncollectedOnes() {
        Activity collection = open(ArticleCollectActivity.class, new Intent());
        ListView list = (ListView) collection.findViewById(R.id.listview);
        // The server starts with one collected article for this doctor.
        screens.waitFor("collection", () -> list.getCount() == 1);
        assertEquals("餐后散步的好处", title(list, 0));

        list.performItemClick(null, 0, 0);
        Activity read = screens.waitFor(ArticalActivity.class);
        ImageView star = (ImageView) read.findViewById(R.id.isarticlecollect_iv);
        screens.waitFor("collected", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.article_collect_checked);
        read.findViewById(R.id.isarticlecollect_layout).performClick();
        screens.waitFor("uncollected", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.article_collect_unchecked);
        // Going back after uncollecting makes the collection screen reload, leaving an empty list
        // and showing the no-message tip.
        read.findViewById(R.id.iv_back).performClick();
        screens.waitFor(ArticleCollectActivity.class);
        screens.waitFor("empty collection", () -> list.getCount() == 0);
        assertEquals(View.VISIBLE, collection.findViewById(R.id.no_message_tip_tv).getVisibility());
    }

    @Test
    public void chosenArticlesGoToTheChatAsArticleMessages() {
        Activity select = open(SelectKnowledgeActivity.class, new Intent().putExtra("emChatId", "patient_2001"));
        ListView list = articles(select, 0);
        assertEquals("发送文章", ((TextView) select.findViewById(R.id.tv_title)).getText().toString());
        // With nothing ticked, sending only shows a toast and posts no event.
        select.findViewById(R.id.suretosend_article_btn).performClick();
        assertEquals("请选择要发送的文章", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.events.isEmpty());

        // Ticks rows 0 and 2; the events come in list order, so the first is article 2011 and the
        // second is 2001.
        list.getChildAt(0).findViewById(R.id.expandablelistview_child_item_checkbox).performClick();
        list.getChildAt(2).findViewById(R.id.expandablelistview_child_item_checkbox).performClick();
        send(select.findViewById(R.id.suretosend_article_btn));
        assertEquals(2, posted.events.size());
        SendExtensionMsgEvent first = posted.events.get(0);
        assertEquals("无糖食品可以随便吃吗", first.getArticleTitle());
        assertEquals(LINK + "2011.html", first.getArticleLink());
        assertEquals("2011", first.getId());
        assertEquals("无糖食品并不等于没有热量。", first.getDescription());
        assertEquals("1001", first.getDoctorId());
        // The event date is today's date, formatted here the same way as yyyy-MM-dd.
        assertEquals(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"), first.getDate());
        assertEquals("2001", posted.events.get(1).getId());
    }

    @Test
    public void anOpenArticleIsSentFromItsPage() {
        Activity select = open(SelectKnowledgeActivity.class, new Intent().putExtra("emChatId", "patient_2001"));
        ListView list = articles(select, 0);
        // In the selection screen, clicking an article opens the send variant of the article page,
        // whose share control is labelled for sending.
        list.performItemClick(null, 3, 3);
        Activity read = screens.waitFor(ArticalActivityForSend.class);
        assertEquals("发送", ((TextView) read.findViewById(R.id.article_share_tv)).getText().toString());
        read.findViewById(R.id.isarticle_share_layout).performClick();
        // The share control opens a view with id gallery; clicking it posts one event, for the
        // open article 2002.
        send(screens.view("gallery"));
        assertEquals(1, posted.events.size());
        assertEquals("2002", posted.events.get(0).getId());
        assertEquals("主食该吃多少", posted.events.get(0).getArticleTitle());
    }
}
