/*
 * Shows a full-screen popup, also over the lock screen, that lists incoming chat messages. The
 * first message comes as the "message" extra in onCreate. When the activity is reused, onNewIntent
 * inserts each later message at the top of the same list, wakes the screen if it is off and
 * refreshes the adapter. Tapping a row opens UserChatActivity for that message's sender and closes
 * the popup. onAttachedToWindow centres the window and uses a crop of the wallpaper as its
 * background.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.adapter.DialogListAdapter;
import com.org.bestcandy.common.util.CLog;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyActivity extends AppCompatActivity {
    public static String tag = MessageNotifyActivity.class.getSimpleName();
    String emChatId = "";
    LinearLayout list_container;
    /**
     * Shared with DialogListAdapter. After onNewIntent the newest message is at index 0.
     */
    List<EMMessage> listMessage = new ArrayList<EMMessage>();
    ListView lv;
    DialogListAdapter listAdapter;
    ImageView close_dialog_iv;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() below would still return the first intent and the
        // original message would be added again.
        setIntent(intent);
        CLog.e("tag", "onNewIntentonNewIntentonNewIntent");
        // The window flags are set again so that a reused popup also shows over the lock screen
        // and turns the screen on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            // 获取Power Manager.WakeLock对象, 后面的参数|表示同时传入两个值, 最后的是LogCat里用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            // 点亮屏幕
            wl.acquire();
            // 任务结束后释放
            wl.release();
        }

        emChatId = intent.getStringExtra("emChatId");
        try {
            // If the extra is missing, null is inserted; the item click handler skips null rows.
            // Any exception is swallowed and the list is left as it was.
            listMessage.add(0, getIntent().getParcelableExtra("message"));
        } catch (Exception e) {

        }

        // listAdapter is created in onCreate, and onNewIntent is only delivered to an instance
        // that already exists.
        listAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message_notify_layout);
        CLog.e("tag", "initCommonViewinitCommonViewinitCommonView");

        // 全屏显示，并在锁屏上显示、点亮屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        lv = (ListView) findViewById(R.id.lv);
        list_container = (LinearLayout) findViewById(R.id.list_container);

        close_dialog_iv = (ImageView) findViewById(R.id.close_dialog_iv);
        close_dialog_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The side padding is 1/20 of the width and the top and bottom padding is 1/4 of the
        // height. On a 1080x1920 screen that is 54 px at the sides and 480 px above and below, so
        // the list fills the middle half of the height.
        list_container.setPadding(displayMetrics.widthPixels / 20, displayMetrics.heightPixels / 4, displayMetrics.widthPixels / 20, displayMetrics.heightPixels / 4);
        emChatId = getIntent().getStringExtra("emChatId");
        CLog.e("tag", "message and action is:" + "进来了");
        listMessage.clear();
        listAdapter = new DialogListAdapter(MessageNotifyActivity.this, listMessage);
        lv.setAdapter(listAdapter);
        try {
            CLog.e("tag", "message and action is:" + "进来了jiexi ");
            // When the extra is missing, messageT is null and getFrom throws. The catch below
            // handles it, so no null is added here.
            EMMessage messageT = getIntent().getParcelableExtra("message");
            CLog.e("tag", "message Id si: " + messageT.getFrom());
            listMessage.add(messageT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listAdapter.notifyDataSetChanged();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a stale position and against null entries inserted by
                // onNewIntent.
                if (listMessage.size() > position && listMessage.get(position) != null) {
                    Intent intent = new Intent(MessageNotifyActivity.this, UserChatActivity.class);
                    // The sender's id becomes the chat id of the screen being opened.
                    intent.putExtra("emChatId", listMessage.get(position).getFrom());
                    intent.putExtra("chatType", 1);
                    MessageNotifyActivity.this.startActivity(intent);
                    // The popup is closed so it is not left behind the chat screen.
                    finish();
                }
            }
        });


    }

    /**
     * 窗口居中显示，并以壁纸作为背景
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        // View.setBackground exists only from API 16. On older versions the window keeps its
        // default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(getWallPaper()));
        }

        // The changed gravity only takes effect once the decor view's layout is updated.
        this.getWindowManager().updateViewLayout(view, lp);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means touches that no child view handles are not consumed here.
        return false;
    }

    public Bitmap getWallPaper() {
        Bitmap pbm = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        Bitmap bm = ((BitmapDrawable) wallpaperDrawable).getBitmap();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The crop keeps the full height and takes the width of the screen's aspect ratio from the
        // left edge, capped at the bitmap's width. For example, a 2160x1920 wallpaper on a
        // 1080x1920 screen gives 1920*1080/1920 = 1080, so the left 1080x1920 part is used.
        pbm = Bitmap.createBitmap(bm, 0, 0, bm.getHeight() * screenWidth / screenHeight > bm.getWidth() ? bm.getWidth() : bm.getHeight() * screenWidth / screenHeight, bm.getHeight());
        return pbm;
    }

    @Override
    protected void onResume() {
        EaseUI.getInstance().getNotifier().reset();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
