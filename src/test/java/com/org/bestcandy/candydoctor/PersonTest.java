/*
 * Robolectric tests drive the doctor's personal-area screens against a stub backend whose JSON
 * data the tests read and change directly through server.data(). Most tests store the login token
 * first, then launch or navigate to an activity through the screens helper. They act on views
 * looked up by resource-name strings and then wait on conditions, since backend replies arrive
 * asynchronously. Each test checks both what the screen shows and what the backend recorded. A few
 * tests skip the UI: they post JSON to the stub server over HTTP, fetch served pages, or read
 * private activity fields by reflection.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import com.org.bestcandy.candydoctor.ui.person.activitys.EditPersonInfoActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ExpertCertificationActivity;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationOneStepFragment;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationThreeStepBlockFragment;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationThreeStepPassFragment;
import com.org.bestcandy.candydoctor.ui.person.fragment.ExpertCertificationTwoStepFragment;
import org.robolectric.RuntimeEnvironment;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.AboutActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.AddBankInfoActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ApplyWithdrawCashActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.MyCashActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.MyJifengActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ProfitHistoryListActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.DuihuanCashActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.DutyTimeDetailSettingActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.DutyTimeListActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.EditPersonBankInfoActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.FeedBackActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.InviteDoctorOrPatientActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.MyStoreActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.PersonalInfoItemActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ServicePackageDetailInfoActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ServicePackageListActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ServiceSettingActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.SettingActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ShouyiGuizeActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.StoreApplicationActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.WithDrawCrashActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.LoginActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The doctor's own screens: information, certification, income, duty time, services, store, settings. */
public class PersonTest extends AppTestBase {

    /** Logged in as doctor 1001, from the app's start to the home screen's "我的" entry. */
    private void openFromHome(String entry) {
        // The token is stored before the welcome screen starts. The test waits for the home screen
        // before clicking, so the entry view exists when it is looked up by name.
        storeLogin("token-1001");
        screens.launch(WelcomeActivity.class);
        screens.waitFor(HomeFragmentActivity.class);
        click(entry);
    }

    /**
     * Looks the view up by resource name and calls performClick, which runs its click listener
     * directly without any touch events.
     */
    private void click(String id) {
        screens.view(id).performClick();
    }

    /**
     * The cast works for EditText inputs too, since EditText is a TextView. A view that is not a
     * TextView fails with ClassCastException.
     */
    private String text(String id) {
        return ((TextView) screens.view(id)).getText().toString();
    }

    /**
     * setText runs the field's TextWatchers. That is how the screens react to typing here, for
     * example disabling a button or recomputing an amount, before the next assertion reads them.
     */
    private void type(String id, String value) {
        ((EditText) screens.view(id)).setText(value);
    }

    /**
     * Treated as doctor 1001, the account behind token-1001. addProperty writes straight into the
     * backend's data, so a change only shows once a screen loads after it, or after a recreate.
     */
    private JsonObject doctor() {
        return server.data().getAsJsonArray("doctors").get(0).getAsJsonObject();
    }

    /**
     * Polls until the view's text equals value exactly. The first argument only labels the
     * condition being waited for.
     */
    private void waitText(String id, String value) {
        screens.waitFor(id + " = " + value, () -> value.equals(text(id)));
    }

    /** A list row as its adapter makes it, with the adapter's own listeners. */
    private View row(String listId, int position) {
        ListView list = (ListView) screens.view(listId);
        // The adapter fills only after the backend replies, so this waits until the adapter holds
        // more than position items. For position 2 that means at least 3.
        screens.waitFor("row " + position, () -> list.getAdapter().getCount() > position);
        // Passing a null convertView makes the adapter build a fresh row, with its own listeners
        // attached, instead of reusing one from the screen.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void personalInformationShowsCompletenessFromTheBackend() {
        // The fixture doctor starts with complete basic info and no certification.
        openFromHome("home_mine_personal_info_tv");
        screens.waitFor(PersonalInfoItemActivity.class);
        waitText("personalinfo_item_basicinfo_status_tv", "已完善");
        waitText("personalinfo_item_expert_status_tv", "未认证");
        // The status is changed behind the running screen. recreate makes the activity load it
        // again, and "2" must then read as 已认证.
        doctor().addProperty("certificationStatus", "2");
        screens.current().recreate();
        waitText("personalinfo_item_expert_status_tv", "已认证");
    }

