/*
 * Receives the WeChat payment result. In onCreate the api handles the launching intent, and in
 * onNewIntent it handles each new intent, and the SDK then calls onReq or onResp on this activity.
 * On a pay response with error code 0, it finishes the first pay screen found in the app's
 * activity stack, opens the order list and closes itself. Any other response is only logged, and
 * the activity stays open.
 */
package com.org.bestcandy.candydoctor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.MyOrderActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.PayActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Stack;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI 			api;
	ImageView iv_icon;
	TextView tv_status;
	TextView tv_operation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    	api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the one the activity
		// was first started with.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.e("WXPayEntryActivity","resp.errorCode "+resp.errCode);
		// 5: 微信支付的返回类型
		if (resp.getType() == 5&&resp.errCode== 0) {
           // The stack is scanned from index 0 and compared by simple class name against
           // PayActivity.tag.
           Stack<BaseActivity> baseActivities = ChiSugarApplication.getApplication().getActivitys();
			// Finishes only the first activity whose simple class name equals PayActivity.tag.
			for (int i=0;i<baseActivities.size();i++){
				if (PayActivity.tag.equals(baseActivities.get(i).getClass().getSimpleName())){
					baseActivities.get(i).finish();
					break;
				}

			}
			Intent intent = new Intent();
			intent.setClass(WXPayEntryActivity.this,MyOrderActivity.class);
			// With CLEAR_TOP, an order screen already in the task is brought forward and the
			// activities above it are finished, instead of a second copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Finishes this activity only on success; other results leave it open.
			finish();

		}

	}

}
