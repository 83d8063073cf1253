/*
 * Exercises the patient's detail screens against seeded backend data under Robolectric: the chat
 * screen's information and records tabs, the drug scheme with its history paging, and the monthly
 * report list with its web report page. Each test edits `server` data, launches a screen, polls
 * with `screens.waitFor` until asynchronous loads land, and then compares the rendered text. `tab`
 * opens the chat screen on one tab, `page` switches a record page inside the records fragment, and
 * `counts` folds a page's counters and pie chart into one string. `settle` reads Volley's
 * in-flight request set by reflection, so assertions run only after the matching requests have
 * been answered.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.org.bestcandy.candydoctor.ui.chat.activitys.DrugSchemeActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.MonthReportDetailActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.MonthlyReportListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.fragment.BmiRecordFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.FoodRecordFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.PatientInfoFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.RecordFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.SportRecordFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.TanghuaRecordFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.XueTangRecordFragment;
import com.org.bestcandy.candydoctor.ui.chat.fragment.XueyaRecordFragment;
import com.org.bestcandy.common.network.RequestQueueHandler;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;
import stubserver.BackendServer;

/** The patient's information and records tabs of the chat screen, the drug scheme and the monthly reports. */
public class PatientRecordsTest extends AppTestBase {
    /**
     * One mobile number serves as the chat screen's user id, as the suffix of its chat id and as
     * the `customerMobile` key for finding and adding server records.
     */
    static final String PATIENT = "13900000001";

    @Before
    public void login() {
        // Runs before every test so each screen's requests carry this token; the monthly report
        // test later expects the same token inside the loaded report URL.
        storeLogin("token-1001");
    }

