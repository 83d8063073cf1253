/*
 * Tests the doctor's patient tab and the screens reached from it: the grouped list built from
 * server contacts, a reload gated on the stored VIP user version, group add, rename, delete and
 * drag reorder, search, inviting a new patient, binding a found one, editing sickness information,
 * and starring or regrouping from the chat details. `openPatientTab` logs doctor 1001 in, starts
 * from the welcome screen and waits until six patients are listed; `groups` flattens the
 * expandable adapter into one string so each state is compared in one assertion. The `click`
 * overload taking an Activity runs the app for 200 ms after each tap so posted work finishes, and
 * the other helpers drive option lists, dialogs, number wheels and synthetic drag gestures and
 * decode the invitation QR image with ZXing.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static stubserver.BackendServer.str;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.PatientAddActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.PatientAddFillInInfoActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.PatientAddSearchPhoneActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.PatientSearchResultHasExistActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.PatientSearchResultNotExistActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.SingleChatDetailsActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.bean.CustomerDetail;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.CustomerInfoHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetCustomerAllInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetCustomerDetailResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.GroupSortManageActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.PatientSickInfoActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.PatientSickInfoConfigSelectListActivity;
import com.org.bestcandy.candydoctor.ui.patient.activitys.SearchCustomerListActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.common.util.view.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The patient tab: the list by groups, kept in the local database and reloaded on a new version. */
public class PatientTest extends AppTestBase {

    @Test
    public void patientTabListsTheDoctorsPatientsByGroup() {
        ExpandableListView list = openPatientTab();
        // Each entry is group name, the group's user count and its patients' names; three groups
        // of two give the six patients the helper waited for.
        assertEquals("[默认分组 2: 李秀英 赵桂兰, 重点关注 2: 张建国 王小明, 新患者 2: 刘洋 陈静]", groups(list));
        assertEquals("6", ((TextView) screens.current().findViewById(R.id.patientCountTv)).getText().toString());

        // Only expanded groups lay out patient rows; more than three children means rows beyond
        // the three group headers exist.
        list.expandGroup(1);
        screens.waitFor("rows of 重点关注", () -> list.getChildCount() > 3);
        View row = rowOf(list, "张建国");
        assertEquals(View.VISIBLE, row.findViewById(R.id.customer_is_star_iv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.customer_is_vip_iv).getVisibility());
        // The row shows only the first label, while the stored contact below keeps the whole
        // comma-separated list.
        assertEquals("高血压", ((TextView) row.findViewById(R.id.patient_sick_tips_tv)).getText().toString());
        assertEquals("近期空腹血糖偏高", ((TextView) row.findViewById(R.id.customer_description_tv)).getText().toString());

        // The list's load also writes each contact into the local database, keyed by mobile, with
        // its chat id "customer_" plus mobile.
        ContactData stored = new ContactDataDao(app()).getContactByMoblie("13900000001");
        assertEquals("customer_13900000001", stored.getEmChatId());
        assertEquals("高血压,肥胖", stored.getLabel());
        // The server's version number is saved once contacts are loaded; the next test relies on
        // it to decide on reloads.
        assertEquals(1, new SharePref(app()).getVipUserVersion());
    }

    @Test
    public void contactsAreReloadedOnlyWhenTheServerVersionIsNewer() {
        ExpandableListView list = openPatientTab();
        // Renames a patient on the server without raising the version, so re-entering must keep
        // showing the old name.
        server.find("customers", "mobile", "13900000002").addProperty("name", "李秀云");
        reenterPatientTab();
        // Gives any reload a full second; the unchanged list afterwards shows no reload took
        // place.
        screens.run(Duration.ofSeconds(1));
        assertTrue(groups(list).startsWith("[默认分组 2: 李秀英 赵桂兰"));

        // Raising the server version to 2 above the stored 1 makes the next entry reload contacts
        // and store the new version.
        server.find("vipUserVersions", "doctorId", "1001").addProperty("version", 2);
        reenterPatientTab();
        screens.waitFor("the reloaded name", () -> groups(list).startsWith("[默认分组 2: 李秀云 赵桂兰"));
        assertEquals(2, new SharePref(app()).getVipUserVersion());
    }

