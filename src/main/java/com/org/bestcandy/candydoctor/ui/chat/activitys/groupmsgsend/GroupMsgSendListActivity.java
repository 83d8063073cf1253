/*
 * Shows the doctor's earlier group sends and, from the header's add button, opens
 * ChooseMemberActivity in type 1 mode. The list is reloaded on every onResume by requesting page 1
 * with page size 1000 through GroupMsgSendHR. RRes replaces the list contents on success, so
 * coming back from a new send shows fresh data. Failures leave the list as it was.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.GroupMsgSendListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.GroupMsgSendHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.GroupMsgSendInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetGroupMsgSendReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetGroupMsgSendResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发信息
 */
public class GroupMsgSendListActivity extends BaseActivity {

	private final static String tag = GroupMsgSendListActivity.class.getSimpleName();
	@ViewInject(R.id.groupmsgsend_listview)
	private ListView groupmsgsend_listview;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	GroupMsgSendListAdapter mAdapter;
	/**
	 * The same instance is shared with the adapter, so it is changed in place and never
	 * reassigned.
	 */
	private List<GetGroupMsgSendResbean.GroupSendList> list;

	@ViewInject(R.id.right_btn)
	private ImageView right_btn;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_groupmsgsend_listview_layout;
	}

	@Override
	protected void initCommonView() {
		list = new ArrayList<GetGroupMsgSendResbean.GroupSendList>();
		mAdapter = new GroupMsgSendListAdapter(mContext, list);
		groupmsgsend_listview.setAdapter(mAdapter);

		right_btn.setVisibility(View.VISIBLE);
		right_btn.setImageResource(R.drawable.ic_add_circle_outline_white_24dp);

		interrogation_header_name_tv.setText("群发消息");
		right_btn.setOnClickListener(this);
		interrogation_header_back_iv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		case R.id.right_btn:
			Intent intent = new Intent(mContext, ChooseMemberActivity.class);
			// Type 1 makes ChooseMemberActivity go on to GroupMsgSendActivity instead of sharing
			// an article.
			intent.putExtra("SelectType", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 请求接口 */
	private void reqGetGroupMsgSend(int pageNo) {

		GetGroupMsgSendReqBean req = new GetGroupMsgSendReqBean();
		req.setPageNo(pageNo);
		// Only page 1 is ever requested, so entries the server would put past this page are not
		// shown.
		req.setPageSize("1000");
		req.setToken(new SharePref(mContext).getToken());
		GroupMsgSendHR hr = new GroupMsgSendHR(new RRes(), mContext);
		hr.reqGetGroupMsgSend(mContext, tag, req);
	}

	/** 一进来调用 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after first creation and on each return, so the list also refreshes after
		// a new send.
		reqGetGroupMsgSend(1);
	}

	/** 返回是的回调 */
	class RRes extends GroupMsgSendInterface {
		@Override
		public void getGroupMsgSendSuccess(GetGroupMsgSendResbean resbean) {
			super.getGroupMsgSendSuccess(resbean);
			// Clear and addAll keep the adapter's reference valid, and notifyDataSetChanged then
			// redraws the rows.
			list.clear();
			list.addAll(resbean.getGroupSendList());
			mAdapter.notifyDataSetChanged();
		}

		/**
		 * Both failure callbacks are empty, so the previous list stays on screen and no message is
		 * shown.
		 */
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}
	}
}