    /** The chat screen opened from the patient list, on this tab (1 信息, 2 报告); its fragment there. */
    private <F extends Fragment> F tab(Class<F> type, int index) {
        UserChatActivity chat = (UserChatActivity) screens.launch(new Intent(app(), UserChatActivity.class)
                .putExtra("userId", PATIENT).putExtra("emChatId", "customer_" + PATIENT).putExtra("chatType", 1));
        TabLayout tabs = chat.findViewById(R.id.tabs);
        // Tabs may be added after the activity is created, so `getTabAt(index)` would return null
        // without this wait.
        screens.waitFor("the tabs", () -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        // The fragment may attach only after the tab is selected, so the supplier queries the
        // fragment manager again on each call and returns the first instance of the type, or null.
        Supplier<F> tab = () -> chat.getSupportFragmentManager().getFragments().stream().filter(type::isInstance)
                .map(type::cast).findFirst().orElse(null);
        // Waits for both the fragment and its created view, because callers read views out of
        // `getView()` straight away.
        screens.waitFor(type.getSimpleName(), () -> tab.get() != null && tab.get().getView() != null);
        return tab.get();
    }

    @Test
    public void informationTabShowsDetailsControlSugarPrescriptionAndMonthlyReport() {
        // Sets the patient's fasting upper target, which the fasting label assertion below expects
        // as "4.4 - 6.5".
        server.find("controlSugars", "customerMobile", PATIENT).addProperty("emptyBloodGlucose", "6.5");
        View info = tab(PatientInfoFragment.class, 1).getView();
        ListView prescription = info.findViewById(R.id.prescriptionPreviewListView);
        // Polls three separate loads together: the patient's name, exactly two prescription rows
        // and a non-empty month of the latest report.
        screens.waitFor("patient information", () -> text(info, R.id.patient_name_tv).equals("张建国")
                && prescription.getAdapter().getCount() == 2 && !text(info, R.id.monthly_reports_time_tv).isEmpty());
        // A page may ask twice, so waiting out the remaining answers keeps a late reply from
        // overwriting the text between the checks.
        settle();
        assertEquals("糖尿病肾病", text(info, R.id.patientinfo_complications_tv));
        assertEquals("口服降糖药", text(info, R.id.patientinfo_laborIntensity_tv));
        assertEquals("空腹 4.4 - 6.5", text(info, R.id.patientinfo_emptyBloodGlucose_tv));
        assertEquals("非空腹 4.4 - 10.0", text(info, R.id.patientinfo_fullBloodGlucose_tv));
        assertEquals("执行中", text(info, R.id.patientinfo_prescription_status_tv));
        // The expected text keeps two spaces in front of each item, e.g. two items give "  低盐
        // 低脂".
        assertEquals("  低盐  低脂", rowText(prescription, 0, R.id.preview_content_tv));
        assertEquals("2026-11", text(info, R.id.monthly_reports_time_tv));
        assertEquals("待您点评", text(info, R.id.askfor_comment_monthly_reports_tv));

        // The report list must receive the patient's mobile as its `customerMobile` extra, which
        // is checked next.
        info.findViewById(R.id.monthly_reports_layout).performClick();
        MonthlyReportListActivity reports = screens.waitFor(MonthlyReportListActivity.class);
        assertEquals(PATIENT, reports.getIntent().getStringExtra("customerMobile"));
    }

    @Test
    public void informationTabWithoutCurrentPrescriptionOrTargetsShowsNone() {
        // Drops the first control-target entry and marks prescription ps2 as not effective; the
        // test then expects the "暂无" status, a hidden preview list and an empty fasting text.
        server.data().getAsJsonArray("controlSugars").remove(0);
        server.find("prescriptions", "prescriptionId", "ps2").addProperty("effectiveState", false);
        View info = tab(PatientInfoFragment.class, 1).getView();
        screens.waitFor("no prescription", () -> text(info, R.id.patientinfo_prescription_status_tv).equals("暂无"));
        settle();
        // The preview list is hidden outright, not merely left empty.
        assertEquals(View.GONE, info.findViewById(R.id.prescriptionPreviewListView).getVisibility());
        assertEquals("", text(info, R.id.patientinfo_emptyBloodGlucose_tv));
    }

    /** The records page of this type, after tapping its title. */
    private View page(RecordFragment records, String title, Class<? extends Fragment> type) {
        // Taps the page title by its exact visible text within the records fragment's own view.
        click(records.getView(), title);
        // Record pages live in the records fragment's child fragment manager, not the activity's.
        screens.waitFor(title + " page", () -> child(records, type) != null && child(records, type).getView() != null);
        return child(records, type).getView();
    }

    /**
     * Returns null while the page is not attached yet, which `waitFor` treats as "keep polling".
     */
    private static Fragment child(RecordFragment records, Class<? extends Fragment> type) {
        return records.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
    }

    /** Normal, low and high counts, the pie's slices and its centre, once the page shows this many rows. */
    private String counts(View page, int rows) {
        // Every record page uses the same list and pie ids, so one helper serves all six kinds.
        ListView list = page.findViewById(R.id.lv_inoutcome);
        PieChartView pie = page.findViewById(R.id.pie_chart);
        // A non-null centre text shows the chart's data has been set after the list filled.
        screens.waitFor(rows + " rows", () -> list.getAdapter().getCount() == rows && pie.getPieChartData().getCenterText1() != null);
        settle();
        PieChartData data = pie.getPieChartData();
        StringBuilder slices = new StringBuilder();
        for (SliceValue v : data.getValues()) {
            // Slice values are truncated to int and joined by commas with no leading comma, e.g.
            // values 2.0, 1.0, 1.0 give "2,1,1".
            slices.append(slices.length() == 0 ? "" : ",").append((int) v.getValue());
        }
        // Builds "normal/low/high pie slices of total"; for glucose "3/0/3 pie 3,3 of 6" means the
        // zero low count adds no slice and the centre shows the total 6.
        return text(page, R.id.tv_noraml_count) + "/" + text(page, R.id.tv_low_count) + "/" + text(page, R.id.tv_high_count)
                + " pie " + slices + " of " + data.getCenterText1();
    }

    @Test
    public void recordsTabCountsEachKindOfRecordOfThePatient() {
        RecordFragment records = tab(RecordFragment.class, 2);

        View glucose = page(records, "血糖", XueTangRecordFragment.class);
        // Three rows yield six counted readings, so counts are per reading, not per row.
        assertEquals("3/0/3 pie 3,3 of 6", counts(glucose, 3));
        assertEquals("12.4", rowText(glucose, 0, R.id.tv_zaocanhou));

        View pressure = page(records, "血压", XueyaRecordFragment.class);
        assertEquals("2/1/1 pie 2,1,1 of 4", counts(pressure, 4));
        // Rows come newest first; `substring(5)` drops "yyyy-" to leave "MM-dd", which is how the
        // row shows yesterday's date.
        assertEquals(daysAgo(1).substring(5), rowText(pressure, 0, R.id.tv_yue));

        View bmi = page(records, "BMI", BmiRecordFragment.class);
        assertEquals("1/0/0 pie 1 of 1", counts(bmi, 1));
        ((RadioButton) bmi.findViewById(R.id.rb_week)).performClick();
        assertEquals("2/0/1 pie 2,1 of 3", counts(bmi, 3));
        assertEquals("24.0", rowText(bmi, 2, R.id.tv_bmi));

        View hba1c = page(records, "糖化", TanghuaRecordFragment.class);
        assertEquals("1/0/0 pie 1 of 1", counts(hba1c, 1));
        ((RadioButton) hba1c.findViewById(R.id.rb_month)).performClick();
        assertEquals("1/0/1 pie 1,1 of 2", counts(hba1c, 2));

        View sport = page(records, "运动", SportRecordFragment.class);
        assertEquals("1/2/1 pie 1,2,1 of 4", counts(sport, 4));
        assertEquals("350", rowText(sport, 3, R.id.tv_tanghua));

        View food = page(records, "饮食", FoodRecordFragment.class);
        assertEquals("1/1/1 pie 1,1,1 of 3", counts(food, 3));
        assertEquals("2300", rowText(food, 1, R.id.tv_tanghua));
    }

    @Test
    public void drugSchemeShowsCurrentDrugsHistoryAndLoadsMoreHistoryOnPull() {
        // Adds nine older plans old1..old9 dated 2025-01 to 2025-09; the "0" + i month only stays
        // two digits because i never exceeds 9.
        for (int i = 1; i <= 9; i++) {
            JsonObject plan = JsonParser.parseString("{\"id\":\"old" + i + "\",\"customerMobile\":\"" + PATIENT
                    + "\",\"startDate\":\"2025-0" + i + "-01\",\"endDate\":\"2025-0" + i + "-28\",\"drugs\":[{\"name\":\"格列齐特\","
                    + "\"doseName\":\"格列齐特片\",\"type\":1,\"unitName\":\"片\",\"remindTimeList\":[]}]}").getAsJsonObject();
            server.data().getAsJsonArray("drugPlans").add(plan);
        }
        Intent intent = new Intent(app(), DrugSchemeActivity.class).putExtra("toChatUsername", PATIENT);
        DrugSchemeActivity scheme = (DrugSchemeActivity) screens.launch(intent);
        ListView current = scheme.findViewById(R.id.list_scheme);
        ListView history = scheme.findViewById(R.id.list_history_scheme);
        // History stops at exactly ten rows on opening, and one more appears only after the pull,
        // so the first page holds ten plans.
        screens.waitFor("current drugs", () -> current.getAdapter().getCount() == 2 && history.getAdapter().getCount() == 10);
        assertEquals("门冬胰岛素注射液", rowText(current, 1, R.id.tv_drug_name));
        // Time and dose are separated by two spaces.
        assertEquals("11:30  6单位", rowText(current, 1, R.id.tv_2));
        assertEquals("2026-08-01~2026-10-31", rowText(history, 0, R.id.tv_date));
        // A plan's drug names are joined with "、".
        assertEquals("二甲双胍、阿卡波糖", rowText(history, 0, R.id.tv_drug_names));

        // The adapter builds a fresh row whose detail layout is clicked, opening the plan dialog
        // with that plan's drugs.
        history.getAdapter().getView(0, null, history).findViewById(R.id.ll_detail).performClick();
        ListView detail = screens.dialog().findViewById(R.id.lv_drug_detail);
        screens.waitFor("plan detail", () -> detail.getAdapter().getCount() == 2);
        assertEquals("12:00  1片", rowText(detail, 1, R.id.tv_2));
        // The dialog is closed before the pull so the touch events reach the activity's refresh
        // view.
        screens.dialog().findViewById(R.id.tv_cancel).performClick();

        pullUp(scheme.findViewById(R.id.refresh_sc));
        screens.waitFor("next history page", () -> history.getAdapter().getCount() == 11);
        // The plan added with the oldest dates lands at the end, at index 10, so history runs
        // newest first.
        assertEquals("2025-01-01~2025-01-28", rowText(history, 10, R.id.tv_date));
    }

    @Test
    public void pressureReadingsThatCannotBeRatedAreListedButNotCounted() {
        // Two readings are added for today: one with systolic 110 and diastolic 120, and one with
        // an empty systolic value.
        for (String[] bp : new String[][] {{"110", "120"}, {"", "80"}}) {
            JsonObject r = new JsonObject();
            r.addProperty("customerMobile", PATIENT);
            r.addProperty("date", daysAgo(0) + " 09:00:00");
            r.addProperty("systolicPressure", bp[0]);
            r.addProperty("diastolicPressure", bp[1]);
            server.data().getAsJsonArray("bloodPressureRecords").add(r);
        }
        RecordFragment records = tab(RecordFragment.class, 2);
        // The list grows from four rows to six but the counts stay "2/1/1 of 4", so neither added
        // reading is rated.
        assertEquals("2/1/1 pie 2,1,1 of 4", counts(page(records, "血压", XueyaRecordFragment.class), 6));
    }

    @Test
    public void drugSchemeWithoutPlansShowsItsEmptyStates() {
        // Removes the first three plans; the test then expects the no-history text, the add row
        // shown and the history title hidden.
        server.data().getAsJsonArray("drugPlans").remove(0);
        server.data().getAsJsonArray("drugPlans").remove(0);
        server.data().getAsJsonArray("drugPlans").remove(0);
        DrugSchemeActivity scheme = (DrugSchemeActivity) screens.launch(
                new Intent(app(), DrugSchemeActivity.class).putExtra("toChatUsername", PATIENT));
        screens.waitFor("no history", () -> screens.describe().contains("暂无历史用药方案"));
        assertEquals(View.VISIBLE, scheme.findViewById(R.id.rl_add).getVisibility());
        assertEquals(View.GONE, scheme.findViewById(R.id.history_title).getVisibility());
    }

    @Test
    public void monthlyReportsLoadMoreAndOpenTheReportPage() throws Exception {
        // Adds ten older reports for 2025-01..2025-10; `%02d` pads the month, e.g. 3 becomes "03".
        for (int i = 1; i <= 10; i++) {
            server.data().getAsJsonArray("monthReports").add(JsonParser.parseString("{\"reportId\":\"old" + i
                    + "\",\"customerMobile\":\"" + PATIENT + "\",\"title\":\"旧月报" + i + "\",\"month\":\"2025-"
                    + String.format("%02d", i) + "\",\"comment\":true,\"label\":[]}"));
        }
        Intent intent = new Intent(app(), MonthlyReportListActivity.class).putExtra("customerMobile", PATIENT);
        MonthlyReportListActivity reports = (MonthlyReportListActivity) screens.launch(intent);
        ListView list = reports.findViewById(R.id.monthly_reports_ListView);
        screens.waitFor("first page", () -> list.getAdapter().getCount() >= 10);
        // Selecting row 9 scrolls to the end of the first page, which makes the list fetch its
        // next page, bringing the total to 13.
        list.setSelection(9);
        screens.waitFor("second page", () -> list.getAdapter().getCount() == 13);
        assertEquals("张建国的11月健康月报", rowText(list, 0, R.id.prescription_from_name_tv));
        assertEquals("待您点评", rowText(list, 0, R.id.prescription_status_tv));
        // The report added first, for 2025-01, ends up last at index 12.
        assertEquals("旧月报1", rowText(list, 12, R.id.prescription_from_name_tv));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MonthReportDetailActivity detail = screens.waitFor(MonthReportDetailActivity.class);
        // Robolectric's WebView shadow records the last URL passed to the view, which is checked
        // without rendering the page.
        String url = shadowOf((WebView) detail.findViewById(R.id.monthReportWebView)).getLastLoadedUrl();
        // The URL carries the first report's month, the stored login token and the report id mr3,
        // in that order.
        assertTrue(url, url.startsWith(BackendServer.baseUrl() + "/ys/bg.html?yearMonth=2026-11&token=token-1001&reportId=mr3"));
        // Fetches the same URL over HTTP and checks the report body's content.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("本月测量血糖42次"));
        }
    }