    /** Picks a picture in the gallery and answers the crop with it, as those outside apps would. */
    private void pickPicture() {
        screens.view("gallery").performClick();
        // screens.outside fills when the app starts another app's activity. The answer goes to
        // that pending request: first a gallery image URI, then the crop result.
        screens.waitFor("the gallery", () -> !screens.outside.isEmpty());
        screens.answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        screens.waitFor("the crop", () -> !screens.outside.isEmpty());
        // A 40×30 bitmap is enough to stand for the cropped image, which comes back in the "data"
        // extra.
        Bitmap cropped = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        screens.answer(Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    @Test
    public void basicInformationIsEditedWithANewPortrait() {
        // The permission is granted before the portrait flow starts, so it runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openFromHome("home_mine_personal_info_tv");
        screens.waitFor(PersonalInfoItemActivity.class);
        click("personalinfo_item_basicinfo_layout");
        screens.waitFor(EditPersonInfoActivity.class);
        waitText("completeinfo_user_name_et", "王医生");
        click("complete_headimg_info_layout");
        pickPicture();
        // The portrait field becoming non-empty marks the finished upload. Only then are the name
        // and specialties edited.
        screens.waitFor("the upload", () -> !doctor().get("portrait").getAsString().isEmpty());
        type("completeinfo_user_name_et", "王建国");
        // Each click toggles one checkbox. The reopened screen below must show 1型糖尿病 and 妊娠糖尿病
        // checked and the other two unchecked.
        for (String specialty : new String[] {"2型糖尿病", "糖尿病足", "1型糖尿病", "妊娠糖尿病"}) {
            click(specialty);
        }
        click("right_btn");
        screens.waitFor(PersonalInfoItemActivity.class);
        // Saving returns to the info list, and the name must by then be stored on the backend.
        assertEquals("王建国", doctor().get("name").getAsString());

        // 再次打开：改过的擅长
        click("personalinfo_item_basicinfo_layout");
        screens.waitFor(EditPersonInfoActivity.class);
        waitText("completeinfo_user_name_et", "王建国");
        assertTrue(((CheckBox) screens.view("1型糖尿病")).isChecked() && ((CheckBox) screens.view("妊娠糖尿病")).isChecked());
        assertFalse(((CheckBox) screens.view("2型糖尿病")).isChecked() || ((CheckBox) screens.view("糖尿病足")).isChecked());
    }

    /**
     * Finds the first attached fragment of the given class and resolves the id by name inside that
     * fragment's own view. Some ids, such as completeinfo_user_name_et and tv_next_step, exist on
     * more than one page, so a lookup over the whole activity could hit the wrong page. Throws
     * AssertionError when no such fragment is attached.
     */
    private View page(Class<?> fragment, String id) {
        for (Fragment f : ((FragmentActivity) screens.current()).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView().findViewById(app().getResources().getIdentifier(id, "id", app().getPackageName()));
            }
        }
        throw new AssertionError("no page " + fragment.getSimpleName());
    }

    @Test
    public void certificationGoesThroughThreeStepsToExamination() {
        // Camera and storage are both granted up front for the two certificate pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openFromHome("home_mine_personal_info_tv");
        screens.waitFor(PersonalInfoItemActivity.class);
        click("personalinfo_item_expert_layout");
        ExpertCertificationActivity activity = screens.waitFor(ExpertCertificationActivity.class);
        ViewPager pager = (ViewPager) screens.view("viewpager");
        // The title field opens a role list. Picking 副主任医师 there is stored later as
        // positionalTitleId "t2".
        page(ExpertCertificationOneStepFragment.class, "completeinfo_user_lever_et").performClick();
        screens.waitFor(RoleSelectListActivity.class);
        screens.pick("副主任医师");
        screens.waitFor(ExpertCertificationActivity.class);
        ((EditText) page(ExpertCertificationOneStepFragment.class, "completeinfo_user_name_et")).setText("王医生");
        // The next-step button is checked only after both title and name are set.
        assertTrue(page(ExpertCertificationOneStepFragment.class, "tv_next_step").isEnabled());
        page(ExpertCertificationOneStepFragment.class, "tv_next_step").performClick();
        // The certification pages are indexed 0 for step one, 1 for documents, 2 for examining, 3
        // for passed and 4 for blocked.
        assertEquals(1, pager.getCurrentItem());

        // 没上传证件不能提交
        page(ExpertCertificationTwoStepFragment.class, "tv_commit").performClick();
        // Committing with neither document uploaded must be refused with this toast.
        assertEquals("请上传工作证和执业证书", String.valueOf(ShadowToast.getTextOfLatestToast()));
        page(ExpertCertificationTwoStepFragment.class, "complete_work_card_iv").performClick();
        pickPicture();
        // Each upload is awaited on the backend before the next picture is picked.
        screens.waitFor("work card", () -> doctor().has("workCardImage"));
        page(ExpertCertificationTwoStepFragment.class, "complete_professionalcard_iv").performClick();
        pickPicture();
        screens.waitFor("certificate", () -> doctor().has("professionalCertificateImage"));
        // The test also waits until the preference holds the professional image, before
        // committing.
        screens.waitFor("both stored", () -> !new SharePref(app()).getUserProfessionalImg().isEmpty());
        page(ExpertCertificationTwoStepFragment.class, "tv_commit").performClick();
        // A successful commit moves the pager to the examining page and sets the backend status to
        // "1".
        screens.waitFor("examining page", () -> pager.getCurrentItem() == 2);
        assertEquals("1", doctor().get("certificationStatus").getAsString());
        assertEquals("王医生", doctor().get("name").getAsString());
        assertEquals("t2", doctor().get("positionalTitleId").getAsString());
    }

    /** The backend answers once the pages are laid out, as it does on a device. */
    private ViewPager launchCertification() {
        // The backend answers only once the pages are laid out, as the method comment says.
        // Holding the server's monitor across the launch and the first layout delays the reply
        // until the ViewPager has a width.
        synchronized (server) {
            screens.launch(ExpertCertificationActivity.class);
            screens.waitFor("pages laid out", () -> screens.view("viewpager").getWidth() > 0);
        }
        return (ViewPager) screens.view("viewpager");
    }

    @Test
    public void certificationStateShownIsWhatTheBackendHolds() {
        // Status "-1" with remarks must open the blocked page, index 4, and show the remarks text.
        doctor().addProperty("certificationStatus", "-1");
        doctor().addProperty("certificationRemarks", "工作证照片不清晰");
        storeLogin("token-1001");
        ViewPager pager = launchCertification();
        screens.waitFor("blocked page", () -> pager.getCurrentItem() == 4);
        TextView remarks = (TextView) page(ExpertCertificationThreeStepBlockFragment.class, "tv_remarks");
        screens.waitFor("remarks", () -> remarks.getText().toString().equals("工作证照片不清晰"));
        // Next step on the blocked page restarts at page 0.
        page(ExpertCertificationThreeStepBlockFragment.class, "tv_next_step").performClick();
        assertEquals(0, pager.getCurrentItem());

        // The second launch uses status "2" with both image URLs served by the stub server, which
        // must open the passed page, index 3.
        doctor().addProperty("certificationStatus", "2");
        doctor().addProperty("workCardImage", stubserver.BackendServer.baseUrl() + "/files/w.png");
        doctor().addProperty("professionalCertificateImage", stubserver.BackendServer.baseUrl() + "/files/p.png");
        ViewPager passed = launchCertification();
        screens.waitFor("passed page", () -> passed.getCurrentItem() == 3);
        TextView name = (TextView) page(ExpertCertificationThreeStepPassFragment.class, "tv_name");
        screens.waitFor("name", () -> name.getText().toString().equals("王医生"));
    }

    @Test
    public void bankInformationIsSavedToTheBackend() {
        storeLogin("token-1001");
        screens.launch(EditPersonBankInfoActivity.class);
        // The event stands in for picking a bank on the picker screen. Its id "b1" and name 招商银行
        // are what the save must store.
        EventBus.getDefault().post(new SetSelectCompleteInfoEvent(5, "b1", "招商银行", ""));
        type("completeinfo_user_bank_account_et", "6225880123456789");
        type("completeinfo_user_idCard_et", "110101198001011234");
        type("completeinfo_user_cardholderName_et", "王医生");
        click("right_btn");
        // screens.current() becomes null once the saved screen has finished and no activity is
        // left.
        screens.waitFor("saved", () -> screens.current() == null);
        assertEquals("6225880123456789", doctor().get("openingBankCard").getAsString());
        assertEquals("b1", doctor().get("openingBankId").getAsString());
        assertEquals("招商银行", new SharePref(app()).getUserOpeingBank());
    }

    @Test
    public void wrongBankCardIsRefusedByTheBackend() {
        storeLogin("token-1001");
        screens.launch(EditPersonBankInfoActivity.class);
        EventBus.getDefault().post(new SetSelectCompleteInfoEvent(5, "b1", "招商银行", ""));
        // "1234" is sent on to the backend, which must refuse it with a toast and store no card.
        type("completeinfo_user_bank_account_et", "1234");
        type("completeinfo_user_idCard_et", "110101198001011234");
        type("completeinfo_user_cardholderName_et", "王医生");
        click("right_btn");
        screens.waitFor("refused", () -> "银行卡号不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(doctor().has("openingBankCard"));
    }

    /**
     * Gives the fixture doctor full bank details, so the withdrawal screens have a card to use.
     */
    private void withBankInfo() {
        doctor().addProperty("openingBankId", "b1");
        doctor().addProperty("openingBankCard", "6225880123456789");
        doctor().addProperty("idCard", "110101198001011234");
        doctor().addProperty("cardholderName", "王医生");
    }

    @Test
    public void withdrawalAppliesForWhatCanBeSettledOnce() {
        withBankInfo();
        storeLogin("token-1001");
        screens.launch(WithDrawCrashActivity.class);
        // 收益 30+200+30，已提现 30
        waitText("can_withdraw_count_tv", "230.0");
        screens.waitFor("enabled", () -> screens.view("withdraw_crash_commit_tv").isEnabled());
        click("withdraw_crash_commit_tv");
        screens.waitFor("applied", () -> screens.current() == null);
        // The fixture already has one settlement at index 0, so the new application is index 1,
        // with status "0".
        JsonObject apply = server.data().getAsJsonArray("settlements").get(1).getAsJsonObject();
        assertEquals("230.0", apply.get("amount").getAsString());
        assertEquals("0", apply.get("status").getAsString());

        screens.launch(WithDrawCrashActivity.class);
        // Reopening shows nothing left to withdraw and the pending application's text.
        waitText("can_withdraw_count_tv", "0.0");
        screens.waitFor("pending shown", () -> text("withdraw_ing_state_and_money_tv").equals("未审批  提现230.0元"));
        click("withdraw_crash_commit_tv");
        // A second application is refused while one is pending, so no third settlement appears.
        screens.waitFor("refused", () -> "已有提现申请在审批中".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, server.data().getAsJsonArray("settlements").size());
    }

    @Test
    public void myCreditsShowGoldCoinsThatAreExchangedToCash() {
        storeLogin("token-1001");
        screens.launch(MyJifengActivity.class);
        // The adapter count is one more than the records, so the minus one leaves the 2 fixture
        // records.
        waitText("profit_number_tv", "300");
        assertEquals(2, ((ListView) screens.view("integral_profit_ListView")).getAdapter().getCount() - 1);
        click("duihuan_crash_tv");
        screens.waitFor(DuihuanCashActivity.class);
        assertEquals("300", text("profit_number_tv"));
        type("input_duihuan_et", "99");
        // 99 coins keep confirm disabled.
        assertFalse(screens.view("confirm_duihuan_tv").isEnabled());
        type("input_duihuan_et", "104");
        // The rate works out as 10 coins per yuan: 104 gives 10.4元 and 200 gives 20.0元.
        assertEquals("10.4元", text("can_duihuan_cash_tv"));
        type("input_duihuan_et", "200");
        assertEquals("20.0元", text("can_duihuan_cash_tv"));
        click("confirm_duihuan_tv");
        screens.waitFor(MyJifengActivity.class);
        // After exchanging 200 of the 300 coins, the signed coin records must sum to 100.
        int coins = 0;
        for (JsonElement e : server.data().getAsJsonArray("goldCoinRecords")) {
            coins += e.getAsJsonObject().get("goldCoins").getAsInt();
        }
        assertEquals(100, coins);
        JsonArray incomes = server.data().getAsJsonArray("incomes");
        JsonObject income = incomes.get(incomes.size() - 1).getAsJsonObject();
        // The exchange also appends an income of 20.0 as the last income record.
        assertEquals("20.0", income.get("incomeAmount").getAsString());
    }

    @Test
    public void creditRecordsOfALaterPageAreNotRepeatedOnReturn() {
        storeLogin("token-1001");
        // Ten one-coin records are added. i % 9 + 1 spreads their days over 2 through 9, then 1
        // and 2.
        for (int i = 1; i <= 10; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", "1001");
            record.addProperty("detail", "签到");
            record.addProperty("date", "2026-12-0" + (i % 9 + 1) + " 08:00:00");
            record.addProperty("goldCoins", "1");
            server.data().getAsJsonArray("goldCoinRecords").add(record);
        }
        screens.launch(MyJifengActivity.class);
        ListView list = (ListView) screens.view("integral_profit_ListView");
        // Page one holds 10 records; selecting the tenth row loads page two, bringing the count to
        // 12, that is 10 new plus 2 fixture records.
        screens.waitFor("page 1", () -> list.getAdapter().getCount() - 1 == 10);
        list.setSelection(10);
        screens.waitFor("page 2", () -> list.getAdapter().getCount() - 1 == 12);
        click("shouyiguize_tv");
        screens.waitFor(ShouyiGuizeActivity.class).finish();
        screens.waitFor(MyJifengActivity.class);
        // After coming back from the rules page the list reloads from page one. It must hold 10
        // records, not 12 plus repeats.
        screens.waitFor("page 1 again", () -> list.getAdapter().getCount() - 1 != 12);
        assertEquals(10, list.getAdapter().getCount() - 1);
    }

    @Test
    public void myCashLeadsThroughAddingABankCardToAWithdrawalRecord() {
        storeLogin("token-1001");
        screens.launch(MyCashActivity.class);
        // This doctor has no bank details, so applying leads to the add-card screen first.
        waitText("tv_total", "230.0");
        // Waits until the income list has at least three rows before applying.
        row("profit_more_ListView", 2);
        click("tv_apply");
        screens.waitFor(AddBankInfoActivity.class);
        EventBus.getDefault().post(new SetSelectCompleteInfoEvent(5, "b1", "中国工商银行", ""));
        type("et_bank_userid", "110101198001011234");
        type("et_bank_username", "王医生");
        type("et_bank_number", "6222020200112233445");
        click("tv_save");
        screens.waitFor(ApplyWithdrawCashActivity.class);
        // Saving the card moves to the application screen, which shows the 230.0 available and the
        // chosen bank.
        waitText("tv_cash", "¥230.0");
        assertEquals("中国工商银行", text("tv_bank"));
        click("tv_confirm");
        screens.waitFor(ProfitHistoryListActivity.class);
        // The history screen's total reads 260.0, and its first row is the new 230 application.
        waitText("tv_total", "260.0");
        View pending = row("profit_more_ListView", 0);
        assertEquals("230.0", doctorSettlement(1).get("amount").getAsString());
        assertTrue(((TextView) pending.findViewById(R.id.profit_number_tv)).getText().toString().contains("230"));
    }

    /**
     * Reads the settlement at that index of the backend's settlements array.
     */
    private JsonObject doctorSettlement(int index) {
        return server.data().getAsJsonArray("settlements").get(index).getAsJsonObject();
    }

    @Test
    public void cashRulesPageComesFromTheBackend() throws Exception {
        storeLogin("token-1001");
        // isIntegral false asks for the cash rules rather than the credit rules.
        screens.launch(new Intent(app(), ShouyiGuizeActivity.class).putExtra("isIntegral", false));
        // The test fetches the URL the WebView last loaded directly from the stub server. A
        // Scanner delimited by \A reads the whole body as one token.
        String url = shadowOf((android.webkit.WebView) screens.view("monthReportWebView")).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("现金规则"));
        }
    }

