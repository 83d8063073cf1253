/*
 * Drives the workbench tab against the test server's JSON data. Most tests log in by token through
 * openWorkbench, which launches from the welcome screen and waits until the glucose counts have
 * loaded. The tests then click workbench entries and check lists, counts, intent extras and
 * records on the server. Several tests first change server data, adding copies of records,
 * customers or a second doctor, to force a second page or to give another doctor's view. Static
 * helpers read view text and adapter items, count unread messages and fake a pull-down gesture.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.org.bestcandy.candydoctor.ui.chat.activitys.MonthlyReportListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.activitys.CreditsShopActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.MyCashActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.MyJifengActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.StoreApplicationActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.ShopActivity;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchMessageActivity;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchMessageDetailActivity;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchMissionActivity;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchXueTangActivity;
import com.org.bestcandy.candydoctor.ui.workbench.adapter.WorkbenchMessageAdapter;
import com.org.bestcandy.candydoctor.ui.workbench.adapter.WorkbenchMissionAlarmAdapter;
import com.org.bestcandy.candydoctor.ui.workbench.adapter.WorkbenchMissionXueTangAdapter;
import com.org.bestcandy.candydoctor.ui.workbench.bean.CustomerList;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetMessageListResbean;

import org.junit.Test;

import java.time.Duration;

import lecho.lib.hellocharts.view.PieChartView;

/** The workbench tab: glucose counts of the doctor's patients, messages, missions and glucose lists. */
public class WorkbenchTest extends AppTestBase {

