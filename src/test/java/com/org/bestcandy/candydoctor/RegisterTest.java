/*
 * Robolectric tests that drive the doctor app's code login, its information-completion screens and
 * its re-login dialog against a stub backend. Each test finds views by id string through the
 * shared screens helper, taps or fills them, and waits for the expected activity or condition. It
 * then checks the doctor record that the server holds under the phone number, along with the
 * stored login preferences and the chat client's current user. The small helpers here only wrap
 * those lookups. The picture helper writes real PNG files wherever the app expects camera or crop
 * output.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.EditPersonInfoActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.PersonalInfoItemActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.CityActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.CompleteInfoActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.CompleteInfoActivityNew;
import com.org.bestcandy.candydoctor.ui.register.activitys.HospitalActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.HospitalDepartmentActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.LoginActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.ProvinceActivity;
import com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity;
import com.org.bestcandy.candydoctor.ui.register.fragment.CompleteAuthenticationInfoFragment;
import com.org.bestcandy.candydoctor.ui.register.fragment.CompleteMedicalBackgroundFragment;
import com.org.bestcandy.candydoctor.ui.register.fragment.CompleteUserInfoFragment;
import com.org.bestcandy.candydoctor.utils.view.FlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.BackendServer;

/** Login with a verification code, completing the doctor's information, and the re-login on -4. */
public class RegisterTest extends AppTestBase {

    /**
     * Sets the text directly without simulating key presses; the view found by this id must be a
     * TextView, or the cast fails.
     */
    private void type(String id, String text) {
        ((TextView) screens.view(id)).setText(text);
    }

    /**
     * Fetches the server's doctor record again on each call, so assertions see whatever the app
     * has sent since the last lookup.
     */
    private JsonObject doctor(String phone) {
        return server.find("doctors", "mobilePhone", phone);
    }

    private String text(String id) {
        return ((TextView) screens.view(id)).getText().toString();
    }

    /** Waits for this screen and taps the row of its list that shows the name. */
    private void pick(Class<? extends Activity> screen, String name) {
        // Waiting first puts this screen on top before its row is looked up, so the pick cannot
        // run against the screen that launched it.
        screens.waitFor(screen);
        screens.pick(name);
    }