    @Test
    public void dutyTimeIsListedAddedAndDeleted() {
        openFromHome("home_mine_service_setting_tv");
        screens.waitFor(ServiceSettingActivity.class);
        click("service_time_setting_layout");
        screens.waitFor(DutyTimeListActivity.class);
        View monday = row("fastReplyListView", 0);
        // Monday's row shows 7.5 hours across its two slots.
        assertEquals("7.5小时", ((TextView) monday.findViewById(R.id.date)).getText().toString());
        monday.findViewById(R.id.all_layout).performClick();
        screens.waitFor(DutyTimeDetailSettingActivity.class);
        LinearLayout slots = (LinearLayout) screens.view("oneday_dutytime_detail_layout");
        assertEquals(2, slots.getChildCount());

        click("add_duty_time_layout");
        screens.waitFor("picker", () -> screens.dialog() != null);
        // The four pickers are taken in view order and set to 18, 0, 20, 30, that is 18:00 to
        // 20:30. This test treats them as start hour, start minute, end hour, end minute.
        int[] values = {18, 0, 20, 30};
        java.util.List<NumberPicker> pickers = new java.util.ArrayList<>();
        pickers(screens.dialog().getWindow().getDecorView(), pickers);
        for (int i = 0; i < 4; i++) {
            pickers.get(i).setValue(values[i]);
        }
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor("added", () -> slots.getChildCount() == 3);
        // The new slot, 18:00 to 20:30, totals 2.5 hours, and the backend then holds 4 duty times.
        assertEquals("2.5小时", ((TextView) slots.getChildAt(2).findViewById(R.id.duty_time_total_tv)).getText().toString());
        assertEquals(4, server.data().getAsJsonArray("dutyTimes").size());

        // Deleting the first slot must remove dt1 from the backend.
        slots.getChildAt(0).findViewById(R.id.delete_oneday_dutytime_iv).performClick();
        screens.waitFor("deleted", () -> slots.getChildCount() == 2);
        assertTrue(server.find("dutyTimes", "dutyId", "dt1") == null);
    }

