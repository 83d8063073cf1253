/*
 * Shows the outcome screen of a passed expert certification step, where the user can call a
 * support number or move on to the next step. onCreateView inflates the layout once, injects the
 * views and registers the fragment on the default EventBus. Two subscribers then fill in the name,
 * hospital, level, remarks and certificate images from posted events, and onDestroy drops the
 * registration. Tapping the phone text checks the CALL_PHONE permission on API 23 and above before
 * dialing. Tapping the next-step text posts an ExpertCertificationInfoEvent.
 */
package com.org.bestcandy.candydoctor.ui.person.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.person.event.ExpertCertificationInfoEvent;
import com.org.bestcandy.candydoctor.ui.person.event.ExpertCertificationInfoPassEvent;
import com.org.bestcandy.candydoctor.ui.person.event.UserInfoRemarksEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertCertificationThreeStepPassFragment extends BaseFragment implements View.OnClickListener {
	private Context mContext;
	private View rootView;
	SharePref sharePref;
	@ViewInject(R.id.iv_stuff)
	private ImageView iv_stuff;
	@ViewInject(R.id.iv_credit)
	private ImageView iv_credit;
	@ViewInject(R.id.tv_name)
	private  TextView tv_name;
	@ViewInject(R.id.tv_hospital)
	private TextView tv_hospital;
	@ViewInject(R.id.lever)
	private TextView lever;
	@ViewInject(R.id.tv_remarks)
	private TextView tv_remarks;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_next_step)
	private TextView tv_next_step;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// mContext is assigned in onCreateView, which the framework runs before onViewCreated, so
		// the context is not null here.
		sharePref=new SharePref(mContext);
		// Listeners are attached only after onCreateView has filled the injected view fields;
		// attaching them earlier would dereference null fields.
		initListeners();		
	}
	private void initListeners() {
		tv_phone.setOnClickListener(this);
		tv_next_step.setOnClickListener(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated tree is cached in rootView and reused if the view is created again for the
		// same instance. Because it is inflated with a null parent, the layout params of the XML
		// root are not applied.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_expert_certification_three_pass, null);
		}
		ViewUtils.inject(this, rootView);
		mContext = getActivity();
		// Without this guard a second onCreateView on the same instance would register twice, and
		// the greenrobot EventBus throws on a duplicate registration.
		if(!EventBus.getDefault().isRegistered(this)){
			 EventBus.getDefault().register(this);
		}
		// The underline tags make the number look tappable. callDirectly later reads the text back
		// with toString, which drops the span and leaves only the digits.
		tv_phone.setText(Html.fromHtml("<u>"+"4000000000"+"</u>"));
		
		return rootView;
	}
	@Subscribe
	public void onEventMainThread(UserInfoRemarksEvent rEvent) {//初审拒绝评语回传
		tv_remarks.setText(rEvent.getInfoRemarks());
	}
	@Subscribe
	public void onEventMainThread(ExpertCertificationInfoPassEvent event) {//展示基本信息
		tv_name.setText(event.getmName());
		tv_hospital.setText(event.getmHospital());
		lever.setText(event.getmLever());
		ImageLoader.getInstance().displayImage(event.getmCredit(), iv_credit);
		// The credit image is always loaded, but the stuff image only for a non-empty URL, so an
		// empty value leaves iv_stuff unchanged.
		if(!event.getmStuff().isEmpty())ImageLoader.getInstance().displayImage(event.getmStuff(), iv_stuff);
	}
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView, so events stop reaching this instance once
		// it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_phone://拨打电话
				onCall();
				break;
			case R.id.tv_next_step://去医学专长认证
				// The fragment does not navigate here; whatever subscriber handles
				// ExpertCertificationInfoEvent reacts to this post.
				EventBus.getDefault().post(new ExpertCertificationInfoEvent(-1, true));
				break;
		}
		
	}
	/**
	 * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
	 * answer to the call-permission request.
	 */
	public static final int REQUEST_CODE_ASK_CALL_PHONE=123;





	/**
	 * 直接拨打电话
	 */
	private void callDirectly() {
		// Builds a tel: URI from whatever the phone view shows. ACTION_CALL places the call
		// without a dialer confirmation and needs CALL_PHONE to be granted.
		String phone=tv_phone.getText().toString();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		startActivity(intent);	}
	public void onCall() {
		//Android6.0动态申请权限
		if (Build.VERSION.SDK_INT >= 23) {
			//versionCode = 23表示处于6.0版本或者更高版本
			int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
			// When the permission is missing the method requests it and returns, so the call is
			// placed only from onRequestPermissionsResult.
			if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
//				申请获取电话拨打权限
				ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
				return;
			} else {
				//直接拨打电话
				callDirectly();
			}
		} else {
			// Below API 23 the permissions declared in the manifest are granted at install, so no
			// runtime check is needed.
			callDirectly();
		}

	}
	//用户授权结果会自动回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_CALL_PHONE:
				//PERMISSION_GRANTED,如果等于0，表示用户同意；请求被取消时结果为空
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					//直接拨打电话
					callDirectly();
				}
				break;

			default:
				// Other request codes are passed to the superclass untouched.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