    /** Scrolls to the end and drags the content up. */
    /** Runs the app until the tabs' requests have had their answers (a page may ask twice on opening). */
    private void settle() {
        // Reads the handler's private `requestQueue` field and Volley's `mCurrentRequests` set,
        // then polls until no pending request's URL has a /user/, /customer/, /prescription/ or
        // /report/ path segment; other requests are ignored.
        try {
            Field queue = RequestQueueHandler.class.getDeclaredField("requestQueue");
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            queue.setAccessible(true);
            current.setAccessible(true);
            Set<?> pending = (Set<?>) current.get(queue.get(RequestQueueHandler.getInstance()));
            screens.waitFor("answers", () -> {
                // Volley's RequestQueue adds and removes requests under a lock on this set, so the
                // stream holds the same lock while reading it.
                synchronized (pending) {
                    return pending.stream().noneMatch(r -> ((Request<?>) r).getUrl().matches(".*/(user|customer|prescription|report)/.*"));
                }
            });
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown unchecked so the test fails instead of continuing
            // unsettled.
            throw new IllegalStateException(e);
        }
    }

    private void pullUp(ViewGroup view) {
        // Expects the refresh view's first child to be a ScrollView, which is scrolled to its
        // content height so the pull starts at the end.
        ScrollView scroll = (ScrollView) view.getChildAt(0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // Presses at y 400, moves to 200 and releases at 100 over 200 ms: an upward drag of 300
        // px, which the test expects to load the next history page.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    private static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        // `findViewsWithText` also matches parts of the text, so only views whose whole text
        // equals the title are kept; `get()` throws if none matches.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> ((TextView) v).getText().toString().equals(text)).findFirst().get().performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(View root, int row, int id) {
        // Accepts either a ListView or a record page, from which it takes the `lv_inoutcome` list.
        ListView list = root instanceof ListView ? (ListView) root : root.findViewById(R.id.lv_inoutcome);
        // Building the row from the adapter with no recycled view reads any position, including
        // rows not laid out on screen.
        return text(list.getAdapter().getView(row, null, (ViewGroup) list), id);
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        // Formats the day in yyyy-MM-dd with Locale.US so the digits are ASCII; e.g. daysAgo(0)
        // gives today's date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }
}