    /**
     * Walks the view tree depth first in child order and collects each NumberPicker without
     * looking inside it.
     */
    private static void pickers(View view, java.util.List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void overlappingDutyTimeIsRefused() throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("token", "token-1001");
        req.addProperty("weeks", "1");
        req.addProperty("startTime", "11:00");
        req.addProperty("endTime", "13:00");
        // Monday 11:00 to 13:00 is refused as an overlap.
        assertTrue(post("/user/addDutyTime", req).contains("与已有时间段重叠"));
        // Only the start changes on the reused request. 12:00 to 13:00 is accepted, so the
        // existing Monday slot overlaps 11:00 to 12:00 but not 12:00 to 13:00.
        req.addProperty("startTime", "12:00");
        assertTrue(post("/user/addDutyTime", req).contains("\"errcode\":0"));
    }

    private static String post(String path, JsonObject body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(stubserver.BackendServer.baseUrl() + path).openConnection();
        // Writing output makes HttpURLConnection send a POST. getInputStream throws on error
        // statuses, so refusals are read here as message text in a normal reply.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void servicePackagePriceIsChangedWithinItsRangeAndSwitchedOn() {
        openFromHome("home_mine_service_setting_tv");
        screens.waitFor(ServiceSettingActivity.class);
        click("service_price_setting_layout");
        screens.waitFor(ServicePackageListActivity.class);
        // Row 1 is the monthly package, which starts disabled.
        View monthly = row("servicePackageListView", 1);
        assertEquals("未启用", ((TextView) monthly.findViewById(R.id.service_package_status_name_tv)).getText().toString());
        monthly.findViewById(R.id.all_layout).performClick();
        screens.waitFor(ServicePackageDetailInfoActivity.class);
        waitText("service_package_name_tv", "月度血糖管理");

        click("service_package_price_edit_iv");
        type("service_package_price_et", "600");
        ((CheckBox) screens.view("service_price_setting_enable_checkbox")).setChecked(true);
        click("right_btn");
        // 600 lies outside the 100 to 500 range, so the update is refused.
        screens.waitFor("refused", () -> "价格须在100-500元之间".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // 更新失败时开关回到原来的状态
        CheckBox enable = (CheckBox) screens.view("service_price_setting_enable_checkbox");
        // The refused update must turn the switch back off.
        assertFalse(enable.isChecked());
        type("service_package_price_et", "300");
        enable.setChecked(true);
        click("right_btn");
        screens.waitFor(ServicePackageListActivity.class);
        // The accepted price and switch are stored on the package's setting at index 1.
        JsonObject setting = server.data().getAsJsonArray("doctorPackageSettings").get(1).getAsJsonObject();
        assertEquals("300", setting.get("moneyCost").getAsString());
        assertTrue(setting.get("enable").getAsBoolean());
    }

    @Test
    public void storeIsClosedThenAppliedForAgain() {
        // The doctor starts with an open store ("1") and is certified, so the store screen opens.
        doctor().addProperty("storeStatus", "1");
        doctor().addProperty("certificationStatus", "2");
        openFromHome("home_mine_store_tv");
        screens.waitFor(MyStoreActivity.class);
        click("close_store_btn");
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor("closed", () -> text("close_store_btn").equals("再次申请"));
        // Closing empties storeStatus, and the same button then offers to apply again.
        assertEquals("", doctor().get("storeStatus").getAsString());

        click("close_store_btn");
        screens.waitFor(StoreApplicationActivity.class);
        screens.waitFor("can apply", () -> screens.view("store_apply_btn").isEnabled());
        click("store_apply_btn");
        screens.waitFor("examining", () -> screens.view("apply_store_ing_layout").getVisibility() == View.VISIBLE);
        // Applying again sets storeStatus to "0" and shows the examining layout.
        assertEquals("0", doctor().get("storeStatus").getAsString());
    }

    @Test
    public void storeApplicationNeedsCertification() {
        openFromHome("home_mine_store_tv");
        screens.waitFor(StoreApplicationActivity.class);
        // The fixture doctor is uncertified, so the apply screen shows the never-certified layout
        // and keeps apply disabled.
        screens.waitFor("never certified", () -> screens.view("apply_store_never_register_layout").getVisibility() == View.VISIBLE);
        assertFalse(screens.view("store_apply_btn").isEnabled());
    }

    @Test
    public void inviteSharesTheDoctorLinkFromTheBackend() throws Exception {
        openFromHome("home_mine_invite_tv");
        InviteDoctorOrPatientActivity invite = screens.waitFor(InviteDoctorOrPatientActivity.class);
        // The invite links are read from private fields by reflection, and the test waits until
        // the backend's values have been set.
        java.lang.reflect.Field url = InviteDoctorOrPatientActivity.class.getDeclaredField("inviteDoctorUrl");
        url.setAccessible(true);
        screens.waitFor("link from backend", () -> String.valueOf(get(url, invite)).endsWith("/hz/ysyqys-1.html?userId=1001"));
        // The doctor link's page is fetched from the stub server and must contain 邀请医生.
        try (InputStream in = new URL(String.valueOf(get(url, invite))).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("邀请医生"));
        }
        java.lang.reflect.Field patientUrl = InviteDoctorOrPatientActivity.class.getDeclaredField("invitePatientUrl");
        patientUrl.setAccessible(true);
        screens.waitFor("patient link from backend", () -> String.valueOf(get(patientUrl, invite))
                .startsWith(stubserver.BackendServer.baseUrl() + "/invitation?code=inv"));
        click("invite_doctor_iv");
        android.widget.GridView platforms = (android.widget.GridView) screens.view("share_gridview");
        // Clicking the first share platform, with a null view, must be refused with the
        // not-installed message.
        platforms.performItemClick(null, 0, 0);
        // 没有装微信客户端，不能分享到微信
        screens.waitFor("share refused", () -> screens.describe().contains("您未安装微信客户端"));
    }

