/*
 * Hosts GroupMsgSendFragment under a fixed "群发消息" header, passing the activity's intent extras on
 * as fragment arguments. During setup it also checks the audio and camera permissions: audio
 * through an explanatory dialog whose OK button makes the request, camera with a direct request.
 * onRequestPermissionsResult shows a dialog on denial and then forwards every result to
 * PermissionsManager.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.runtimepermissions.PermissionsManager;
import com.org.bestcandy.candydoctor.ui.chat.fragment.GroupMsgSendFragment;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

/**
 * 群发消息
 */
public class GroupMsgSendActivity extends BaseActivity {
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	/**
	 * A new instance is created on each setup but only attached when the container is empty.
	 */
	GroupMsgSendFragment groupMsgSendFragment;
	// 录音权限请求码
	private static final int REQUEST_CODE_ASK_PERMISSON = 1000;
	/**
	 * Separate codes let onRequestPermissionsResult tell the audio and camera requests apart.
	 */
	private static final int REQUEST_CODE_ASK_CAMERA_PERMISSON = 1001;

	@Override
	protected int getContentViewId() {
		return R.layout.em_activity_chat;
	}

	@Override
	protected void initCommonView() {
		interrogation_header_name_tv.setText("群发消息");
		interrogation_header_back_iv.setOnClickListener(this);
		groupMsgSendFragment = new GroupMsgSendFragment();
		// Extras pass through unchanged, so the fragment reads the same keys the launching screen
		// set, such as selectData and chatType.
		groupMsgSendFragment.setArguments(getIntent().getExtras());
		// If a fragment already sits in the container, as after the activity is recreated, the
		// fresh instance is not added, so two are never stacked.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
			getSupportFragmentManager().beginTransaction().add(R.id.container, groupMsgSendFragment).commit();
		// The camera request does not wait for the audio dialog, so both prompts can appear
		// together.
		excuteCheckPermission();
		excuteCheckCameraPermission();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			hideKeyboard();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == REQUEST_CODE_ASK_PERMISSON) {
			// Only the first result is checked because each request asks for a single permission;
			// an empty array, as on a cancelled request, shows nothing.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// Permission Denied
				showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {

					// The OK button only dismisses the dialog; nothing is retried.
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
			}
		}
		if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSON) {
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// Permission Denied
				showMessage("权限授权失败，请检查设置里的权限管理", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			}
		}

		// Runs for every request code, after any denial dialog has been shown.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	/**
	 * The audio request is made only from the dialog's OK button, whether or not a rationale is
	 * called for.
	 */
	private void excuteCheckPermission() {
		if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
				showMessage("请授权该用户录音权限", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(GroupMsgSendActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSON);
					}
				});
		}
	}

	private void showMessage(String message, android.content.DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton("确定", okListener)
				.create()
				.show();
	}

	/**
	 * 动态获取相机权限
	 */
	private void excuteCheckCameraPermission() {
		// Unlike the audio check, no explanation is shown before the camera request.
		if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA_PERMISSON);
		}
	}

}
