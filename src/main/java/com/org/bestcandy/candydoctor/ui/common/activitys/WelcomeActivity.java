/*
 * Splash screen that shows a cached or bundled welcome image with a fade-in, then decides where to
 * go after two seconds. A changed app version code sends the user to the guide and stores the new
 * code. With the same version, a logged-in user is auto-logged in by token when a network is
 * available, a logged-out user goes to login, and an offline logged-in user gets a dialog offering
 * to log in again. The auto-login result arrives in the inner RRes callback, which saves the
 * returned credentials and opens the home screen, or falls back to login on failure. Pressing Back
 * before the delay ends cancels the timed redirect.
 */
package com.org.bestcandy.candydoctor.ui.common.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.register.RegisterInterface;
import com.org.bestcandy.candydoctor.ui.register.activitys.LoginActivity;
import com.org.bestcandy.candydoctor.ui.register.handrequest.RegisterHR;
import com.org.bestcandy.candydoctor.ui.register.response.AutoLoginResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.FileSystemManager;
import com.org.bestcandy.common.util.StringUtil;

import java.io.File;

public class WelcomeActivity extends BaseActivity {
	
	@ViewInject(R.id.backImg) private ImageView backImg;
	
	private Animation backgroundAnimation;//渐入动画
	
	private Context context;
	/**
	 * Starts at -1 and is overwritten from preferences in isNewsUser before the comparison.
	 */
	private int savedVersionCode = -1;//储存int变量版本号
	private boolean isCountdown = false;//倒计时是否结束(2s内点击back则不再跳转)
	private boolean isReq = false;
	private boolean isReqInit = false;
	/**
	 * Cleared by the Back key; the delayed handler navigates only while this is still true.
	 */
	private boolean isBack = true;
	
	/**
	 * Handles the single delayed message posted in init; because isCountdown is set just before
	 * the test, only isBack decides whether navigation happens.
	 */
	private Handler handlerCountTime = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isCountdown = true;
			if(isCountdown && isBack){
				isNewsUser();
			}
		}
	};
	
	
	private String tag = WelcomeActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, and super.onCreate sets the
		// content view, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不设置标题栏
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isShow = false;
		init();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		// Removing the pending delayed message stops the redirect from running after the activity
		// is gone.
		handlerCountTime.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
	private void init() {	
		context = this;
		tag = WelcomeActivity.class.getSimpleName();	
		
		//延时2s执行
		handlerCountTime.sendEmptyMessageDelayed(0, 2000); 
		
		//接受预加载的图片       						
        if(!StringUtil.isEmpty(new SharePref(context).getWelcomeImg())){
 		
			// Uses the cached image named in preferences when its file exists; otherwise it uses
			// the bundled welcome drawable, which is also the choice when no name is stored.
			String path = FileSystemManager.getCacheImgFilePath(context, new SharePref(context).getWelcomeImg());
			
			if(new File(path).exists()){
				backImg.setImageBitmap(BitmapFactory.decodeFile(path));
			}
			else{
				backImg.setImageResource(R.drawable.welcome);
			}
 	     		
        }
        else{
        	
        	backImg.setImageResource(R.drawable.welcome);
        }
	
		setBackgroudAnim();
		
	}

	void isNewsUser(){
		SharePref sharePrefNewsUser = new SharePref(context);				
		savedVersionCode = sharePrefNewsUser.getIsNewsUser();

		// Equal codes mean this version's guide was already shown, and any mismatch shows the
		// guide. Example: a saved code of 3 with an installed code of 4 opens GuideActivity and
		// saves 4, so the next launch takes this branch.
		if(StringUtil.getVersionCode(context) == savedVersionCode){
			//不是新用户
			Intent intent = new Intent();
			if(new SharePref(context).getIsLogin()){
				//如果之前已经登录过
				if(isNetworkConnected(mContext)){
					CLog.e(tag, "isNewsUser has been logined");
					autoLogin();
				}else{
					// Offline with a remembered login: the dialog's right button logs out and
					// opens the login screen in a new task, while the left button does nothing and
					// this activity stays open.
					DialogUtil.showCommonDialog(mContext, new DialogCallBack() {
						
						@Override
						public void doRightBtn() {
							ChiSugarApplication.getApplication().logout(context);
							Intent intentLogin = new Intent(context, LoginActivity.class);
							intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intentLogin);
						}
						
						@Override
						public void doLeftBtn() {
							
						}
					}, "提示", "网络异常，请重新登录", "", "我知道了", false).show();
				}
			}else {
				//版本相同但是没有登陆过的情况下
				CLog.e(tag, "isNewsUser never logined and need login");
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}else{
			//是新用户或者用户版本低于新版本都视为新用户,执行一次导航页后，把用户置成旧用户
			Intent intent = new Intent();
			intent.setClass(context, GuideActivity.class);
			startActivity(intent);
			//记录当前版本号到文件中去
			sharePrefNewsUser.saveIsNewsUser(StringUtil.getVersionCode(context));
			finish();
		}
	}
	
	/**
	 * 自动登录
	 */
	private void autoLogin(){
		
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		// Only the stored token is sent; RRes handles the response and finishes this activity on
		// failure or on a response that carries a user.
		reqBean.setToken(new SharePref(mContext).getToken());
		new RegisterHR(new RRes(), this).reqAutoLogin(mContext, tag, reqBean);
	}
	
	
	private	void	setBackgroudAnim() {
		backgroundAnimation = AnimationUtils.loadAnimation(context, R.anim.welcome_alpha);
		backImg.startAnimation(backgroundAnimation);
	}
	

	
	
	public boolean onKeyDown(int keyCode,KeyEvent event){   
         switch(keyCode){ 
               
               
         case KeyEvent.KEYCODE_BACK:       
         	// The event is still passed to super.onKeyDown; this flag only stops the pending
         	// redirect.
         	isBack=false;
                 break;       
         }   
         return super.onKeyDown(keyCode,event);   
	}

	
	
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		
	}
	
	public static boolean isNetworkConnected(Context context) {
    	// Returns false for a null context or when there is no active network; otherwise it
    	// reports whether the active network is available.
    	if (context != null) {
    		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
    		if (mNetworkInfo != null) {
    			return mNetworkInfo.isAvailable();
    		}
    	}
    	return false;
    }
	
	class RRes extends RegisterInterface {

		@Override
		public void autoLoginSuccess(AutoLoginResbean resBean) {
			super.autoLoginSuccess(resBean);
			com.org.bestcandy.candydoctor.ui.register.response.AutoLoginResbean.User user = resBean.getUser();
			// A response without a user leaves the splash screen open with no further navigation.
			if (user != null) {
				com.org.bestcandy.candydoctor.ui.register.response.AutoLoginResbean.EmChat emChat = user.getEmChat();
				SharePref sharePref = new SharePref(mContext);
				// Token, chat password, chat login name and user id are saved, so
				// BaseActivity.onResume can log into chat and the next launch can auto-login
				// again.
				sharePref.saveToken(user.getToken());
				sharePref.saveHxPassWd(emChat.getPassword());
				sharePref.saveHxUserName(emChat.getLoginName());
				sharePref.saveCid(user.getUserId());
				
				startActivity(new Intent(mContext,HomeFragmentActivity.class));
				finish();
			}
		}

		@Override
		public void onFail(String errorMessage) {
			// Both failure paths close any progress dialog, open the login screen and finish the
			// splash.
			closeProgressDialog();
			startActivity(new Intent(mContext,LoginActivity.class));
			finish();
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			closeProgressDialog();
			startActivity(new Intent(mContext,LoginActivity.class));
			finish();
		}
	}
}