    /**
     * Wraps the checked IllegalAccessException so the lookup can run inside a wait lambda.
     */
    private static Object get(java.lang.reflect.Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        openFromHome("home_mine_setting_tv");
        screens.waitFor(SettingActivity.class);
        click("personalinfo_item_feedback_layout");
        screens.waitFor(FeedBackActivity.class);
        // Commit is disabled while the feedback is empty.
        assertFalse(screens.view("commint_feedback_tv").isEnabled());
        type("feedRemindContentEdt", "血糖曲线希望能按周查看");
        click("commint_feedback_tv");
        screens.waitFor(SettingActivity.class);
        // The first stored advice holds the typed text.
        assertEquals("血糖曲线希望能按周查看",
                server.data().getAsJsonArray("advices").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aboutFindsANewerVersionAndDownloadsItFromTheBackend() throws Exception {
        openFromHome("home_mine_setting_tv");
        screens.waitFor(SettingActivity.class);
        click("personalinfo_item_software_layout");
        screens.waitFor(AboutActivity.class);
        screens.waitFor("update offered", () -> screens.view("software_version_gofor_update_tv").getVisibility() == View.VISIBLE);
        click("software_version_gofor_update_tv");
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Clicking update enqueues the first request on the download manager, and its URI points
        // at the stub server.
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        String url = shadowOf(request).getUri().toString();
        assertEquals("智糖医生1.1.0", shadowOf(request).getDescription().toString());
        try (InputStream in = new URL(url).openStream()) {
            byte[] apk = new byte[2];
            assertEquals(2, in.read(apk));
            // The downloaded file starts with the ZIP signature "PK", as APK files do. ISO-8859-1
            // maps each byte to one char.
            assertEquals("PK", new String(apk, StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void logoutGoesBackToLogin() {
        openFromHome("home_mine_setting_tv");
        screens.waitFor(SettingActivity.class);
        click("login_login_btn");
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor(LoginActivity.class);
        assertFalse(new SharePref(app()).getIsLogin());
    }
}