    /** Leaves the patient tab for the search screen and comes back. */
    void reenterPatientTab() {
        click(screens.current(), R.id.search_patient_layout);
        // Going back from search resumes the home screen, which is what triggers the version
        // check.
        screens.waitFor(SearchCustomerListActivity.class).onBackPressed();
        screens.waitFor(HomeFragmentActivity.class);
    }

    @Test
    public void groupsAreAddedRenamedDeletedAndReorderedByDrag() {
        ExpandableListView list = openPatientTab();
        GroupSortManageActivity manage = openGroupManage();
        // The first header button asks for a new group name; answering adds a fourth group and
        // returns to the list.
        click(manage, R.id.right_btn);
        answerDialog("复诊");
        screens.waitFor(HomeFragmentActivity.class);
        screens.waitFor("the new group", () -> list.getExpandableListAdapter().getGroupCount() == 4);

        DragSortListView groups = (DragSortListView) openGroupManage().findViewById(R.id.group_manage_dslv);
        // Tapping a row opens the rename dialog for that group; position 1 is the second group.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        answerDialog("重点随访");
        screens.waitFor("the new name", () -> "重点随访".equals(((GroupData) groups.getAdapter().getItem(1)).getName()));
        click(screens.current(), R.id.interrogation_header_back_iv);
        screens.waitFor("the renamed group", () -> groups(list).contains("重点随访 2: 张建国 王小明"));

        manage = openGroupManage();
        // The second header button switches to delete mode; waiting on row 3 ensures all four rows
        // show their delete marks.
        click(manage, R.id.right_btn2);
        DragSortListView rows = (DragSortListView) manage.findViewById(R.id.group_manage_dslv);
        screens.waitFor("delete marks", () -> rows.getChildAt(3).findViewById(R.id.remove_group_iv).isShown());
        // Deleting the third group moves its two patients into the default group, which then
        // counts four, and the empty new group shows "0:" with no names.
        rows.getChildAt(2).findViewById(R.id.remove_group_iv).performClick();
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor(HomeFragmentActivity.class);
        screens.waitFor("patients of 新患者 in 默认分组",
                () -> groups(list).equals("[默认分组 4: 李秀英 赵桂兰 刘洋 陈静, 重点随访 2: 张建国 王小明, 复诊 0:]"));

        manage = openGroupManage();
        // The third header button switches to sort mode, where each row shows a drag handle.
        click(manage, R.id.right_btn3);
        DragSortListView sort = (DragSortListView) manage.findViewById(R.id.group_manage_dslv);
        screens.waitFor("drag handles", () -> sort.getChildAt(0).findViewById(R.id.drag_handle).isShown());
        // Dragging the first group onto the third position moves the default group behind the
        // other two, as the expected order shows.
        drag(sort, 0, 2);
        // The new order takes effect only after this confirm button, which returns to the list.
        click(manage, R.id.opreate_group_tv);
        screens.waitFor(HomeFragmentActivity.class);
        screens.waitFor("the new order", () -> groups(list).startsWith("[重点随访 2: 张建国 王小明, 复诊 0:, 默认分组 4:"));
    }

    @Test
    public void searchFindsTheDoctorsPatientsByNameOrMobile() {
        openPatientTab();
        click(screens.current(), R.id.search_patient_layout);
        SearchCustomerListActivity search = screens.waitFor(SearchCustomerListActivity.class);
        ListView results = (ListView) search.findViewById(R.id.searchCustomerResultListView);
        ((EditText) search.findViewById(R.id.searchpatient_et)).setText("张");
        // A one-character name search narrows the results to a single row.
        screens.waitFor("张建国", () -> results.getChildCount() == 1);
        assertEquals("张建国", ((TextView) results.getChildAt(0).findViewById(R.id.search_customer_name_tv)).getText().toString());

        // 孙伟 and 周敏 are not this doctor's patients
        ((EditText) search.findViewById(R.id.searchpatient_et)).setText("1390000000");
        // A mobile prefix shared by all six of the doctor's patients lists exactly those six.
        screens.waitFor("all six", () -> results.getChildCount() == 6);
    }

