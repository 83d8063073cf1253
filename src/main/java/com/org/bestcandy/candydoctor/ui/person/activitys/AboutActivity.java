/*
 * Shows the installed version on the About screen and asks the server for the latest one.
 * initCommonView labels the version, adding a beta suffix for test server addresses, and sends the
 * request through GetLastestVersionHR. The RRes callback stores the result in mLastestVersion and
 * shows the update controls only when the server's version code is higher than the installed one.
 * Tapping the update control then downloads the APK, or on Meizu devices opens its link with
 * ACTION_VIEW.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.download.DownLoadUtils;
import com.org.bestcandy.candydoctor.download.DownloadApk;
import com.org.bestcandy.candydoctor.ui.BaseRequestBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.GetLatestVersionInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.GetLastestVersionHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetLatestVersionResbean;
import com.org.bestcandy.common.util.CommonConstants;
import com.org.bestcandy.common.util.StringUtil;

/**
 * 关于软件Activity
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private static final String tag = AboutActivity.class.getSimpleName();

	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;

	@ViewInject(R.id.software_version_update_icon_tv)
	private TextView software_version_update_icon_tv;

	@ViewInject(R.id.software_version_name_tv)
	private TextView software_version_name_tv;

	@ViewInject(R.id.software_version_gofor_update_tv)
	private TextView software_version_gofor_update_tv;

	GetLastestVersionHR getVersionHR;
	/**
	 * Null until the version request succeeds; while it is null the update tap does nothing.
	 */
	GetLatestVersionResbean.LatestVersion mLastestVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initCommonView() {
		DownloadApk.removeFile(this);
		getVersionHR = new GetLastestVersionHR(new RRes(), mContext);
		interrogation_header_name_tv.setText("关于软件");
		// Any server address containing "test" marks the build as beta, e.g. version name 2.1 is
		// shown as "2.1 beta".
		if (CommonConstants.IP.contains("test")) {
			software_version_name_tv.setText(StringUtil.getVersion(mContext) + " beta");
		}else {
			software_version_name_tv.setText(StringUtil.getVersion(mContext));
		}
		
		interrogation_header_back_iv.setOnClickListener(this);
		software_version_gofor_update_tv.setOnClickListener(this);

		reqGetLastestVersion();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.software_version_gofor_update_tv:
			// Only a link starting with "http" (so http or https) is acted on; an empty or missing
			// APK address makes the tap a no-op.
			if (mLastestVersion != null && !TextUtils.isEmpty(mLastestVersion.getApk()) && mLastestVersion.getApk().startsWith("http")) {
				String vendor = Build.MANUFACTURER;
				if (TextUtils.isEmpty(vendor)) {
					// When DownLoadUtils reports that downloading is not possible, the user is
					// sent to the download manager instead.
					if (DownLoadUtils.getInstance(getApplicationContext()).canDownload()) {
						DownloadApk.downloadApk(getApplicationContext(), mLastestVersion.getApk(), "版本更新", "智糖医生" + mLastestVersion.getVersionName());
					} else {
						DownLoadUtils.getInstance(getApplicationContext()).skipToDownloadManager();
					}
				} else {
					// Meizu devices skip the in-app download and hand the APK link to whatever app
					// handles ACTION_VIEW for it.
					if (vendor.toLowerCase().equals("meizu")) {
						// 调用自带的浏览器下载
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(mLastestVersion.getApk()));
						startActivity(i);
					} else {
						if (DownLoadUtils.getInstance(getApplicationContext()).canDownload()) {
							DownloadApk.downloadApk(getApplicationContext(), mLastestVersion.getApk(), "版本更新", "智糖医生" + mLastestVersion.getVersionName());
						} else {
							DownLoadUtils.getInstance(getApplicationContext()).skipToDownloadManager();
						}
					}
				}
			}
			break;
		case R.id.interrogation_header_back_iv:
			onBackClick();
			break;

		default:
			break;
		}
	}

	public void reqGetLastestVersion() {
		BaseRequestBean req = new BaseRequestBean();

		getVersionHR.reqGetLatestVersion(mContext, tag, req);
	}
	
	class RRes extends GetLatestVersionInterface {
		@Override
		public void onFail(String errorMessage) {
		}

		public void onSysFail(int sysErrorCode, String methodName) {
		}

		public void getLatestVersionSuccess(GetLatestVersionResbean resbean) {
			super.getLatestVersionSuccess(resbean);
			mLastestVersion = resbean.getLatestVersion();
			String netVersionCode= resbean.getLatestVersion().getVersion();
			// An empty version string counts as 0, so no update is shown; a non-empty one must
			// parse as a decimal integer.
			int netVersionInt =0;
			if(!TextUtils.isEmpty(netVersionCode)){
				netVersionInt=Integer.valueOf(netVersionCode);
			}
			// For example, server version "12" against installed code 11 gives 12 > 11 and shows
			// both update views; equal codes leave them unchanged.
			if (netVersionInt > StringUtil.getVersionCode(mContext)) {
				software_version_update_icon_tv.setVisibility(View.VISIBLE);
				software_version_gofor_update_tv.setVisibility(View.VISIBLE);
			}
		};
	}
}
