/*
 * Drives the chat screens end to end through Screens, then checks the result on screen (via
 * describe() texts) and in the backend's data or the chat client's stored conversations. Most
 * tests begin with loginChat(), which writes a stored session and chat account into the
 * preferences so no login screen is passed. openChat() then goes from the welcome screen through
 * the patient tab to one patient's chat, using expandAll() and row(). Every wait goes through
 * screens.waitFor, which keeps the main looper and clock moving so network answers and started
 * activities arrive. After each test the EventBus default instance is cleared, on top of the base
 * class's reset of the app's singletons.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.CandyHelperChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.ChangeVipDetailActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.FastReplyEditOrAddActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.FastReplyListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.MessageNotifyActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.PatientAddSearchPhoneActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.PatientSearchResultHasExistActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.RemainingPackagesSituationActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.SingleChatDetailsActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend.ChooseMemberActivity;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.SelectKnowledgeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.time.Duration;

/** The chat: helper chat, fast replies, the VIP invitation. */
public class ChatTest extends AppTestBase {

    /** Subscribers of one test must not hear the next test's events. */
    @After
    public void forgetEventBus() throws Exception {
        // Nulls the static default instance by reflection so the next EventBus.getDefault() builds
        // a new bus; without this, screens registered during this test would stay subscribed.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Logged in as the seed doctor 1001, app and chat. */
    private void loginChat() {
        // Writes the app session, the chat login and the cid straight into the preferences;
        // callers run it before their first launch so the screens they open find a logged-in
        // doctor.
        storeLogin("token-1001");
        SharePref pref = new SharePref(app());
        pref.saveHxUserName("doctor_1001");
        pref.saveHxPassWd("pw1001");
        pref.saveCid("1001");
    }

    /**
     * Sets the text directly, without key events; the id name is resolved by Screens.view, which
     * falls back to a clickable view with that text.
     */
    private void type(String id, String text) {
        ((TextView) screens.view(id)).setText(text);
    }

    private void waitForText(String text) {
        // Polls the whole description, so the text may sit on the activity, its dialog or its
        // popup; an argument in brackets, such as "[赵桂兰]", matches only a text view whose whole
        // text is that, since describe() brackets each text.
        screens.waitFor("\"" + text + "\" on screen", () -> screens.describe().contains(text));
    }

    /** The shop tab's helper button, from the home screen. */
    private void openHelperChat() {
        screens.waitFor(HomeFragmentActivity.class);
        screens.view("商城").performClick();
        // The helper button exists only once the shop tab's content is built, so the test waits
        // for that view before tapping it.
        screens.waitFor("the shop", () -> screens.current().findViewById(R.id.new_kefu_tv) != null);
        screens.view("new_kefu_tv").performClick();
        screens.waitFor(CandyHelperChatActivity.class);
    }

    @Test
    public void helperChatKeepsTheDoctorsMessages() {
        logIn("13800000001");
        openHelperChat();
        // 首次登录时存入的小助手欢迎消息
        waitForText("欢迎使用智糖");
        type("et_sendmessage", "怎样邀请患者？");
        screens.view("btn_send").performClick();
        waitForText("怎样邀请患者？");
        // After a send the input box is expected to be empty again.
        assertEquals("", ((TextView) screens.view("et_sendmessage")).getText().toString());

        screens.view("interrogation_header_back_iv").performClick();
        screens.waitFor(HomeFragmentActivity.class);
        // The home screen comes back with the shop tab still shown, so the helper button is tapped
        // without choosing the tab again; seeing the message after reopening shows it was kept,
        // not only drawn.
        screens.view("new_kefu_tv").performClick();
        screens.waitFor(CandyHelperChatActivity.class);
        waitForText("怎样邀请患者？");
    }

    @Test
    public void fastRepliesAreListedAddedEditedAndDeleted() {
        loginChat();
        screens.launch(FastReplyListActivity.class);
        // The first seed reply's text marks that the list's network answer has arrived.
        waitForText("请按时测量血糖并记录。");

        // On the list, right_btn opens the add screen; on the add screen the same id saves and
        // returns to the list.
        screens.view("right_btn").performClick();
        screens.waitFor(FastReplyEditOrAddActivity.class);
        type("reply_content_et", "今天的血糖记录收到了。");
        screens.view("right_btn").performClick();
        screens.waitFor(FastReplyListActivity.class);
        waitForText("今天的血糖记录收到了。");

        // 编辑模式：点内容进入编辑，点删除图标删除
        screens.view("right_btn2").performClick();
        ListView list = (ListView) screens.view("fastReplyListView");
        // Three seed replies plus the one just added make 4 rows; this counts only the rows laid
        // out as children, so every row must fit on the screen.
        screens.waitFor("rows", () -> list.getChildCount() == 4);
        // Index 3 is the last row, the reply just added; in edit mode a tap on its content opens
        // it for editing.
        list.getChildAt(3).findViewById(R.id.reply_content_tv).performClick();
        screens.waitFor(FastReplyEditOrAddActivity.class);
        assertEquals("今天的血糖记录收到了。", ((TextView) screens.view("reply_content_et")).getText().toString());
        type("reply_content_et", "血糖记录收到了，控制得不错。");
        screens.view("right_btn").performClick();
        screens.waitFor(FastReplyListActivity.class);
        waitForText("血糖记录收到了，控制得不错。");

        screens.view("right_btn2").performClick();
        // The wait polls row 0's delete icon, which shows only in edit mode; row 0 holds a seed
        // reply.
        screens.waitFor("delete icons", () -> list.getChildAt(0).findViewById(R.id.remove_replyitem_iv).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.remove_replyitem_iv).performClick();
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 删除的回答到来之前退出删除模式
        shadowOf(Looper.getMainLooper()).idle();
        // Back is tapped before the delete answer's delayed work runs, since idle() above ran only
        // tasks already due without moving the clock.
        screens.view("interrogation_header_back_iv").performClick();
        screens.waitFor("deleted", () -> !screens.describe().contains("您好，请问有什么可以帮您？"));
        // 3 seed replies, plus 1 added, minus 1 deleted, leaves 3 on the backend.
        assertEquals(3, server.data().getAsJsonArray("fastReplies").size());
    }

    @Test
    public void emptyFastReplyIsNotSaved() {
        loginChat();
        // Opens the add screen directly, with the ADD_REPLY operate code taking the place of the
        // list's add button.
        screens.launch(new Intent(app(), FastReplyEditOrAddActivity.class)
                .putExtra("operatecode", FastReplyEditOrAddActivity.ADD_REPLY));
        screens.view("right_btn").performClick();
        // One second of app clock is ten 100 ms steps, time enough for a save request or a close
        // to happen; neither may, so the screen stays and the backend keeps its 3 seed replies.
        screens.run(Duration.ofSeconds(1));
        assertFalse(screens.current().isFinishing());
        assertEquals(3, server.data().getAsJsonArray("fastReplies").size());
    }

    @Test
    public void remainingPackagesOfThePatientAreShown() {
        loginChat();
        screens.launch(new Intent(app(), RemainingPackagesSituationActivity.class).putExtra("mobile", "13900000001"));
        waitForText("控糖VIP套餐");
        String screen = screens.describe();
        // The expected strings follow the order in which describe() walks the table: each cell's
        // text is bracketed, one after another, from left to right.
        assertTrue(screen, screen.contains("[图文问诊] [7次] [--] [10次]"));
        assertTrue(screen, screen.contains("[电话随访] [3次] [--] [4次]"));
    }

    /** Logged in from the app's start: the patient tab, then a tap on the patient. */
    private UserChatActivity openChat(String name) {
        loginChat();
        // With a stored login, the welcome screen leads to the home screen; the patient tab is
        // then picked by its label, not an id.
        screens.launch(WelcomeActivity.class);
        screens.waitFor(HomeFragmentActivity.class);
        screens.view("患者").performClick();
        return tapPatient(name);
    }

    /** On the patient tab: every group opened, a tap on the patient's row. */
    private UserChatActivity tapPatient(String name) {
        ExpandableListView list = expandAll(R.id.patientListView);
        // The row is clicked through the list itself, with its flat position, so the list's item
        // or child click handler runs; each row() call waits until the name shows.
        list.performItemClick(row(list, name), list.getPositionForView(row(list, name)), 0);
        return screens.waitFor(UserChatActivity.class);
    }

    private ExpandableListView expandAll(int listId) {
        // Waits first for the list view and then for an adapter with at least one group, because
        // the groups come from a network answer.
        screens.waitFor("the patient list", () -> screens.current().findViewById(listId) != null);
        ExpandableListView list = (ExpandableListView) screens.current().findViewById(listId);
        screens.waitFor("the patients", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // Each group is expanded so that its patients get rows among the list's children.
            list.expandGroup(g);
        }
        return list;
    }

    private View row(ExpandableListView list, String name) {
        // The whole-text match in describe() makes sure the row is laid out before the scan below.
        screens.waitFor("the row of " + name, () -> screens.describe().contains("[" + name + "]"));
        // Only the list's current child views, the rows laid out on screen, are scanned, and the
        // name view must match exactly; a patient whose row is not laid out fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.contactsDoctorName);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void doctorChatsWithAPatientFromThePatientList() {
        openChat("赵桂兰");
        waitForText("[赵桂兰]");
        String screen = screens.describe();
        assertTrue(screen, screen.contains("[问诊]") && screen.contains("[信息]") && screen.contains("[报告]"));
        // 问诊进行中：标题栏倒计时剩余时间
        screens.waitFor("countdown", () -> screens.view("countdownTv2").getVisibility() == View.VISIBLE);
        // Only the hour and minute are checked, because the clock moves on while the test waits.
        assertTrue(((TextView) screens.view("countdownTv2")).getText().toString().startsWith("00:59:"));
        // 倒计时的弹窗：剩余的问诊次数，进入剩余套餐
        screens.view("countdownTv2").performClick();
        waitForText("[套餐含问诊剩余4次]");
        // The popup's button is found by id, as Screens.view also looks inside a showing popup.
        screens.view("chat_popwindow_btn").performClick();
        screens.waitFor(RemainingPackagesSituationActivity.class);
        waitForText("[月度问诊]");
        screens.view("interrogation_header_back_iv").performClick();
        screens.waitFor(UserChatActivity.class);

        type("et_sendmessage", "今天空腹血糖多少？");
        screens.view("btn_send").performClick();
        waitForText("今天空腹血糖多少？");

        screens.view("interrogation_header_back_iv").performClick();
        screens.waitFor(HomeFragmentActivity.class);
        // Finishing the home screen makes the second openChat start from a fresh welcome launch;
        // the message showing again proves it was stored.
        screens.current().finish();
        openChat("赵桂兰");
        waitForText("今天空腹血糖多少？");
    }

    @Test
    public void fastReplyIsSentIntoTheOpenChat() {
        openChat("李秀英");
        // The more button opens the extra menu, whose items are tapped by their label text.
        screens.view("btn_more").performClick();
        screens.view("快捷回复").performClick();
        screens.waitFor(FastReplyListActivity.class);
        waitForText("请按时测量血糖并记录。");
        screens.view("请按时测量血糖并记录。").performClick();
        screens.waitFor(UserChatActivity.class);
        waitForText("请按时测量血糖并记录。");
        // Reads the chat client's stored conversation, keyed by the patient's chat id, to check
        // that the reply was really sent.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("customer_13900000002").getLastMessage();
        assertEquals("请按时测量血糖并记录。", ((EMTextMessageBody) sent.getBody()).getMessage());
    }

    @Test
    public void anotherDoctorsVipPatientGetsAVipInvitationThatOpensItsDetail() {
        loginChat();
        screens.launch(PatientAddSearchPhoneActivity.class);
        type("invitation_customer_phone_edittext", "13900000008");
        screens.view("patient_add_search_tv").performClick();
        screens.waitFor(PatientSearchResultHasExistActivity.class);
        // The result screen uses the same id name for its own button, which leads on to the chat.
        screens.view("patient_add_search_tv").performClick();
        screens.waitFor(UserChatActivity.class);
        waitForText("VIP邀请");
        EMMessage invitation = EMClient.getInstance().chatManager().getConversation("customer_13900000008").getLastMessage();
        // The last message of the conversation must carry extensionMsgType 5, the invitation's
        // type; -1 is returned when the attribute is missing.
        assertEquals(5, invitation.getIntAttribute("extensionMsgType", -1));

        screens.view("VIP邀请").performClick();
        screens.waitFor(ChangeVipDetailActivity.class);
        // The tips view becomes GONE once the detail's content is shown; only then is the loaded
        // web data checked.
        screens.waitFor("tips hidden", () -> screens.view("invite_change_vip_tips_tv").getVisibility() == View.GONE);
        assertTrue(shadowOf((WebView) screens.view("changevip_webview")).getLastLoadDataWithBaseURL().data.contains("邀请您成为我的VIP患者"));
        // The backend's interaction message is found by the id attribute that the chat message
        // carries, and opening the detail must have marked it read.
        assertTrue(server.find("interactionMessages", "messageId", invitation.getStringAttribute("id", "")).get("read").getAsBoolean());
    }

    @Test
    public void chatDetailsShowTheGroupAndStarThePatient() {
        openChat("张建国");
        screens.view("right_btn").performClick();
        screens.waitFor(SingleChatDetailsActivity.class);
        waitForText("[重点关注]");
        // "[是]" is the shown group answer; the switch below starts checked because the patient is
        // stored as starred.
        assertTrue(screens.describe().contains("[是]"));
        Switch star = (Switch) screens.view("collect_switch");
        assertTrue(star.isChecked());
        star.performClick();
        // The tap must reach the backend: the wait ends only when that customer's star flag turns
        // false.
        screens.waitFor("unstarred", () -> !server.find("customers", "mobile", "13900000001").get("star").getAsBoolean());
    }

    /**
     * Robolectric's own WallpaperManager shadow does not load on this SDK (it names a class of a
     * later one): a device whose wallpaper is a plain picture.
     */
    @Implements(WallpaperManager.class)
    public static class PlainWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            // Returns a new blank 720 by 1280 picture on each call, enough for code that reads the
            // wallpaper's drawable.
            return new BitmapDrawable(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    public void chatOpenedOverAnotherShowsTheNewPatientsPages() {
        UserChatActivity chat = openChat("张建国");
        // Started from the open chat, so Screens either launches a second chat on top or, when the
        // open one is single-top, hands the intent to its onNewIntent.
        chat.startActivity(new Intent(chat, UserChatActivity.class).putExtra("emChatId", "customer_13900000002").putExtra("chatType", 1));
        waitForText("[李秀英]");
        screens.waitFor("the new chat's page", () -> {
            // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position;
            // page 0 must now carry the new patient's chat id in its arguments.
            Fragment page = chat.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
            return page != null && "customer_13900000002".equals(page.getArguments().getString("emChatId"));
        });
    }

    /**
     * Installs PlainWallpaper for this test only.
     */
    @Test
    @Config(shadows = PlainWallpaper.class)
    public void messageArrivingWhileTheScreenIsOffPopsUpAndOpensTheChat() {
        openChat("张建国");
        screens.current().finish();
        // With the chat closed and the device reporting it is not interactive, the received
        // message should bring up the notify screen and not be shown in an open chat.
        shadowOf(app().getSystemService(PowerManager.class)).setIsInteractive(false);
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("customer_13900000002");
        message.addBody(new EMTextMessageBody("医生，我今天头晕"));
        EMClient.getInstance().chatManager().receiveMessage(message);

        screens.waitFor(MessageNotifyActivity.class);
        waitForText("医生，我今天头晕");
        assertTrue(screens.describe().contains("[李秀英]"));
        ListView list = (ListView) screens.view("lv");
        // Row 0 is the message just received; tapping it must open the chat whose emChatId is the
        // sender.
        list.performItemClick(list.getChildAt(0), 0, 0);
        UserChatActivity chat = screens.waitFor(UserChatActivity.class);
        assertEquals("customer_13900000002", chat.getIntent().getStringExtra("emChatId"));
        waitForText("医生，我今天头晕");
    }

    @Test
    public void articlesChosenFromTheChatMenuAreSentAndOpenOnATap() {
        openChat("张建国");
        screens.view("btn_more").performClick();
        screens.view("文章").performClick();
        SelectKnowledgeActivity select = screens.waitFor(SelectKnowledgeActivity.class);
        ViewPager pager = (ViewPager) select.findViewById(R.id.viewpager);
        screens.waitFor("the articles", () -> pager.getAdapter() != null
                && ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        ListView list = (ListView) ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.all_list_info);
        // The adapter's count includes header views, so the articles have arrived only when it
        // exceeds them.
        screens.waitFor("the articles", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.getChildAt(0).findViewById(R.id.expandablelistview_child_item_checkbox).performClick();
        select.findViewById(R.id.suretosend_article_btn).performClick();

        screens.waitFor(UserChatActivity.class);
        waitForText("无糖食品可以随便吃吗");
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("customer_13900000001").getLastMessage();
        // The sent message carries the article's id and description as attributes, which the chat
        // bubble shows and a tap opens.
        assertEquals("2011", sent.getStringAttribute("id", ""));
        assertEquals("无糖食品并不等于没有热量。", sent.getStringAttribute("description", ""));
        screens.view("无糖食品可以随便吃吗").performClick();
        assertEquals("2011", screens.waitFor(ArticalActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void articleSharedToChosenPatientsShowsInTheirChats() {
        // Finishing the chat leaves the home screen on the patient tab, where tapPatient later
        // finds the row.
        openChat("张建国").finish();
        screens.launch(new Intent(app(), ChooseMemberActivity.class).putExtra("SelectType", 2)
                .putExtra("link", "http://api.service-host.example:83/aitang-api-doctor/cms/article/2003.html")
                .putExtra("title", "餐后散步的好处").putExtra("description", "饭后散步有助于控制餐后血糖。")
                .putExtra("articleId", "2003").putExtra("image", ""));
        // The choose screen lists patients in groups just as the patient tab does, so the same
        // expand and row helpers apply.
        ExpandableListView members = expandAll(R.id.chooseListView);
        row(members, "张建国").findViewById(R.id.expandablelistview_child_item_checkbox).performClick();
        screens.view("makesure_select_v").performClick();

        // Confirming sends the article to each chosen patient and returns to the home screen.
        screens.waitFor(HomeFragmentActivity.class);
        tapPatient("张建国");
        waitForText("餐后散步的好处");
        assertEquals("2003", EMClient.getInstance().chatManager().getConversation("customer_13900000001")
                .getLastMessage().getStringAttribute("id", ""));
    }
}