    /** A picture as the camera or the crop app writes it. */
    private static void picture(String path) throws Exception {
        // The crop output path can point into a directory that does not exist yet, so the parent
        // directories are created before writing.
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap is enough to produce a decodable image file; PNG is lossless, so
            // the quality argument of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void knownDoctorLogsInWithCodeToHome() {
        // A phone number the server already knows, so after the code login the app goes straight
        // to home, signs into chat as that doctor and stores the server's token.
        logIn("13800000001");
        screens.waitFor(HomeFragmentActivity.class);
        assertEquals("doctor_1001", EMClient.getInstance().getCurrentUser());
        SharePref pref = new SharePref(app());
        assertTrue(pref.getIsLogin());
        assertEquals(doctor("13800000001").get("token").getAsString(), pref.getToken());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        // The refused code is chosen to differ from the real one: if the server sent "000000" the
        // test types "111111", otherwise it types "000000".
        String code = askCode("13800000009");
        type("login_pwd_edt", code.equals("000000") ? "111111" : "000000");
        screens.view("login_login_btn").performClick();
        // The toast must carry the server's own error text, and the app must stay on the login
        // screen.
        screens.waitFor("the message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screens.current() instanceof LoginActivity);

        // With the code field empty, the login button is disabled.
        type("login_pwd_edt", "");
        assertFalse(screens.view("login_login_btn").isEnabled());

        // The voice-code link does not send anything visible here; it opens an AlertDialog whose
        // message says the code will arrive by phone call.
        screens.view("get_voice_code_tv").performClick();
        screens.waitFor("the voice code dialog", () -> screens.dialog() != null);
        assertEquals("验证码将以电话形式通知到您，请注意接听",
                shadowOf((AlertDialog) screens.dialog()).getMessage().toString());
    }

    @Test
    public void newDoctorCompletesInfoThenOpensHome() throws Exception {
        // This number belongs to a doctor with incomplete information, so the login lands on
        // CompleteInfoActivityNew instead of home, and the chat user is built from the server's
        // userId.
        String phone = "13800000009";
        logIn(phone);
        screens.waitFor(CompleteInfoActivityNew.class);
        assertEquals("doctor_" + doctor(phone).get("userId").getAsString(), EMClient.getInstance().getCurrentUser());
        // The name starts as a single character so that the check further down can see the next
        // button disabled; it is lengthened just before the save.
        type("completeinfo_user_name_et", "李");
        screens.view("completeinfo_user_lever_et").performClick();
        pick(RoleSelectListActivity.class, "副主任医师");
        screens.waitFor(CompleteInfoActivityNew.class);
        screens.view("completeinfo_user_office_et").performClick();
        // The office field runs a chain of four pickers, province, city, hospital and department,
        // and each one waits for its own screen before its row is picked.
        pick(ProvinceActivity.class, "北京市");
        pick(CityActivity.class, "北京市");
        pick(HospitalActivity.class, "北京大学第一医院");
        pick(HospitalDepartmentActivity.class, "内分泌科");
        screens.waitFor(CompleteInfoActivityNew.class);
        assertEquals("副主任医师", text("completeinfo_user_lever_et"));
        // This screen joins hospital and department with a bare hyphen, while the edit screen
        // checked at the end uses spaced " - ".
        assertEquals("北京大学第一医院-内分泌科", text("completeinfo_user_office_et"));
        // 姓名至少两个字
        assertFalse(screens.view("complete_info_next_step_tv").isEnabled());
        type("completeinfo_user_name_et", "李医生");

        // 头像：从相册选一张，裁剪后上传
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the storage permission granted just above, tapping the head picture would not
        // reach the gallery choice.
        screens.view("complete_headimg_info_layout").performClick();
        screens.view("gallery").performClick();
        // Intents aimed at other apps are collected in screens.outside instead of being started;
        // the first one must be a pick from the gallery.
        screens.waitFor("the gallery", () -> !screens.outside.isEmpty());
        assertEquals(Intent.ACTION_PICK, screens.outside.get(0).getAction());
        File photo = new File(app().getCacheDir(), "photo.png");
        picture(photo.getPath());
        // The gallery is answered with the file Uri of the PNG written just before, so the app has
        // real bytes to hand on to the crop.
        screens.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screens.waitFor("the crop", () -> !screens.outside.isEmpty());
        // The crop intent names its output file in EXTRA_OUTPUT; the test writes a picture there
        // and then answers with no data, so the app must read the cropped image from that file.
        Uri cropped = screens.outside.get(0).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(cropped.getPath());
        screens.answer(Activity.RESULT_OK, null);
        // The upload finishes asynchronously, so the test polls the server record until the
        // portrait URL appears, which must point under the stub server's /files/ path.
        screens.waitFor("the upload", () -> doctor(phone).has("portrait"));
        assertTrue(doctor(phone).get("portrait").getAsString().startsWith(BackendServer.baseUrl() + "/files/"));

        screens.view("complete_info_next_step_tv").performClick();
        screens.waitFor(HomeFragmentActivity.class);
        JsonObject saved = doctor(phone);
        assertEquals("李医生", saved.get("name").getAsString());
        // These are the server ids of the rows picked above, checked against what the save sent.
        assertEquals("h2", saved.get("hospitalId").getAsString());
        assertEquals("d3", saved.get("departmentId").getAsString());
        assertEquals("t2", saved.get("positionalTitleId").getAsString());

        // 新医生的基础资料：后台给的角色，选的职称、医院和科室
        screens.view("我的").performClick();
        screens.view("home_mine_personal_info_tv").performClick();
        screens.waitFor(PersonalInfoItemActivity.class);
        screens.view("personalinfo_item_basicinfo_layout").performClick();
        screens.waitFor(EditPersonInfoActivity.class);
        // The role comes from the server, not from a choice on this screen, so the test waits for
        // it instead of asserting it at once.
        screens.waitFor("the role", () -> "医生".equals(text("completeinfo_user_role_et")));
        assertEquals("副主任医师", text("completeinfo_user_lever_et"));
        assertEquals("北京大学第一医院 - 内分泌科", text("completeinfo_user_office_et"));
    }

    @Test
    public void unknownTokenAfterWelcomeAsksToLogInAgain() {
        String phone = "13800000009";
        logIn(phone);
        screens.waitFor(CompleteInfoActivityNew.class);
        // Only the server's copy of the token is removed; the app still sends its stored token,
        // and the next request made by the role picker is rejected.
        doctor(phone).remove("token");
        screens.view("completeinfo_user_lever_et").performClick();
        screens.waitFor(RoleSelectListActivity.class);
        screens.waitFor("the re-login dialog", () -> screens.dialog() instanceof AlertDialog
                && "请重新登录".contentEquals(shadowOf((AlertDialog) screens.dialog()).getMessage()));
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor(LoginActivity.class);
        assertFalse(new SharePref(app()).getIsLogin());
        // Confirming the dialog must clear the stored login flag and sign out of chat as well as
        // return to the login screen.
        assertEquals(null, EMClient.getInstance().getCurrentUser());
    }

    /** A view of the step (fragment) of this type. */
    private static View in(CompleteInfoActivity steps, Class<? extends Fragment> step, int id) {
        // Returns the view from the first attached fragment of the given type, and fails with an
        // AssertionError naming the step if no such fragment exists.
        for (Fragment f : steps.getSupportFragmentManager().getFragments()) {
            if (step.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no step " + step.getSimpleName());
    }

    /** Picks a picture from the gallery; the crop app hands the cropped picture back in the result. */
    private void pickPicture() {
        // Unlike the file-based flow above, the gallery is answered with a content Uri and no file
        // is written. The crop must use the camera crop action, and its result carries the bitmap
        // itself in the "data" extra.
        screens.view("gallery").performClick();
        screens.waitFor("the gallery", () -> !screens.outside.isEmpty());
        screens.answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        screens.waitFor("the crop", () -> !screens.outside.isEmpty());
        assertEquals("com.android.camera.action.CROP", screens.outside.get(0).getAction());
        screens.answer(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void stepsOfCompleteInfoSaveThenOpenHome() {
        String phone = "13800000009";
        logIn(phone);
        screens.waitFor(CompleteInfoActivityNew.class);
        // Both the camera and storage permissions are granted, so the head-picture and work-card
        // choices open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The three-step CompleteInfoActivity is launched directly on top of the new screen, and
        // its step fragments live in a ViewPager.
        CompleteInfoActivity steps = (CompleteInfoActivity) screens.launch(CompleteInfoActivity.class);

        ((TextView) in(steps, CompleteUserInfoFragment.class, R.id.completeinfo_user_name_et)).setText("张医生");
        in(steps, CompleteUserInfoFragment.class, R.id.completeinfo_user_role_et).performClick();
        pick(RoleSelectListActivity.class, "营养师");
        screens.waitFor(CompleteInfoActivity.class);
        in(steps, CompleteUserInfoFragment.class, R.id.completeinfo_user_lever_et).performClick();
        pick(RoleSelectListActivity.class, "主治医师");
        screens.waitFor(CompleteInfoActivity.class);
        in(steps, CompleteUserInfoFragment.class, R.id.completeinfo_user_office_et).performClick();
        pick(ProvinceActivity.class, "广东省");
        pick(CityActivity.class, "深圳市");
        pick(HospitalActivity.class, "深圳市人民医院");
        pick(HospitalDepartmentActivity.class, "内分泌科");
        screens.waitFor(CompleteInfoActivity.class);
        in(steps, CompleteUserInfoFragment.class, R.id.complete_headimg_info_layout).performClick();
        pickPicture();
        // The head picture must be on the server before step one's next button is tapped.
        screens.waitFor("the head picture", () -> doctor(phone).has("portrait"));
        in(steps, CompleteUserInfoFragment.class, R.id.complete_info_next_step_tv).performClick();

        // 第二步：专长默认全选，取消一个
        FlowLayout specialties = (FlowLayout) in(steps, CompleteMedicalBackgroundFragment.class, R.id.flowlayout);
        // The specialty checkboxes are built from a server response, so the test waits until all
        // five exist.
        screens.waitFor("the specialties", () -> specialties.getChildCount() == 5);
        for (int i = 0; i < specialties.getChildCount(); i++) {
            CheckBox box = (CheckBox) specialties.getChildAt(i);
            assertTrue(box.isChecked());
            if ("妊娠糖尿病".contentEquals(box.getText())) {
                box.performClick();
            }
        }
        View next = in(steps, CompleteMedicalBackgroundFragment.class, R.id.complete_info_next_step_tv);
        // After one specialty is unchecked, the next button stays disabled until the welcome words
        // below are filled in.
        assertFalse(next.isEnabled());
        ((TextView) in(steps, CompleteMedicalBackgroundFragment.class, R.id.complet_medical_doctor_words_et)).setText("欢迎咨询");
        next.performClick();
        // The save of the first two steps reaches the server only after this click; the record
        // having a name is the sign that it has arrived.
        screens.waitFor("the saved information", () -> doctor(phone).has("name"));
        JsonObject saved = doctor(phone);
        assertEquals("张医生", saved.get("name").getAsString());
        assertEquals("r2", saved.get("roleId").getAsString());
        assertEquals("t3", saved.get("positionalTitleId").getAsString());
        assertEquals("h5", saved.get("hospitalId").getAsString());
        assertEquals("d6", saved.get("departmentId").getAsString());
        // Four of the five specialty ids remain, in their original order; the missing one is the
        // box unchecked above.
        assertEquals("[\"s1\",\"s2\",\"s4\",\"s5\"]", saved.get("specialtys").toString());
        assertEquals("欢迎咨询", saved.get("welcomeToLanguage").getAsString());

        // 第三步：证件照片
        screens.waitFor("the certificates step", () -> ((ViewPager) steps.findViewById(R.id.viewpager)).getCurrentItem() == 2);
        in(steps, CompleteAuthenticationInfoFragment.class, R.id.complete_work_card_iv).performClick();
        pickPicture();
        screens.waitFor("the work card", () -> doctor(phone).has("workCardImage"));
        // This step's next button has a different id (nextstep without an underscore) from the
        // other two steps.
        in(steps, CompleteAuthenticationInfoFragment.class, R.id.complete_info_nextstep_tv).performClick();
        screens.waitFor(HomeFragmentActivity.class);
    }

    @Test
    public void hospitalSearchPicksTheHospitalShown() {
        // Only a stored token is needed here, since the hospital list is opened directly with an
        // area id instead of through the province and city pickers.
        storeLogin("token-1001");
        screens.launch(new Intent(app(), HospitalActivity.class).putExtra("areaCid", "c1"));
        screens.waitFor("the search bar", () -> screens.view("searchlayout").getVisibility() == View.VISIBLE);
        type("et_search", "第一");
        // The scheduler runs 300 ms so the filter has been applied before the visible rows are
        // read.
        screens.run(Duration.ofMillis(300));
        assertFalse(screens.describe().contains("北京协和医院"));
        pick(HospitalActivity.class, "北京大学第一医院");
        screens.waitFor(HospitalDepartmentActivity.class);
        // The department list for the chosen hospital shows only "内分泌科", and no department of
        // another hospital.
        screens.waitFor("the departments", () -> screens.describe().contains("[内分泌科]"));
        assertFalse(screens.describe().contains("心内科"));
    }
}
