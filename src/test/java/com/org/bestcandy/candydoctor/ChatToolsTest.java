/*
 * Robolectric tests that drive the doctor app's chat tools through its real screens:
 * prescriptions, follow-ups, detection tasks, group messages, complimentary packages and record
 * lists. Each test starts from a fresh login through patientTab, and most go on through openChat
 * to a patient's chat. They then click views found by id name or by text, and poll the screen
 * description with waitForText until asynchronous loads land. Results are checked in two places:
 * the attributes of the last message in the patient's chat conversation, and the JSON records held
 * by the test server. Those records start from fixed seed data, which the expected texts and
 * counts depend on. forgetEventBus runs after every test, so a test never sees EventBus
 * subscribers left behind by an earlier one.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.org.bestcandy.candydoctor.ui.chat.activitys.ComplimentaryServiceActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.CustomerServiceRecordListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.DrugRemindRecordListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.ElectronicMedicalRecordListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.RemainingPackagesSituationActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpBasicInfoActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpEatSportLifeInfoActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpRecentlyCheckInfoActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpSickInfoActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.followup.FollowUpTaskActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend.ChooseMemberActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend.GroupMsgSendActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend.GroupMsgSendListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.prescription.PrescriptionCreateActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.prescription.PrescriptionListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.prescription.PrescriptionModifyActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.prescription.PrescriptionPreviewActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection.CreateDetectionActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection.DetectionTaskDetailWebActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection.PatientTaskDetectionListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.taskdetection.TaskDetectionListActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.PatientSickInfoActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.PatientSickInfoConfigSelectListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The chat's tools: prescriptions, follow-ups, detection tasks, group messages, services and records. */
public class ChatToolsTest extends AppTestBase {