    @Test
    public void workbenchShowsGlucoseCountsUnreadMessagesTipsAndBanner() {
        // The "3" is the high count that openWorkbench waits for in tv_high_count.
        Activity home = openWorkbench("token-1001", "3");
        // 30天内：张建国、王小明、赵桂兰有异常记录，李秀英都正常，刘洋（46天前）和陈静未测
        assertEquals("1", text(home, R.id.tv_noraml_count));
        assertEquals("2", text(home, R.id.tv_low_count));
        // The pie's center text is 6, one for each of the six patients named above.
        assertEquals("6", new String(((PieChartView) home.findViewById(R.id.pie_chart)).getPieChartData().getCenterText1()));
        TextView unread = (TextView) home.findViewById(R.id.workbench_message_count__tv);
        // The unread badge is filled in asynchronously, so its text is read only once it is
        // visible.
        screens.waitFor("unread count", () -> unread.getVisibility() == View.VISIBLE);
        assertEquals("5", unread.getText().toString());

        home.findViewById(R.id.workbench_wrong_tips_iv).performClick();
        // The tips dialog appears asynchronously, and its text is read through screens.describe().
        screens.waitFor("the tips", () -> screens.dialog() != null);
        assertTrue(screens.describe().contains("任何时间血糖低于3.9mmol/L为偏低（低血糖）"));
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // 轮播图：知识库第7类的文章
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.cb_index_picture_carousel)).getChildAt(0);
        // The carousel's first child is its ViewPager. The test waits until both banner articles
        // are loaded and a page view exists to click.
        screens.waitFor("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2 && banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        // A banner click opens the article screen with the article's link as an extra.
        assertTrue(screens.waitFor(ArticalActivity.class).getIntent().getStringExtra("link").endsWith("/cms/article/2019.html"));
    }

    @Test
    public void incomeCreditsAndStoreEntriesOpenByTheDoctorsState() {
        // Doctor 1001 is not certified and has no store. Compare the seeded doctor at the end, who
        // reaches MyCashActivity and ShopActivity.
        Activity home = openWorkbench("token-1001", "3");
        home.findViewById(R.id.workbench_myincome_tv).performClick();
        screens.waitFor("not certified", () -> screens.dialog() != null);
        assertTrue(screens.describe().contains("您还未认证，无法获取现金收益"));
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home.findViewById(R.id.workbench_store_tv).performClick();
        // With no store, the entry opens the application screen with an empty status.
        assertEquals("", screens.waitFor(StoreApplicationActivity.class).getIntent().getStringExtra("status"));
        // Each entry is opened from home, so the screen that opened is closed first.
        back();
        home.findViewById(R.id.workbench_myjifen_tv).performClick();
        screens.waitFor(MyJifengActivity.class);
        back();
        home.findViewById(R.id.workbench_integralmall_tv).performClick();
        screens.waitFor(CreditsShopActivity.class);
    }

    @Test
    public void messagesLoadPageByPageRefreshOpenOneAndReadAll() {
        Activity home = openWorkbench("token-1001", "3");
        home.findViewById(R.id.my_message_layout).performClick();
        Activity messages = screens.waitFor(WorkbenchMessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.listview);
        // A page holds 10 messages. Selecting the last row (9) loads the rest, which brings the
        // list to 12.
        screens.waitFor("first page", () -> list.getCount() == 10);
        assertEquals("赵桂兰请求复诊", message(list, 0).getTitle());
        list.setSelection(9);
        screens.waitFor("second page", () -> list.getCount() == 12);
        assertEquals("欢迎使用医生工作台", message(list, 11).getTitle());

        // 新到一条消息，下拉刷新回到第一页
        JsonObject arrived = server.data().getAsJsonArray("workMessages").get(11).getAsJsonObject().deepCopy();
        arrived.addProperty("workMessageId", "wm99");
        arrived.addProperty("title", "陈静请求复诊");
        arrived.addProperty("createDate", "2026-12-13 09:00");
        server.data().getAsJsonArray("workMessages").add(arrived);
        // Scrolls back to the top and lets the list settle before the pull gesture.
        list.setSelection(0);
        screens.run(Duration.ofMillis(300));
        pullDown(messages.findViewById(R.id.pull_refresh_view));
        // A refresh reloads only the first page, so the count drops from 12 back to 10, with the
        // new message first.
        screens.waitFor("first page again", () -> list.getCount() == 10 && "陈静请求复诊".equals(message(list, 0).getTitle()));

        // 打开一条未读的服务消息：标为已读
        screens.run(Duration.ofMillis(300));
        // After the refresh, the old first message wm12 is at position 1. Opening it must mark it
        // read on the server and hide its unread icon.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = screens.waitFor(WorkbenchMessageDetailActivity.class);
        assertEquals("患者赵桂兰请求预约复诊。", text(detail, R.id.server_msg_content_tv));
        screens.waitFor("read on the server", () -> server.find("workMessages", "workMessageId", "wm12").get("isRead").getAsBoolean());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.isread_tip_iv).getVisibility());
        detail.findViewById(R.id.server_msg_knowit_tv).performClick();
        screens.waitFor(WorkbenchMessageActivity.class);

        // The right header button asks for confirmation before it marks all messages read.
        messages.findViewById(R.id.right_textview).performClick();
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 2 serves as a sample that the adapter data has been marked read.
        screens.waitFor("all read", () -> message(list, 2).isRead());
        assertEquals(1, unread(server.data().getAsJsonArray("workMessages")));
        messages.onBackPressed();
        screens.waitFor(HomeFragmentActivity.class);
        // Back on home, the unread badge is hidden once no unread count is shown.
        screens.waitFor("no unread count", () -> home.findViewById(R.id.workbench_message_count__tv).getVisibility() == View.GONE);
    }

    @Test
    public void missionsListAlarmsPageByPageVisitsAndReviews() {
        // 王小明又有10次偏高，报警共17条，超过一页（15条）
        for (int i = 0; i < 10; i++) {
            // Copies record bg12 ten times. The ids bgx0 to bgx9 keep the original ids unique, and
            // the times run from 2026-01-10 to 2026-01-19.
            JsonObject record = server.find("bloodGlucoseRecords", "id", "bg12").deepCopy();
            record.addProperty("id", "bgx" + i);
            record.addProperty("time", "2026-01-1" + i + " 20:00");
            server.list("bloodGlucoseRecords").add(record);
        }
        openWorkbench("token-1001", "3").findViewById(R.id.workbench_mission_tv).performClick();
        FragmentActivity mission = screens.waitFor(WorkbenchMissionActivity.class);
        ListView alarms = missionList(mission, "报警");
        // Alarms come 15 to a page, so 17 alarms need a second page.
        screens.waitFor("first page", () -> alarms.getCount() == 15);
        // Lets the first page settle before scrolling to its last row (14), which loads the last 2
        // alarms.
        screens.run(Duration.ofMillis(500));
        alarms.setSelection(14);
        screens.waitFor("second page", () -> alarms.getCount() == 17);
        alarms.setSelection(0);
        screens.run(Duration.ofMillis(300));
        // 最新的报警：王小明昨天午餐前3.2
        assertEquals("王小明", text(alarms.getChildAt(0), R.id.workbench_mission_single_top_tv));
        assertTrue(text(alarms.getChildAt(0), R.id.workbench_mission_single_bottom_tv).endsWith("午餐前血糖3.2mmol/L，偏低"));
        assertEquals("待查看", text(alarms.getChildAt(0), R.id.workbench_mission_single_item_right_tv));
        // Opening an alarm starts the patient's chat with the glucose record type. It also sets
        // alarmRead on the server record, bg10.
        alarms.performItemClick(alarms.getChildAt(0), 0, 0);
        UserChatActivity chat = screens.waitFor(UserChatActivity.class);
        assertEquals("customer_13900000003", chat.getIntent().getStringExtra("emChatId"));
        assertEquals("blood_glucose", chat.getIntent().getStringExtra("recordType"));
        screens.waitFor("alarm read", () -> server.find("bloodGlucoseRecords", "id", "bg10").has("alarmRead"));
        chat.finish();
        screens.waitFor(WorkbenchMissionActivity.class);
        // Returning from the chat must show the alarm as read in the adapter's first item.
        screens.waitFor("read alarm", () -> ((WorkbenchMissionAlarmAdapter) alarms.getAdapter()).getList().get(0).isRead());

        // Each header button swaps in the tab fragment, whose tag is its label.
        mission.findViewById(R.id.workbench_mission_inquiry_tv).performClick();
        ListView visits = missionList(mission, "问诊");
        screens.waitFor("visits", () -> visits.getChildCount() == 2);
        assertEquals("张建国", text(visits.getChildAt(0), R.id.workbench_mission_single_top_tv));
        assertEquals("进行中", text(visits.getChildAt(0), R.id.workbench_mission_single_item_right_tv));
        assertEquals("已结束", text(visits.getChildAt(1), R.id.workbench_mission_single_item_right_tv));

        mission.findViewById(R.id.workbench_mission_comment_tv).performClick();
        ListView reviews = missionList(mission, "点评");
        screens.waitFor("reviews", () -> reviews.getChildCount() == 3);
        assertEquals("张建国的11月健康月报", text(reviews.getChildAt(0), R.id.workbench_mission_single_bottom_tv));
        assertEquals("待点评", text(reviews.getChildAt(0), R.id.workbench_mission_single_item_right_tv));
        assertEquals("已点评", text(reviews.getChildAt(1), R.id.workbench_mission_single_item_right_tv));
        // A pending review opens the report list for that patient's mobile number.
        reviews.performItemClick(reviews.getChildAt(0), 0, 0);
        assertEquals("13900000001", screens.waitFor(MonthlyReportListActivity.class).getIntent().getStringExtra("customerMobile"));
    }

    @Test
    public void anotherDoctorSeesOnlyOwnPatientsAndEmptyListsStayEmpty() {
        // Clones doctor 1001 as 1002, with its own token and chat name. The server data decides
        // which patients belong to 1002.
        JsonObject doctor = server.find("doctors", "userId", "1001").deepCopy();
        doctor.addProperty("userId", "1002");
        doctor.addProperty("token", "token-1002");
        doctor.addProperty("emChatLoginName", "doctor_1002");
        server.list("doctors").add(doctor);
        // 医生1002只有周敏一位患者，两天前测过一次正常的血糖，有一次复诊
        Activity home = openWorkbench("token-1002", "0");
        // The normal count can arrive after the high count, so it is waited on.
        screens.waitFor("counts", () -> "1".equals(text(home, R.id.tv_noraml_count)));
        assertEquals("0", text(home, R.id.tv_low_count));
        home.findViewById(R.id.workbench_mission_tv).performClick();
        FragmentActivity mission = screens.waitFor(WorkbenchMissionActivity.class);
        ListView alarms = missionList(mission, "报警");
        mission.findViewById(R.id.workbench_mission_inquiry_tv).performClick();
        ListView visits = missionList(mission, "问诊");
        screens.waitFor("visits", () -> visits.getChildCount() == 1);
        assertEquals("周敏", text(visits.getChildAt(0), R.id.workbench_mission_single_top_tv));
        mission.findViewById(R.id.workbench_mission_comment_tv).performClick();
        ListView reviews = missionList(mission, "点评");
        // Waiting for a count of 0 would pass at once, so the loads get a fixed second before the
        // empty lists are checked.
        screens.run(Duration.ofSeconds(1));
        assertEquals(0, alarms.getCount());
        assertEquals(0, reviews.getCount());
    }

    @Test
    public void glucoseListsByRangePageByPageAndOpenAPatientsChat() {
        // 再给医生1001十位没有血糖记录的患者，未测量的有12位，超过一页（10位）
        for (int i = 0; i < 10; i++) {
            // Copies customer 13900000006 ten times, with mobiles 13900000100 to 13900000109 and
            // names 患者0 to 患者9.
            JsonObject customer = server.find("customers", "mobile", "13900000006").deepCopy();
            customer.addProperty("mobile", "1390000010" + i);
            customer.addProperty("name", "患者" + i);
            server.list("customers").add(customer);
        }
        openWorkbench("token-1001", "3").findViewById(R.id.xuetang_satuation_layout).performClick();
        FragmentActivity glucose = screens.waitFor(WorkbenchXueTangActivity.class);
        ListView abnormal = missionList(glucose, "异常");
        screens.waitFor("abnormal patients", () -> abnormal.getCount() == 3);
        // Each entry is "name high/low". Over 30 days, 张建国 has 4 high readings and 王小明 has 1 high
        // and 1 low.
        assertEquals("[张建国 4/0, 王小明 1/1, 赵桂兰 1/0]", patients(abnormal));
        assertEquals("1", text(glucose, R.id.normal_count_tv));
        // There are 12 unmeasured patients, the ten added ones plus the two noted in the comment
        // above.
        assertEquals("12", text(glucose, R.id.normal_no_count_tv));

        glucose.findViewById(R.id.workbench_mission_xuetang_never_count_layout).performClick();
        ListView none = missionList(glucose, "未测量");
        // Pages hold 10 here. Selecting row 9 loads the last 2 patients.
        screens.waitFor("first page", () -> none.getCount() == 10);
        none.setSelection(9);
        screens.waitFor("second page", () -> none.getCount() == 12);

        // 改看7天：赵桂兰21天前的记录不再算
        glucose.findViewById(R.id.interrogation_header_with_drawable_tv).performClick();
        // The period picker is a popup window, so it is reached through the Robolectric shadow of
        // the application's latest popup.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.workbench_xuetang_select_7day_tv).performClick();
        assertEquals("血糖记录（7天）", text(glucose, R.id.interrogation_header_with_drawable_tv));
        glucose.findViewById(R.id.workbench_mission_xuetang_exception_layout).performClick();
        // With 7 days, 赵桂兰 moves from abnormal to unmeasured, so abnormal goes from 3 to 2 and
        // unmeasured from 12 to 13.
        screens.waitFor("abnormal in 7 days", () -> abnormal.getCount() == 2 && "13".equals(text(glucose, R.id.normal_no_count_tv)));
        assertEquals("[张建国 4/0, 王小明 1/1]", patients(abnormal));

        screens.waitFor("rows", () -> abnormal.getChildCount() == 2);
        // Position 1 is 王小明, going by the order asserted above.
        abnormal.performItemClick(abnormal.getChildAt(1), 1, 1);
        UserChatActivity chat = screens.waitFor(UserChatActivity.class);
        assertEquals("customer_13900000003", chat.getIntent().getStringExtra("emChatId"));
        assertEquals("王小明", chat.getIntent().getStringExtra("userName"));
        // The chat receives the chosen period in days.
        assertEquals(7, chat.getIntent().getIntExtra("currentSelectDate", 0));
    }

    @Test
    public void patientOpenedFromTheGlucoseListShowsHerRunningConsultation() {
        openWorkbench("token-1001", "3").findViewById(R.id.xuetang_satuation_layout).performClick();
        ListView abnormal = missionList(screens.waitFor(WorkbenchXueTangActivity.class), "异常");
        screens.waitFor("rows", () -> abnormal.getChildCount() == 3);
        // Position 2 is 赵桂兰, going by the 30-day order in the test above. Her chat shows a running
        // countdown.
        abnormal.performItemClick(abnormal.getChildAt(2), 2, 2);
        screens.waitFor(UserChatActivity.class);
        screens.waitFor("countdown", () -> screens.view("countdownTv2").getVisibility() == View.VISIBLE);
    }

    /** Logs the doctor in from the app's start; the workbench is the first tab. */
    @Test
    public void seededCertifiedDoctorWithAStoreReachesCashIncomeAndTheStore() {
        logIn("13800000002");
        Activity home = screens.waitFor(HomeFragmentActivity.class);
        screens.waitFor("the workbench", () -> home.findViewById(R.id.workbench_myincome_tv) != null);
        home.findViewById(R.id.workbench_myincome_tv).performClick();
        Activity cash = screens.waitFor(MyCashActivity.class);
        // The income screen loads asynchronously, and 350.0 is the seeded doctor's total.
        screens.waitFor("settleable income", () -> "350.0".equals(text(cash, R.id.tv_total)));
        back();
        home.findViewById(R.id.workbench_store_tv).performClick();
        // A doctor who has a store opens ShopActivity with status "1" instead of the application
        // screen.
        assertEquals("1", screens.waitFor(ShopActivity.class).getIntent().getStringExtra("status"));
    }

    /**
     * Stores the login, starts from the welcome screen and returns home only when the workbench is
     * ready. That means the high count matches abnormalCount and the pie has center text, so
     * callers can read counts without waiting.
     */
    private Activity openWorkbench(String token, String abnormalCount) {
        storeLogin(token);
        screens.launch(WelcomeActivity.class);
        Activity home = screens.waitFor(HomeFragmentActivity.class);
        screens.waitFor("the workbench", () -> home.findViewById(R.id.tv_high_count) != null);
        screens.waitFor("glucose counts", () -> abnormalCount.equals(text(home, R.id.tv_high_count))
                && ((PieChartView) home.findViewById(R.id.pie_chart)).getPieChartData().getCenterText1() != null);
        return home;
    }

    /**
     * Closes the current screen and waits until home is in front again. It only fits screens that
     * were opened from home.
     */
    private void back() {
        screens.current().finish();
        screens.waitFor(HomeFragmentActivity.class);
    }

    /**
     * Finds a tab's list by fragment tag. It waits because the fragment is null until added, and
     * its view is null until created.
     */
    private ListView missionList(FragmentActivity activity, String tab) {
        screens.waitFor("tab " + tab, () -> activity.getSupportFragmentManager().findFragmentByTag(tab) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tab).getView() != null);
        return (ListView) activity.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.missionListView);
    }

    /**
     * Two overloads read a TextView's text, one from an activity and one from a list row.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the adapter's list instead of row views, so positions scrolled off screen still
     * work.
     */
    private static GetMessageListResbean.MessageList message(ListView list, int position) {
        return ((WorkbenchMessageAdapter) list.getAdapter()).getList().get(position);
    }

    /** Each patient as "name high/low". */
    private static String patients(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (CustomerList c : ((WorkbenchMissionXueTangAdapter) list.getAdapter()).getList()) {
            sb.append(sb.length() == 0 ? "" : ", ").append(c.getCustomerName()).append(" ").append(c.getHighCount()).append("/").append(c.getLowCount());
        }
        return "[" + sb + "]";
    }

    /**
     * Counts messages whose isRead is false. Every message must carry isRead, because a missing
     * one makes get return null.
     */
    private static int unread(Iterable<JsonElement> messages) {
        int count = 0;
        for (JsonElement m : messages) {
            count += m.getAsJsonObject().get("isRead").getAsBoolean() ? 0 : 1;
        }
        return count;
    }

    /**
     * Sends down at y 100, moves to 130 and then 600, and lifts at 600, all at x 100. That is a
     * 500 px drag down, with one timestamp for both down and event time.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }
}
