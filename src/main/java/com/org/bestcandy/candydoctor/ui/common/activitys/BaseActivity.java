/*
 * Base activity that builds every screen inside one shared container layout. onCreate colours the
 * status bar, registers the activity with the application, and inflates an optional header and the
 * subclass content into two LinearLayouts. It then injects annotated views and finally calls
 * initCommonView. Subclasses must supply getContentViewId and initCommonView, and can return 0
 * from getHeadViewId to hide the header. It also keeps one reusable Toast that is cancelled on
 * pause, stop and destroy, and one lazily created progress dialog. It logs into the EMClient chat
 * account on every resume when credentials are stored, and its chat login seeds a one-time welcome
 * message.
 */
package com.org.bestcandy.candydoctor.ui.common.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMMessage.Status;
import com.hyphenate.chat.EMMessage.Type;
import com.hyphenate.chat.EMTextMessageBody;
import com.lidroid.xutils.ViewUtils;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.DemoHelper;
import com.org.bestcandy.candydoctor.utils.StatusBarUtil;

/**
 * Activity基类
 * 
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseActivity extends AppCompatActivity implements OnClickListener {

	/**
	 * Created lazily by showProgressDialog and reset to null by closeProgressDialog, so the next
	 * show builds a fresh dialog.
	 */
	public ProgressDialog mProgressDialog;
	protected boolean isShow = true;
	/**
	 * Set to this activity in onCreate and null before that, so helpers that use it must not run
	 * earlier.
	 */
	protected Context mContext = null;
	/**
	 * The single Toast reused by showTextToast; it is null whenever no toast is held.
	 */
	private Toast toast = null;
	protected LinearLayout layoutheadview;
	protected LinearLayout layoutcontainer;

	protected InputMethodManager inputManager;//软键盘管理类
	private int mColor;//状态栏颜色

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		mColor = getResources().getColor(R.color.shitj_blue);
		inputManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		 // 设置状态栏颜色
		StatusBarUtil.setColor(this, mColor, 0);
		mContext = this;
		// Registered here and removed in onDestroy, which keeps the application's activity list in
		// step with the lifecycle.
		ChiSugarApplication.getApplication().addActivity(BaseActivity.this);
		// The container layout must be set before initView, because initView looks up
		// layout_headview and layout_container inside it.
		setContentView(R.layout.activity_base_container);
		initView(savedInstanceState);
	}

	protected void initView(Bundle savedInstanceState) {
		layoutheadview = (LinearLayout) this.findViewById(R.id.layout_headview);
		// A header id of 0 hides the header area instead of inflating anything.
		if (getHeadViewId() != 0) {
			// -1 is MATCH_PARENT, so the inflated header fills the header container in both
			// directions.
			layoutheadview.addView(
					getLayoutInflater().inflate(getHeadViewId(), null), -1, -1);
			switch (getHeadViewId()) {
			default:
				break;
			}
		} else {
			layoutheadview.setVisibility(View.GONE);
		}

		layoutcontainer = (LinearLayout) this
				.findViewById(R.id.layout_container);
		if (getContentViewId() != 0) {
			layoutcontainer.addView(
					getLayoutInflater().inflate(getContentViewId(), null), -1,
					-1);
		} else {
			layoutcontainer.setVisibility(View.GONE);
		}
		// Injection runs after both layouts are inflated, so annotated fields in subclasses
		// resolve to views inside the header or content, and subclass code after super.onCreate
		// can use them.
		ViewUtils.inject(this);

		// Called last, once every injected view exists.
		initCommonView();
	}

	/**
	 * 头布局ID，默认返回默认头布局，不需要头布局时override返回0
	 * 
	 * @return
	 */
	protected int getHeadViewId() {
		return R.layout.layout_default_head;
	}

	/**
	 * 返回内容区域id,必须override
	 * 
	 * @return
	 */
	protected abstract int getContentViewId();

	/**
	 * 初始化需要定义的一般view，必须override
	 */
	protected abstract void initCommonView();

	/**
	 * 是否有window，默认有，不需要可以override这个方法返回false
	 * 
	 * @return
	 */
	protected boolean getWindowRequest() {
		return true;
	}

	public void setTitleColor(int resID) {

	}

	public void setBackBtnBackground(int drawableID) {

	}

	public void setTitle(int resId) {

	}

	public void setTitle(String title) {

	}

	@Override
	public void onClick(View v) {
		// Only the right button is routed, to onRightClick; clicks on any other view that uses
		// this listener are ignored unless a subclass overrides onClick.
		switch (v.getId()) {
		case R.id.right_btn:
			this.onRightClick();
			break;
		}
	}

	/**
	 * 是否显示返回按钮
	 * 
	 * @param visibility
	 */
	public void setBackVisible(int visibility) {

	}

	/**
	 * 设置右按钮是否显示
	 * 
	 * @param visibile
	 */
	public void setRightVisible(int visibile) {

	}

	/**
	 * 返回按钮点击事件，默认处理
	 */
	protected void onBackClick() {
		finish();
	}

	/**
	 * 右按钮点击事件，默认不处理
	 */
	protected void onRightClick() {

	}

	/**
	 * 当在销毁一个Activity时，需要做一些善后处理，比如清除一些缓存数据、多媒体占用、横向的生命周期处理等
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁时取消toast
		cancelTextToast();
		ChiSugarApplication.getApplication().deleteActivity(BaseActivity.this);
	}

	@Override
	protected void onStop() {
		cancelTextToast();
		super.onStop();
	}

	@Override
	protected void onPause() {
		// The toast is cancelled when the activity leaves the foreground, so it does not stay over
		// the next screen.
		cancelTextToast();
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		// When both stored chat credentials are non-empty, the chat client logs in again on every
		// resume; the callback ignores both success and failure.
		if (!TextUtils.isEmpty(new SharePref(mContext).getHxUserName()) && 
				!TextUtils.isEmpty(new SharePref(mContext).getHxPassWd())) {
			EMClient.getInstance().login(new SharePref(mContext).getHxUserName(),
					new SharePref(mContext).getHxPassWd(), new EMCallBack() {

						@Override
						public void onSuccess() {
						}

						@Override
						public void onError(int errorCode, String msg) {
							
						}

						@Override
						public void onProgress(int progress, String status) {

						}
					});
		}
		super.onResume();
	}

	/**
	 * 功能：显示对应的消息Toast
	 */
	public void showTextToast(Context context, String msg) {
		// Reusing one Toast makes rapid calls replace the text instead of queuing several toasts;
		// the context is used only when a new Toast is created.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	/**
	 * 功能： 取消当前显示的Toast
	 */
	public void cancelTextToast() {
		if (toast != null) {
			toast.cancel();
			// Dropping the reference makes the next showTextToast create a new Toast.
			toast = null;
		}
	}

	/**
	 * 登录环信账号
	 * 
	 * @param hxUserName
	 * @param hxPwd
	 */
	public void loginEmChat(final String hxUserName, final String hxPwd) {

		// An empty name or password skips the login entirely, so no callback runs and no login
		// flags are saved.
		if (TextUtils.isEmpty(hxUserName) || TextUtils.isEmpty(hxPwd)) {
			return;
		}
		// 登录环信聊天系统
		EMClient.getInstance().login(hxUserName, hxPwd, new EMCallBack() {

			
			@Override
			public void onSuccess() {
				// 首次登录时在本地存入一条小助手欢迎消息
				boolean isHasHelpMsg = new SharePref(mContext).getSaveLoginUserAndHelp(hxUserName);
				if(!isHasHelpMsg){
					// The message is built locally as an already received, delivered and
					// acknowledged text and written with saveMessage rather than sent.
					EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
					msg.setDirection(Direct.RECEIVE);
					msg.setFrom("service_example_01");
					msg.setTo(new SharePref(mContext).getHxUserName());				
					msg.setAcked(true);
					msg.setDelivered(true);
					msg.setLocalTime(System.currentTimeMillis());
					msg.setStatus(Status.SUCCESS);
					EMTextMessageBody body = new EMTextMessageBody("欢迎使用智糖，一个方便管理糖尿病患者的智慧平台，我是您的贴身小助手，" +
							"您在接下来的使用过程中遇到任何问题都可以咨询我，我将使出洪荒之力为您提供解答！");
					msg.addBody(body);
					EMClient.getInstance().chatManager().saveMessage(msg);
					new SharePref(mContext).saveLoginUserAndHelper(hxUserName,true);
				}
				
				// After a successful chat login, the stored flags mark the user as logged in,
				// logged into chat, and not a visitor.
				SharePref sharePref = new SharePref(mContext);
				sharePref.saveIsLogin(true);
				sharePref.saveIsHxLogin(true);
				sharePref.saveIsVisitor(false);
				
				
				// 加载群组和会话
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// Dialogs must be dismissed on the UI thread, so the close is posted with
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						closeProgressDialog();
					}
				});
			}
		});
	}

	/**
	 * 功能：dip转pix
	 */
	public static int dip2px(Context contex, float dpValue) {
		float scale = contex.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest whole number: 3dp
		// at density 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 功能：pix转dip
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 25px at density 1.5 gives 16.67 + 0.5 = 17.17, truncated to
		// 17dp.
		return (int) (pxValue / scale + 0.5f);
	}
	
	public void showProgressDialog() {
		// Builds the dialog with mContext on first use; later calls only reshow it when hidden, so
		// repeated calls never stack dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("正在努力,请稍候...");
			mProgressDialog.show();
		} else if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void closeProgressDialog() {
		// Only a showing dialog is dismissed and released; a hidden one is kept and reused by the
		// next showProgressDialog.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * 隐藏虚拟键盘
	 */
	protected void hideKeyboard() {
		// Unless the window is set to keep the keyboard hidden, the keyboard is hidden from the
		// focused view's token when one exists; the decor-view call below runs in every case as a
		// fallback.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
	
}
