/*
 * Shows the signed-in doctor's own header (photo, name and role from SharePref) above a list of a
 * customer's remaining service packages. initCommonView wires up the adapter, fills the header,
 * then requests package usage through PersonHR for the "mobile" extra. The RRes callback passes
 * the result to updateUi, which either hides the list or refreshes it. The packageList instance is
 * shared with the adapter, so it is only mutated in place.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.RemaingPackageStituationListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.bean.GetPackageUsageResBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPackageUsageReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.shop.widget.MyListView;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RemainingPackagesSituationActivity extends BaseActivity implements View.OnClickListener{
private static String tag = RemainingPackagesSituationActivity.class.getSimpleName();
@ViewInject(R.id.interrogation_header_back_iv)
private ImageView interrogation_header_back_iv;
@ViewInject(R.id.interrogation_header_name_tv)
private TextView interrogation_header_name_tv;
@ViewInject(R.id.doctor_headimg_iv)
CircleImageView doctor_headimg_iv;
@ViewInject(R.id.doctor_name_tv)
TextView doctor_name_tv;
@ViewInject(R.id.doctor_role_name_tv)
TextView doctor_role_name_tv;// 角色首字
@ViewInject(R.id.doctor_positio_name_tv)
TextView doctor_positio_name_tv;//角色
@ViewInject(R.id.remaining_package_listview)
MyListView remaining_package_listview;
String mobile;
/**
 * Backing list handed to the adapter when the adapter is built. updateUi clears and refills this
 * same object instead of assigning a new one.
 */
List<GetPackageUsageResBean.PackageList> packageList = new ArrayList<GetPackageUsageResBean.PackageList>();
RemaingPackageStituationListAdapter adapter = null;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

}

@Override
protected int getContentViewId() {
	return R.layout.activity_remaing_package_situation_layout;
}
@Override
protected void initCommonView() {
	// The adapter is created before reqGetServerInfo sends the request, so it already exists when
	// the response reaches updateUi.
	adapter = new RemaingPackageStituationListAdapter(this, packageList);
	interrogation_header_name_tv.setText("套餐剩余情况");
	remaining_package_listview.setAdapter(adapter);
	mobile = getIntent().getStringExtra("mobile");

	ImageLoader.getInstance().displayImage(
			new SharePref(mContext).getHeadImage(),
			doctor_headimg_iv,
			ImageUtils
					.getDisplayImageOptions(R.drawable.user_defaultxhdpi));
	doctor_name_tv.setText(new SharePref(mContext).getUserName());
	// The role is checked for emptiness first because substring(0, 1) throws on an empty string. A
	// role of "Doctor", for example, gives the one-letter badge "D".
	if (!TextUtils.isEmpty(new SharePref(mContext).getUserRole())) {
		doctor_positio_name_tv.setText(new SharePref(mContext)
				.getUserRole());
		doctor_role_name_tv.setText(new SharePref(mContext).getUserRole()
				.substring(0, 1));
	}
	reqGetServerInfo(mobile);
	initListeners();
}

private void initListeners() {
	interrogation_header_back_iv.setOnClickListener(this);
}

@Override
public void onClick(View v) {
 switch(v.getId()){
 case R.id.interrogation_header_back_iv:
	 finish();
	 break;
 }
}
/**
 * 获取套餐包剩余次数
 */
private void reqGetServerInfo(String mobile) {
	GetPackageUsageReqBean reqBean = new GetPackageUsageReqBean();
	reqBean.setToken(new SharePref(mContext).getToken());
	reqBean.setCustomerMobile(mobile);
	// The response is delivered to RRes.getPakcageUsage. The failure callbacks are empty, so on
	// failure the list stays as it was first shown.
	new PersonHR(new RRes(), mContext).reqGetPackageUsage(mContext, tag, reqBean);
}

public class RRes extends PersonInterface {
	@Override
	public void getPakcageUsage(GetPackageUsageResBean resBean) {
		super.getPakcageUsage(resBean);
		// isHavPackage decides whether the list is shown at all, and updateUi reads the result
		// body only when that flag is true.
		updateUi(resBean.getResult(), resBean.isHavPackage());
	}
	@Override
	public void onFail(String errorMessage) {
	}

	@Override
	public void onSysFail(int sysErrorCode, String methodName) {
	}
}

private void updateUi(GetPackageUsageResBean.Result result, boolean flag){
	// Without packages the list is only hidden, not emptied, so any rows from an earlier response
	// stay in packageList.
	if(!flag){
		remaining_package_listview.setVisibility(View.GONE);//隐藏套餐listview
	}else{
		remaining_package_listview.setVisibility(View.VISIBLE);//显示套餐listview
		// Clearing first means a later response replaces rows rather than appending to them. With
		// 3 old packages and 2 new ones, exactly 2 rows remain.
		packageList.clear();
		packageList.addAll(result.getPackageList());
		adapter.notifyDataSetChanged();
	}
}
}
