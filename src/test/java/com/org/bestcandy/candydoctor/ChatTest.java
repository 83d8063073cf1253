package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.CandyHelperChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.ChangeVipDetailActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.FastReplyEditOrAddActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.FastReplyListActivity;
import com.org.bestcandy.candydoctor.ui.chat.activitys.RemainingPackagesSituationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

/** The chat: helper chat, fast replies, the VIP invitation. */
public class ChatTest extends AppTestBase {

    /** Subscribers of one test must not hear the next test's events. */
    @After
    public void forgetEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Logged in as the seed doctor 1001, app and chat. */
    private void loginChat() {
        storeLogin("token-1001");
        SharePref pref = new SharePref(app());
        pref.saveHxUserName("doctor_1001");
        pref.saveHxPassWd("pw1001");
        pref.saveCid("1001");
    }

    private void type(String id, String text) {
        ((TextView) screens.view(id)).setText(text);
    }

    private void waitForText(String text) {
        screens.waitFor("\"" + text + "\" on screen", () -> screens.describe().contains(text));
    }

    @Test
    public void helperChatKeepsTheDoctorsMessages() {
        loginChat();
        Intent intent = new Intent(app(), CandyHelperChatActivity.class)
                .putExtra("emChatId", "service_example_01").putExtra("chatType", 1);
        screens.launch(intent);
        type("et_sendmessage", "怎样邀请患者？");
        screens.view("btn_send").performClick();
        waitForText("怎样邀请患者？");
        assertEquals("", ((TextView) screens.view("et_sendmessage")).getText().toString());

        screens.current().finish();
        screens.launch(intent);
        waitForText("怎样邀请患者？");
    }

    @Test
    public void fastRepliesAreListedAddedEditedAndDeleted() {
        loginChat();
        screens.launch(FastReplyListActivity.class);
        waitForText("请按时测量血糖并记录。");

        screens.view("right_btn").performClick();
        screens.waitFor(FastReplyEditOrAddActivity.class);
        type("reply_content_et", "今天的血糖记录收到了。");
        screens.view("right_btn").performClick();
        screens.waitFor(FastReplyListActivity.class);
        waitForText("今天的血糖记录收到了。");

        // 编辑模式：点内容进入编辑，点删除图标删除
        screens.view("right_btn2").performClick();
        ListView list = (ListView) screens.view("fastReplyListView");
        screens.waitFor("rows", () -> list.getChildCount() == 4);
        list.getChildAt(3).findViewById(R.id.reply_content_tv).performClick();
        screens.waitFor(FastReplyEditOrAddActivity.class);
        assertEquals("今天的血糖记录收到了。", ((TextView) screens.view("reply_content_et")).getText().toString());
        type("reply_content_et", "血糖记录收到了，控制得不错。");
        screens.view("right_btn").performClick();
        screens.waitFor(FastReplyListActivity.class);
        waitForText("血糖记录收到了，控制得不错。");

        screens.view("right_btn2").performClick();
        screens.waitFor("delete icons", () -> list.getChildAt(0).findViewById(R.id.remove_replyitem_iv).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.remove_replyitem_iv).performClick();
        ((AlertDialog) screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.waitFor("deleted", () -> !screens.describe().contains("您好，请问有什么可以帮您？"));
        assertEquals(3, server.data().getAsJsonArray("fastReplies").size());
    }

    @Test
    public void emptyFastReplyIsNotSaved() {
        loginChat();
        screens.launch(new Intent(app(), FastReplyEditOrAddActivity.class)
                .putExtra("operatecode", FastReplyEditOrAddActivity.ADD_REPLY));
        screens.view("right_btn").performClick();
        screens.run(Duration.ofSeconds(1));
        assertFalse(screens.current().isFinishing());
        assertEquals(3, server.data().getAsJsonArray("fastReplies").size());
    }

    @Test
    public void vipInvitationDetailIsReadFromTheServer() {
        loginChat();
        JsonObject message = new JsonObject();
        message.addProperty("messageId", "m1");
        message.addProperty("doctorId", "1001");
        message.addProperty("banner", "");
        message.addProperty("messageContent", "<p>邀请您成为我的VIP患者</p>");
        server.list("interactionMessages").add(message);

        screens.launch(new Intent(app(), ChangeVipDetailActivity.class).putExtra("messageId", "m1"));
        screens.waitFor("tips hidden", () -> screens.view("invite_change_vip_tips_tv").getVisibility() == View.GONE);
        assertTrue(shadowOf((WebView) screens.view("changevip_webview")).getLastLoadData().data.contains("邀请您成为我的VIP患者"));
        assertTrue(message.get("read").getAsBoolean());
    }

    @Test
    public void remainingPackagesOfThePatientAreShown() {
        loginChat();
        screens.launch(new Intent(app(), RemainingPackagesSituationActivity.class).putExtra("mobile", "13900000001"));
        waitForText("控糖VIP套餐");
        String screen = screens.describe();
        assertTrue(screen, screen.contains("[图文问诊] [7次] [--] [10次]"));
        assertTrue(screen, screen.contains("[电话随访] [3次] [--] [4次]"));
    }
}