    @Test
    public void newPatientIsInvitedWithFilledInInformationAndShowsOnTheList() throws Exception {
        ExpandableListView list = openPatientTab();
        click(screens.current(), R.id.patient_add_tv);
        PatientAddActivity add = screens.waitFor(PatientAddActivity.class);
        ImageView qr = (ImageView) add.findViewById(R.id.scan_qcode_iv);
        // The QR image is decoded from pixels and must carry an invitation link on the backend's
        // base URL.
        screens.waitFor("the invitation QR", () -> qrText(qr).startsWith(BackendServer.baseUrl() + "/invitation?code=inv"));

        click(add, R.id.search_phone_tv);
        PatientAddSearchPhoneActivity search = screens.waitFor(PatientAddSearchPhoneActivity.class);
        ((EditText) search.findViewById(R.id.invitation_customer_phone_edittext)).setText("13912345678");
        click(search, R.id.patient_add_search_tv);
        PatientSearchResultNotExistActivity notExist = screens.waitFor(PatientSearchResultNotExistActivity.class);
        assertEquals("13912345678", text(notExist, R.id.customer_not_exist_phonenumber));

        click(notExist, R.id.patient_add_invate_tv);
        PatientAddFillInInfoActivity fill = screens.waitFor(PatientAddFillInInfoActivity.class);
        ((EditText) fill.findViewById(R.id.invitation_input_name_et)).setText("吴芳");
        click(fill, R.id.invitation_input_sex_et);
        // Tapping the dialog's gallery view picks the sex the later check expects.
        screens.dialog().findViewById(R.id.gallery).performClick();
        click(fill, R.id.invitation_input_birthday_et);
        // Wheels are collected depth-first in layout order, taken as year, month and day; 1980, 6
        // and 15 are expected back as "1980-06-15", so the month wheel counts from 1.
        List<NumberPicker> wheels = pickers(screens.dialog().getWindow().getDecorView(), new ArrayList<NumberPicker>());
        wheels.get(0).setValue(1980);
        wheels.get(1).setValue(6);
        wheels.get(2).setValue(15);
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's callback write the chosen values into the fields before they are read.
        screens.run(Duration.ofMillis(200));
        assertEquals("女 1980-06-15", text(fill, R.id.invitation_input_sex_et) + " " + text(fill, R.id.invitation_input_birthday_et));
        click(fill, R.id.invitation_input_diabetes_et);
        // The diagnosis dialog's first wheel is the year; the stored diagnosis date must then
        // start with "2015-".
        pickers(screens.dialog().getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(0).setValue(2015);
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.run(Duration.ofMillis(200));
        click(fill, R.id.patient_add_done_tv);

        // Finishing the form opens the chat with the new patient's chat id, mobile and name as
        // extras.
        Intent chat = screens.waitFor(UserChatActivity.class).getIntent();
        assertEquals("customer_13912345678 13912345678 吴芳", chat.getStringExtra("emChatId") + " "
                + chat.getStringExtra("userId") + " " + chat.getStringExtra("userName"));
        JsonObject stored = server.find("customers", "mobile", "13912345678");
        // The server record must now belong to doctor 1001 and hold sex code 2 and the chosen
        // birthday.
        assertEquals("1001 2 1980-06-15", str(stored, "doctorId") + " " + str(stored, "sex") + " " + str(stored, "birthday"));
        assertTrue(str(stored.getAsJsonObject("sickInfo"), "diagnosisDate").startsWith("2015-"));

        // Backs out screen by screen, running 200 ms after each, until the home screen is on top
        // again.
        while (!(screens.current() instanceof HomeFragmentActivity)) {
            screens.current().onBackPressed();
            screens.run(Duration.ofMillis(200));
        }
        // The invited patient is appended to the default group, whose count rises to three.
        screens.waitFor("the new patient", () -> groups(list).startsWith("[默认分组 3: 李秀英 赵桂兰 吴芳,"));
    }

    @Test
    public void foundPatientIsBoundOrChattedWithAsAlreadyBound() {
        storeLogin("token-1001");
        // Starts directly at the phone search screen, skipping the home screen and its contact
        // load.
        screens.launch(PatientAddSearchPhoneActivity.class);
        PatientSearchResultHasExistActivity found = searchPhone("13900000008");
        // For a patient not yet bound to this doctor, the search result's button reads "添加患者".
        assertEquals("周敏 女 158cm 添加患者", text(found, R.id.addCustomerNameTv) + " " + text(found, R.id.addCustomerSexTv)
                + " " + text(found, R.id.addCustomerHeightTv) + " " + text(found, R.id.patient_add_search_tv));
        click(found, R.id.patient_add_search_tv);
        Intent chat = screens.waitFor(UserChatActivity.class).getIntent();
        // 周敏 was another doctor's VIP patient: the chat asks her to change
        assertTrue(chat.getBooleanExtra("sendChangeVip", false) && chat.getBooleanExtra("hasOtherVip", false));
        // Adding binds the patient by setting her `doctorId` to 1001 on the server.
        assertEquals("1001", str(server.find("customers", "mobile", "13900000008"), "doctorId"));

        // Closing the chat brings the search screen back on top for the second search.
        screens.current().finish();
        found = searchPhone("13900000001");
        // For a patient already bound, the same button reads "问诊聊天" instead.
        assertEquals("问诊聊天", text(found, R.id.patient_add_search_tv));
        long version = server.find("vipUserVersions", "doctorId", "1001").get("version").getAsLong();
        click(found, R.id.patient_add_search_tv);
        assertEquals("customer_13900000001", screens.waitFor(UserChatActivity.class).getIntent().getStringExtra("emChatId"));
        // Opening a chat with an already bound patient leaves the server's VIP user version
        // unchanged.
        assertEquals(version, server.find("vipUserVersions", "doctorId", "1001").get("version").getAsLong());
    }

    @Test
    public void sicknessInformationIsReadChosenAndSaved() {
        storeLogin("token-1001");
        Intent intent = new Intent(app(), PatientSickInfoActivity.class);
        // Passes the same detail object the chat's patient tab loads, fetched through the same
        // request.
        intent.putExtra("customerDetails", customerDetail("13900000001"));
        PatientSickInfoActivity sick = (PatientSickInfoActivity) screens.launch(intent);
        // Each symptom is shown followed by three spaces.
        assertEquals("张建国 男 轻体力劳动 Ⅱ型 口服降糖药 多饮   多尿   ", text(sick, R.id.patient_basicinfo_name_et) + " "
                + text(sick, R.id.patient_basicinfo_sex_tv) + " " + text(sick, R.id.patient_basicinfo_laborIntensity_tv) + " "
                + text(sick, R.id.patient_diabetic_type_tv) + " " + text(sick, R.id.patient_diabetic_treatment_tv) + " "
                + text(sick, R.id.patient_basicinfo_symptom_tv));
        LinearLayout diet = (LinearLayout) sick.findViewById(R.id.followup_eatsport_layout);
        // The diet block holds one row per question; the first row shows the chosen answer.
        assertEquals("三顿", ((TextView) diet.getChildAt(0).findViewById(R.id.followup_right_content_tv)).getText().toString());

        choose(sick.findViewById(R.id.patient_diabetic_treatment_tv), "胰岛素治疗");
        choose(sick.findViewById(R.id.patient_basicinfo_symptom_tv), "视物模糊");
        // Picks an answer for the second diet question.
        choose(diet.getChildAt(1).findViewById(R.id.followup_right_content_tv), "一到二两");
        // 并发症原样确认，日期不丢
        choose(sick.findViewById(R.id.patient_diabetic_complication_tv), "");
        // A newly ticked symptom is appended after the ones already selected.
        assertEquals("胰岛素治疗 多饮   多尿   视物模糊   ", text(sick, R.id.patient_diabetic_treatment_tv) + " "
                + text(sick, R.id.patient_basicinfo_symptom_tv));
        click(sick, R.id.right_btn);
        // Saving closes the screen; the saved state is then fetched again from the server.
        screens.waitFor("the saved screen to close", sick::isFinishing);

        CustomerDetail saved = customerDetail("13900000001");
        assertEquals("t3", saved.getTreatmentList().stream().filter(t -> t.isSelected()).findFirst().get().getTreatmentId());
        // Two earlier symptoms plus the new one give three selected.
        assertEquals(3, saved.getSymptomList().stream().filter(t -> t.isSelected()).count());
        assertTrue(saved.getDiet().getQuestionList().get(1).getQuestionOptionList().get(1).isSelected());
        // The untouched sleep answers are still selected after saving.
        assertTrue(saved.getSleep().getQuestionList().get(0).getQuestionOptionList().get(0).isSelected());
        // Confirming complications without ticking anything keeps the selected complication's
        // date.
        assertEquals("2016-03-01", saved.getComplicationsList().stream().filter(c -> c.isSelected()).findFirst().get().getTime());
    }

    @Test
    public void patientIsStarredAndMovedToAnotherGroupFromTheChatDetails() {
        ExpandableListView list = openPatientTab();
        Intent intent = new Intent(app(), SingleChatDetailsActivity.class);
        intent.putExtra("customerMobile", "13900000001");
        intent.putExtra("customerName", "张建国");
        SingleChatDetailsActivity details = (SingleChatDetailsActivity) screens.launch(intent);
        Switch star = (Switch) details.findViewById(R.id.collect_switch);
        // Shows the group name, the private doctor flag and the star switch as loaded for this
        // patient.
        assertEquals("重点关注 是 true", text(details, R.id.belong_group_name_tv) + " " + text(details, R.id.is_private_doctor_tv)
                + " " + star.isChecked());
        star.performClick();
        // Unstarring updates both the local contact and the server record.
        screens.waitFor("the star taken off", () -> !new ContactDataDao(app()).getContactByMoblie("13900000001").isStar());
        assertEquals(false, server.find("customers", "mobile", "13900000001").get("star").getAsBoolean());

        click(details, R.id.belong_group_name_tv);
        ListView groups = (ListView) screens.waitFor(RoleSelectListActivity.class).findViewById(R.id.roleListView);
        screens.waitFor("the groups", () -> groups.getChildCount() == 3);
        // The group list offers the doctor's three groups; the third one is chosen.
        groups.performItemClick(groups.getChildAt(2), 2, 2);
        // Waits for the new label and for the list screen to have closed, leaving the details on
        // top.
        screens.waitFor("the new group", () -> "新患者".equals(text(details, R.id.belong_group_name_tv)) && screens.current() == details);
        assertEquals("g1001c", str(server.find("customers", "mobile", "13900000001"), "groupId"));

        details.onBackPressed();
        // After going back, the regrouped patient heads the third group, whose count rises to
        // three.
        screens.waitFor("the patient in 新患者", () -> groups(list).endsWith("新患者 3: 张建国 刘洋 陈静]"));
    }

    @Test
    public void patientWithoutAStoredContactIsStarredFromTheChatDetails() {
        openPatientTab();
        // The list's contacts are stored first, so deleting them leaves this patient with no
        // stored contact.
        screens.run(Duration.ofSeconds(1));
        new ContactDataDao(app()).deleteContactData();
        // Clearing earlier toasts lets the null check below see only toasts raised by this screen.
        ShadowToast.reset();
        Intent intent = new Intent(app(), SingleChatDetailsActivity.class);
        intent.putExtra("customerMobile", "13900000002");
        intent.putExtra("customerName", "李秀英");
        SingleChatDetailsActivity details = (SingleChatDetailsActivity) screens.launch(intent);
        ((Switch) details.findViewById(R.id.collect_switch)).performClick();
        screens.waitFor("the star on the server", () -> server.find("customers", "mobile", "13900000002").get("star").getAsBoolean());
        screens.run(Duration.ofMillis(300));
        assertSame(details, screens.current());
        // Starring a patient with no stored contact raises no toast and leaves the details screen
        // open.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The patient's details as the chat's patient tab loads them. */
    CustomerDetail customerDetail(String mobile) {
        // A one-element array lets the anonymous callback hand back its result; failures are
        // ignored, so a failed request ends in the wait's timeout.
        CustomerDetail[] detail = new CustomerDetail[1];
        GetCustomerAllInfoReqBean req = new GetCustomerAllInfoReqBean();
        req.setToken("token-1001");
        req.setCustomerMobile(mobile);
        new CustomerInfoHR(new CustomerInfoInterface() {
            @Override
            public void getCustomerAllInfoSuccess(GetCustomerDetailResbean result) {
                detail[0] = result.getCustomerDetail();
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onSysFail(int sysType, String failedMsg) {
            }
        }, app()).reqGetCustomerAllInfo(app(), "test", req);
        screens.waitFor("the patient's details", () -> detail[0] != null);
        return detail[0];
    }

    /** Opens the option list from this view, ticks the option and confirms. */
    void choose(View from, String option) {
        from.performClick();
        // The option list opens as its own activity; rows are read only after it has laid out some
        // children.
        ListView options = (ListView) screens.waitFor(PatientSickInfoConfigSelectListActivity.class)
                .findViewById(R.id.searchCustomerResultListView);
        screens.waitFor("the options", () -> options.getChildCount() > 0);
        for (int i = 0; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            // Ticks every row whose text equals the option exactly; an empty option ticks nothing,
            // so confirming keeps the current choice.
            if (option.contentEquals(((TextView) row.findViewById(R.id.search_customer_name_tv)).getText())) {
                row.findViewById(R.id.config_select_checkbox).performClick();
            }
        }
        click(screens.current(), R.id.right_btn);
        // Confirming returns to the sickness screen, which must be on top before the next step.
        screens.waitFor(PatientSickInfoActivity.class);
    }

    PatientSearchResultHasExistActivity searchPhone(String mobile) {
        // Types a mobile into the already open phone search screen and waits for the found-patient
        // screen; a number with no patient never yields it.
        Activity search = screens.waitFor(PatientAddSearchPhoneActivity.class);
        ((EditText) search.findViewById(R.id.invitation_customer_phone_edittext)).setText(mobile);
        click(search, R.id.patient_add_search_tv);
        return screens.waitFor(PatientSearchResultHasExistActivity.class);
    }

    static String qrText(ImageView view) {
        // Reads every ARGB pixel of the drawable's bitmap row by row, width times height values,
        // for ZXing's luminance source.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            // A failed decode becomes an assertion failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the view tree depth-first, adding pickers in child order into the given list and
     * returning it for chaining.
     */
    static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    GroupSortManageActivity openGroupManage() {
        click(screens.current(), R.id.patient_group_manager_tv);
        GroupSortManageActivity manage = screens.waitFor(GroupSortManageActivity.class);
        DragSortListView groups = (DragSortListView) manage.findViewById(R.id.group_manage_dslv);
        // Waits until every adapter row is laid out as a child, so rows can be fetched by position
        // with `getChildAt`.
        screens.waitFor("the group rows", () -> groups.getChildCount() == groups.getAdapter().getCount());
        return manage;
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the app for 200 ms after each tap so work posted by the click handlers completes.
        screens.run(Duration.ofMillis(200));
    }

    /** Types into the input dialog and confirms it. */
    void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) screens.dialog();
        ((EditText) dialog.findViewById(R.id.dialog_name_et)).setText(text);
        // Confirms with the positive button, which passes the typed name on to the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Holds the drag handle of one row and lets go over another. */
    void drag(DragSortListView list, int from, int to) {
        // The handle's bounds are turned into list coordinates so the press lands on the handle's
        // centre.
        View handle = list.getChildAt(from).findViewById(R.id.drag_handle);
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        list.offsetDescendantRectToMyCoords(handle, rect);
        View target = list.getChildAt(to);
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        // The release point is the target row's vertical middle, e.g. top 100 and bottom 200 give
        // 150.
        float y = (target.getTop() + target.getBottom()) / 2f;
        // The move comes 100 ms after the press and the release 100 ms after that, all at the
        // handle's x.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, rect.centerX(), y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, rect.centerX(), y, 0));
    }

    /** Logs doctor 1001 in from the app's start and opens the patient tab until the contacts are in. */
    ExpandableListView openPatientTab() {
        storeLogin("token-1001");
        screens.launch(WelcomeActivity.class);
        screens.waitFor(HomeFragmentActivity.class);
        // The bottom tab is found by its label "患者".
        screens.view("患者").performClick();
        screens.waitFor("the patient list", () -> screens.current().findViewById(R.id.patientListView) != null);
        ExpandableListView list = (ExpandableListView) screens.current().findViewById(R.id.patientListView);
        // Six is the doctor's seeded patient count; waiting for it means every group's contacts
        // are in.
        screens.waitFor("the patients", () -> patients(list) == 6);
        return list;
    }

    static int patients(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int count = 0;
        // Counts 0 while no adapter is set, so the wait keeps polling instead of failing.
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            count += adapter.getChildrenCount(g);
        }
        return count;
    }

    /** Each group as "name count: patients". */
    static String groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<String>();
        // Expects an adapter already set, as after `openPatientTab`.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            GroupData group = (GroupData) adapter.getGroup(g);
            // The count comes from the group's own user count, not from its children, e.g. an
            // emptied group shows "复诊 0:" with no names.
            StringBuilder sb = new StringBuilder(group.getName() + " " + group.getUserCount() + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                sb.append(" ").append(((ContactData) adapter.getChild(g, c)).getCustomerName());
            }
            groups.add(sb.toString());
        }
        return groups.toString();
    }

    static View rowOf(ExpandableListView list, String name) {
        // Only rows currently laid out are searched; rows without a name view are skipped and a
        // missing name fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.contactsDoctorName);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