    /** Subscribers of one test must not hear the next test's events. */
    @After
    public void forgetEventBus() throws Exception {
        // Reflection clears EventBus's static default instance, so the next getDefault call builds
        // a fresh bus. Without this, activities from an earlier test would stay registered and
        // receive events posted in later tests.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The seed doctor 1001 (王医生), logged in to the app and the chat, at the patient tab. */
    private ExpandableListView patientTab() {
        // Logging in with the seed doctor's mobile lands on the home screen. Every test goes
        // through here, directly or through openChat.
        logIn("13800000001");
        screens.waitFor(HomeFragmentActivity.class);
        screens.view("患者").performClick();
        // The list view and its adapter both appear asynchronously. The two waits cover a missing
        // view, then a null adapter or one with no groups yet.
        screens.waitFor("the patient list", () -> screens.current().findViewById(R.id.patientListView) != null);
        ExpandableListView list = (ExpandableListView) screens.current().findViewById(R.id.patientListView);
        screens.waitFor("the patients", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    /** The chat with a patient, opened from the patient list. */
    private void openChat(String name) {
        ExpandableListView list = patientTab();
        // Children of collapsed groups are never laid out, so a patient in a closed group would be
        // missing from the description and could not be clicked. Expanding every group makes each
        // patient reachable.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
        }
        // The brackets match the name as a whole text entry of the screen description, not as part
        // of a longer text.
        waitForText("[" + name + "]");
        screens.click(name);
        screens.waitFor(UserChatActivity.class);
    }

    /** An entry of the chat's "+" menu. */
    private void menu(String entry) {
        // Only works from the chat screen: the more button opens the menu, and then the entry is
        // found by its visible text.
        screens.view("btn_more").performClick();
        screens.view(entry).performClick();
    }

    /**
     * Sets the text directly rather than simulating key presses. Any text watchers still fire, but
     * no keyboard events are sent.
     */
    private void type(String id, String text) {
        ((TextView) screens.view(id)).setText(text);
    }

    private void waitForText(String text) {
        // Polls the whole screen description until it contains the text. The label becomes the
        // failure message if the wait runs out.
        screens.waitFor("\"" + text + "\" on screen", () -> screens.describe().contains(text));
    }

    private void back() {
        // Uses the header's back icon rather than the system back key. Each screen this is called
        // on must have that view.
        screens.view("interrogation_header_back_iv").performClick();
    }

    /**
     * Conversations are keyed as "customer_" plus the patient's mobile. Only the newest message is
     * returned, so a send that produces several messages exposes just the last one.
     */
    private static EMMessage lastMessage(String conversation) {
        return EMClient.getInstance().chatManager().getConversation(conversation).getLastMessage();
    }

    /**
     * The device's current day as yyyy-MM-dd. Locale.US keeps the digits ASCII, so the string
     * matches the app's start dates and the server's updateDate.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The options of a stored prescription that are selected, as "module:option ...". */
    private static String selected(JsonObject prescription) {
        // Walks modules in stored order and options within each module, collecting the selected
        // ones. For example, a diet module with 低盐 selected and an exercise module with 快走
        // selected give "饮食:低盐 运动:快走".
        StringBuilder sb = new StringBuilder();
        for (JsonElement m : prescription.getAsJsonArray("prescriptionModuleList")) {
            for (JsonElement o : m.getAsJsonObject().getAsJsonArray("prescriptionModuleOptionList")) {
                if (o.getAsJsonObject().get("selected").getAsBoolean()) {
                    sb.append(m.getAsJsonObject().get("name").getAsString()).append(':')
                            .append(o.getAsJsonObject().get("name").getAsString()).append(' ');
                }
            }
        }
        // trim drops the trailing space, and a prescription with nothing selected gives an empty
        // string.
        return sb.toString().trim();
    }

    private static String page(String url) throws Exception {
        // toASCIIString percent-encodes any non-ASCII characters before the URL is opened. The
        // whole body is then read and decoded as UTF-8.
        try (InputStream in = new URL(URI.create(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void prescriptionIsCreatedPreviewedAndSentIntoTheChat() {
        openChat("张建国");
        screens.view("patientinfo_prescription_layout").performClick();
        screens.waitFor(PrescriptionListActivity.class);
        waitForText("[控糖处方] [执行中]");
        assertTrue(screens.describe().contains("[张建国的处方]"));

        // A new prescription starts from the list screen, which already shows the patient's seed
        // prescription.
        screens.view("create_new_prescription_tv").performClick();
        screens.waitFor(PrescriptionCreateActivity.class);
        LinearLayout modules = (LinearLayout) screens.view("select_checkbox_layout");
        // The seed configuration has three modules. Waiting for all three rows keeps the later
        // clicks from firing before the options exist.
        screens.waitFor("the modules", () -> modules.getChildCount() == 3);
        waitForText("[太极拳]");
        // The start date defaults to today.
        assertEquals(today(), ((TextView) screens.view("select_start_time_tv")).getText().toString());
        // 只在第二个模块里选也能预览
        screens.view("快走").performClick();
        screens.view("right_btn").performClick();
        // Going back from the preview must keep the create screen and its selection, so the second
        // preview includes both choices.
        screens.waitFor(PrescriptionPreviewActivity.class).onBackPressed();
        screens.waitFor(PrescriptionCreateActivity.class);
        screens.view("低盐").performClick();
        type("other_comments_et", "每周复测一次血压");
        screens.view("right_btn").performClick();

        screens.waitFor(PrescriptionPreviewActivity.class);
        String preview = screens.describe();
        // The preview lists only selected options, grouped under their module, followed by the
        // free-text comment.
        assertTrue(preview, preview.contains("[饮食] [低盐 ] [运动] [快走 ] [其他建议] [每周复测一次血压]"));
        // The count taken before sending lets the final check prove that the double click stored
        // exactly one prescription.
        int before = server.data().getAsJsonArray("prescriptions").size();
        // 连点两次只发一次
        assertTrue(screens.click("send_prescription_tv"));
        assertFalse(screens.click("send_prescription_tv"));

        screens.waitFor(UserChatActivity.class);
        waitForText("健康处方 - 王医生医生");
        EMMessage sent = lastMessage("customer_13900000001");
        // The message type expected here is 2; the follow-up test expects 3 and the detection task
        // tests expect 4. The id attribute links the message to the stored record.
        assertEquals(2, sent.getIntAttribute("extensionMsgType", -1));
        assertEquals("13900000001", sent.getStringAttribute("mobile", ""));
        assertEquals("1001", sent.getStringAttribute("doctorId", ""));
        JsonObject created = server.find("prescriptions", "prescriptionId", sent.getStringAttribute("id", ""));
        assertEquals("饮食:低盐 运动:快走", selected(created));
        assertEquals("每周复测一次血压", created.get("comments").getAsString());
        assertTrue(created.get("effectiveState").getAsBoolean());
        assertEquals(before + 1, server.data().getAsJsonArray("prescriptions").size());

        // 点聊天里的处方打开它的修改页
        screens.view("健康处方 - 王医生医生").performClick();
        PrescriptionModifyActivity modify = screens.waitFor(PrescriptionModifyActivity.class);
        assertEquals(created.get("prescriptionId").getAsString(), modify.getIntent().getStringExtra("prescriptionId"));
        waitForText("[每周复测一次血压]");
    }

    @Test
    public void prescriptionIsModifiedAndStoppedFromTheList() {
        // The seed record is made effective first, so it appears as running in the list and on the
        // info page later in the test.
        server.find("prescriptions", "prescriptionId", "ps1").addProperty("effectiveState", true);
        openChat("张建国");
        screens.view("patientinfo_prescription_layout").performClick();
        screens.waitFor(PrescriptionListActivity.class);
        waitForText("[控糖处方]");
        screens.click("控糖处方");
        screens.waitFor(PrescriptionModifyActivity.class);
        waitForText("[每周复测一次糖化血红蛋白]");
        screens.view("游泳").performClick();
        screens.view("prescription_modify_and_preview_tv").performClick();
        screens.waitFor(PrescriptionPreviewActivity.class);
        waitForText("[运动] [快走 游泳 ]");
        screens.view("send_prescription_tv").performClick();

        screens.waitFor(UserChatActivity.class);
        // Sending a modification produces a new record, ps2, and the chat message points at it
        // rather than at ps1.
        assertEquals("ps2", lastMessage("customer_13900000001").getStringAttribute("id", ""));
        JsonObject ps2 = server.find("prescriptions", "prescriptionId", "ps2");
        // The modified record keeps the seed selections and adds the newly clicked option.
        assertEquals("饮食:低盐 饮食:低脂 运动:快走 运动:游泳", selected(ps2));
        assertEquals(today(), ps2.get("updateDate").getAsString());

        // 修改后的处方按医生命名
        screens.view("patientinfo_prescription_layout").performClick();
        screens.waitFor(PrescriptionListActivity.class);
        // The new record's list entry is titled after the doctor, marked running and dated today.
        waitForText("[王医生医生的健康处方] [执行中] [" + today() + "] [饮食] [运动] [初诊处方]");
        screens.click("王医生医生的健康处方");
        screens.waitFor(PrescriptionModifyActivity.class);
        // The pause button only becomes visible once the prescription's state has loaded, so
        // clicking earlier would hit a hidden view.
        screens.waitFor("the pause", () -> screens.view("prescription_pause_tv").getVisibility() == View.VISIBLE);
        screens.view("prescription_pause_tv").performClick();
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor("stopped", () -> screens.view("prescription_pause_tv").getVisibility() == View.GONE);
        // This reads the ps2 object fetched before the stop, so it sees the change only if the
        // server updates that stored record in place.
        assertFalse(ps2.get("effectiveState").getAsBoolean());
        back();
        screens.waitFor(PrescriptionListActivity.class);
        waitForText("[王医生医生的健康处方] [失效]");
        // 信息页显示仍在执行的处方
        back();
        screens.waitFor(UserChatActivity.class);
        // Two seconds of simulated time let the chat screen reload. ps1 was forced effective at
        // the start, so the status must still read running.
        screens.run(Duration.ofSeconds(2));
        assertEquals("执行中", ((TextView) screens.view("patientinfo_prescription_status_tv")).getText().toString());
    }

    @Test
    public void stoppedPrescriptionCannotBePausedAgain() {
        openChat("张建国");
        // Launches the modify screen directly with the extras the list would pass. Unchanged seed
        // ps1 is not effective, so the pause button must stay hidden.
        screens.launch(new Intent(app(), PrescriptionModifyActivity.class)
                .putExtra("customerMobile", "13900000001").putExtra("prescriptionId", "ps1"));
        waitForText("[2026-06-02]");
        assertEquals(View.GONE, screens.view("prescription_pause_tv").getVisibility());
    }

    @Test
    public void followUpsShowThePatientsInformationAndAreSentIntoTheChat() {
        openChat("张建国");
        // Each preview icon opens one section of the patient's data, and back returns to the task
        // screen before the next icon is used.
        menu("随访");
        screens.waitFor(FollowUpTaskActivity.class);

        screens.view("followup_basic_info_preview_iv").performClick();
        screens.waitFor(FollowUpBasicInfoActivity.class);
        waitForText("[劳动强度] [轻体力劳动]");
        assertTrue(screens.describe().contains("[张建国] [出生日期] [1958-03-12] [性别] [男] [身高(cm)] [172] [体重(kg)] [78]"));
        back();
        screens.waitFor(FollowUpTaskActivity.class).findViewById(R.id.followup_sick_info_preview_iv).performClick();
        screens.waitFor(FollowUpSickInfoActivity.class);
        waitForText("[糖尿病类型] [Ⅱ型] [确诊时间] [2012-05-20] [治疗方式] [口服降糖药] [并发症] [糖尿病肾病]");
        assertTrue(screens.describe().contains("[高血压] [2010-06-01] [症状] [多饮   多尿   ] [家族病史] [糖尿病   ]"));
        back();
        screens.waitFor(FollowUpTaskActivity.class).findViewById(R.id.followup_life_info_preview_iv).performClick();
        screens.waitFor(FollowUpEatSportLifeInfoActivity.class);
        // A field the patient never filled shows the placeholder 请选择.
        waitForText("[每天吃几顿正餐] [三顿] [每顿主食量] [请选择] [睡眠] [每晚睡眠时间] [少于6小时]");
        back();
        screens.waitFor(FollowUpTaskActivity.class).findViewById(R.id.followup_recently_info_preview_iv).performClick();
        screens.waitFor(FollowUpRecentlyCheckInfoActivity.class);
        waitForText("[总胆固醇(mmol/L)] [5.6]");
        assertTrue(screens.describe().contains("[身高(cm)] [172] [体重(kg)] [71] [收缩压(mmHg)] [128] [舒张压(mmHg)] [82]"
                + " [血糖] [糖化血红蛋白(%)] [6.5] [空腹血糖(mmol/L)] [8.6] [餐后血糖(mmol/L)] [12.4]"));
        back();

        screens.waitFor(FollowUpTaskActivity.class);
        // Two sections are ticked, and each becomes its own chat message. The newest one, the
        // recent-check follow-up, carries followup_type 4.
        screens.view("followup_basic_info_checkbox").performClick();
        screens.view("followup_recently_info_checkbox").performClick();
        screens.view("create_followup_info_tv").performClick();
        screens.waitFor(UserChatActivity.class);
        waitForText("近期检测数据随访 - 王医生医生");
        assertTrue(screens.describe().contains("[基础信息随访 - 王医生医生]"));
        EMMessage sent = lastMessage("customer_13900000001");
        assertEquals(3, sent.getIntAttribute("extensionMsgType", -1));
        assertEquals(4, sent.getIntAttribute("followup_type", -1));

        // 从聊天里打开的随访只能查看
        screens.view("近期检测数据随访 - 王医生医生").performClick();
        screens.waitFor(FollowUpRecentlyCheckInfoActivity.class);
        waitForText("[5.6]");
        // When opened from a chat message, the create button of the follow-up screen is gone.
        assertEquals(View.GONE, screens.view("create_followup_recently_check_info_tv").getVisibility());
    }

    @Test
    public void followUpShowsWhatTheSicknessInformationSaved() {
        openChat("张建国");
        // The info tab shows the seed treatment. It is changed there and then expected to appear
        // in the follow-up preview.
        screens.click("信息");
        waitForText("[治疗方案] [口服降糖药]");
        screens.view("fragment_patient_more_info_tv").performClick();
        screens.waitFor(PatientSickInfoActivity.class);
        screens.view("patient_diabetic_treatment_tv").performClick();
        ListView options = (ListView) screens.waitFor(PatientSickInfoConfigSelectListActivity.class)
                .findViewById(R.id.searchCustomerResultListView);
        screens.waitFor("the options", () -> options.getChildCount() > 0);
        // The option row is found by its text, and the click goes to the checkbox inside it.
        screens.view("胰岛素治疗").findViewById(R.id.config_select_checkbox).performClick();
        screens.view("right_btn").performClick();
        screens.waitFor(PatientSickInfoActivity.class);
        // The first right button confirms the option list; this second one saves the sickness
        // information page.
        screens.view("right_btn").performClick();

        screens.waitFor(UserChatActivity.class);
        menu("随访");
        screens.waitFor(FollowUpTaskActivity.class);
        screens.view("followup_sick_info_preview_iv").performClick();
        screens.waitFor(FollowUpSickInfoActivity.class);
        waitForText("[治疗方式] [胰岛素治疗]");
    }

    @Test
    public void detectionTaskIsChosenSentAndItsPageOpensFromTheChat() throws Exception {
        openChat("李秀英");
        menu("监测任务");
        screens.waitFor(TaskDetectionListActivity.class);
        waitForText("[血糖控制不佳] [每日四点血糖监测] [血糖波动大、正在调整用药的患者] [睡前及凌晨血糖监测]");
        assertTrue(screens.describe().contains("[血糖平稳] [每周两天血糖监测]"));

        screens.view("每日四点血糖监测").performClick();
        screens.waitFor(DetectionTaskDetailWebActivity.class);
        // The Robolectric shadow records the URL the WebView was asked to load. It carries the
        // doctor's token, read from the server's doctor record, and the task id.
        String url = shadowOf((WebView) screens.view("monthReportWebView")).getLastLoadedUrl();
        // docTaskType is 1 when the page is opened from the task list; the check after sending
        // expects 2 when it is opened from the chat.
        assertTrue(url, url.contains("/ys/renwu.html?token=" + server.find("doctors", "userId", "1001").get("token").getAsString() + "&detectionTaskId=dt1&") && url.endsWith("&docTaskType=1"));
        // Fetching the same URL checks what the test server actually serves for that task.
        assertTrue(page(url).contains("<li>周一：空腹 早餐后 午餐后 晚餐后</li>"));
        back();

        screens.waitFor(TaskDetectionListActivity.class);
        // Ticking the checkbox, not clicking the row, chooses the task to send; clicking the row
        // opens its detail page instead.
        screens.view("睡前及凌晨血糖监测").findViewById(R.id.task_detection_select_checkbox).performClick();
        screens.view("right_textview").performClick();
        screens.waitFor(UserChatActivity.class);
        waitForText("血糖监测任务 - 王医生医生");
        EMMessage sent = lastMessage("customer_13900000002");
        assertEquals(4, sent.getIntAttribute("extensionMsgType", -1));
        JsonObject task = server.find("customerDetectionTasks", "id", sent.getStringAttribute("id", ""));
        assertEquals("13900000002", task.get("customerMobile").getAsString());
        assertEquals("睡前及凌晨血糖监测", task.get("name").getAsString());

        screens.view("血糖监测任务 - 王医生医生").performClick();
        screens.waitFor(DetectionTaskDetailWebActivity.class);
        url = shadowOf((WebView) screens.view("monthReportWebView")).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&docTaskType=2"));
        assertTrue(page(url).contains("<h3>睡前及凌晨血糖监测</h3>"));
    }

    @Test
    public void customDetectionTaskIsCreatedForThePatientAndReplacesTheOldOne() {
        openChat("张建国");
        screens.view("detection_task_relativelayout").performClick();
        screens.waitFor(PatientTaskDetectionListActivity.class);
        waitForText("[血糖平稳] [生效] [每周两天血糖监测]");
        screens.view("create_new_detection_btn").performClick();
        screens.waitFor(TaskDetectionListActivity.class);
        waitForText("[新建血糖监测任务]");
        screens.view("create_new_detection_layout").performClick();

        screens.waitFor(CreateDetectionActivity.class);
        type("detection_name_et", "周末餐后监测");
        screens.view("周六").performClick();
        screens.view("午餐后").performClick();
        screens.view("晚餐后").performClick();
        screens.view("right_textview").performClick();

        screens.waitFor(PatientTaskDetectionListActivity.class);
        EMMessage sent = lastMessage("customer_13900000001");
        assertEquals(4, sent.getIntAttribute("extensionMsgType", -1));
        JsonObject task = server.find("customerDetectionTasks", "id", sent.getStringAttribute("id", ""));
        // Each weekday is stored as an array of the chosen times. The ticked day holds both meal
        // times and an untouched day holds an empty array.
        assertEquals("[\"午餐后\",\"晚餐后\"]", task.get("week6").toString());
        assertEquals("[]", task.get("week1").toString());
        // The seed task cdt1 is switched off when the new one is created.
        assertFalse(server.find("customerDetectionTasks", "id", "cdt1").get("effectStatus").getAsBoolean());

        back();
        screens.waitFor(UserChatActivity.class);
        screens.view("detection_task_relativelayout").performClick();
        screens.waitFor(PatientTaskDetectionListActivity.class);
        // The new custom task is listed first as effective, ahead of the old one now marked
        // ineffective.
        waitForText("[自定义任务] [生效] [周末餐后监测] [血糖平稳] [失效] [每周两天血糖监测]");
    }

    @Test
    public void detectionTaskIsNotSentWithoutAChoice() {
        openChat("张建国");
        menu("监测任务");
        screens.waitFor(TaskDetectionListActivity.class);
        // 列表到来之前点发送
        screens.view("right_textview").performClick();
        // The same toast appears whether the list has not loaded yet or has loaded with nothing
        // ticked.
        assertEquals("请选择要发送的血糖监测任务", ShadowToast.getTextOfLatestToast());
        waitForText("[每日四点血糖监测]");
        screens.view("right_textview").performClick();
        assertEquals("请选择要发送的血糖监测任务", ShadowToast.getTextOfLatestToast());
        // The store still holds only its single seed task, so neither attempt created one.
        assertEquals(1, server.data().getAsJsonArray("customerDetectionTasks").size());
    }

    @Test
    public void groupMessageIsWrittenToChosenPatientsAndListed() {
        // Group messages start from the patient tab, without opening a chat.
        patientTab();
        screens.view("patient_mass_tv").performClick();
        screens.waitFor(GroupMsgSendListActivity.class);
        // The list already holds one seed group message sent to two patients.
        waitForText("[共2人] [张建国] [李秀英] [天气转凉，请注意保暖，按时测血糖。]");

        screens.view("right_btn").performClick();
        screens.waitFor(ChooseMemberActivity.class);
        waitForText("[新患者]");
        View group = screens.view("新患者");
        ((ViewGroup) group).findViewById(R.id.expandablelistview_child_item_checkbox).performClick();
        screens.view("makesure_select_v").performClick();

        screens.waitFor(GroupMsgSendActivity.class);
        type("et_sendmessage", "本周六门诊停诊一天。");
        screens.view("btn_send").performClick();
        // After sending, the app returns to member selection, so each recipient's conversation is
        // checked for the text.
        screens.waitFor(ChooseMemberActivity.class);
        for (String patient : new String[] {"customer_13900000005", "customer_13900000006"}) {
            assertEquals("本周六门诊停诊一天。", ((EMTextMessageBody) lastMessage(patient).getBody()).getMessage());
        }
        back();
        screens.waitFor(GroupMsgSendListActivity.class);
        // The new group message is listed with its recipient count and their names.
        waitForText("[共2人] [刘洋] [陈静] [本周六门诊停诊一天。]");
    }

    @Test
    public void complimentaryPackageIsGivenAndShownInTheRemainingPackages() {
        openChat("李秀英");
        menu("赠送服务");
        screens.waitFor(ComplimentaryServiceActivity.class);
        waitForText("[图文咨询]");
        // Only some package types are offered for gifting; the monthly management package must not
        // be listed.
        assertFalse(screens.describe().contains("月度血糖管理"));
        screens.view("complimentation_service_tv").performClick();
        // Sending with nothing ticked shows a toast instead of the dialog.
        assertEquals("请选择要赠送的套餐", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) screens.view("complimentary_service_listview");
        // getChildAt(0) is the first laid-out row, which holds the package shown above.
        list.getChildAt(0).findViewById(R.id.complimentation_service_checkbox).performClick();
        screens.view("complimentation_service_tv").performClick();
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor(UserChatActivity.class);

        // The remaining-packages screen is launched directly with the patient's mobile, to check
        // that the gift was recorded.
        screens.launch(new Intent(app(), RemainingPackagesSituationActivity.class).putExtra("mobile", "13900000002"));
        waitForText("[图文咨询]");
        String screen = screens.describe();
        assertTrue(screen, screen.contains("[单次问诊]") && screen.contains("[图文问诊] [3次] [--] [3次]"));
    }

    @Test
    public void servicesDrugRemindersAndMedicalRecordsOfThePatientAreListed() {
        openChat("张建国");
        menu("服务记录");
        screens.waitFor(CustomerServiceRecordListActivity.class);
        // The service record list shows the seed phone follow-up and the prescription entry.
        waitForText("[服务记录] [电话随访] [2026-12-01 16:00] [开具处方：控糖处方]");
        back();
        screens.waitFor(UserChatActivity.class);
        // This layout on the chat screen opens the electronic medical record list, which shows the
        // same seed follow-up.
        screens.view("patient_info_dustomerServiceRecord_layout").performClick();
        screens.waitFor(ElectronicMedicalRecordListActivity.class);
        waitForText("[电话随访] [2026-12-01 16:00]");
        back();
        screens.waitFor(UserChatActivity.class);
        menu("用药记录");
        screens.waitFor(DrugRemindRecordListActivity.class);
        // The drug record list shows each drug's name next to its full preparation.
        waitForText("[二甲双胍] [二甲双胍片 0.5g]");
        assertTrue(screens.describe().contains("[门冬胰岛素] [门冬胰岛素注射液]"));
    }
}
