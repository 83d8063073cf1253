/*
 * Shows the doctor's list of quick replies and lets the user add, delete or send them. The list is
 * fetched through FastReplyHR, and an RRes callback fills replyList, which is the same list object
 * the adapter draws from, and then refreshes the adapter. The header's add button opens the editor
 * in add mode, and the edit button switches the adapter into delete mode. A delete request from
 * the adapter goes through a confirmation dialog before it is sent, and a successful reply removes
 * the row by its id. Back leaves delete mode first and only closes the screen when delete mode is
 * off. Both initCommonView and onResume request the list, so it is reloaded whenever the screen
 * returns to the front.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.FastReplyListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.FastReplyHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.DeleteReplyInterface;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.FastReplyInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.DeleteFastReplyReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetFastReplyListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.DeleteFastReplyResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFastReplyListResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷回复页
 */
public class FastReplyListActivity extends BaseActivity implements  DeleteReplyInterface {

	/**
	 * Sent along with every request made through FastReplyHR.
	 */
	private static final String tag = FastReplyListActivity.class.getSimpleName();
	@ViewInject(R.id.fastReplyListView)
	private ListView fastReplyListView;
	/**
	 * Created once in initCommonView and handed to the adapter, so RRes changes it in place rather
	 * than replacing it. A new list assigned here would not reach the adapter.
	 */
	private List<GetFastReplyListResbean.FastReplyList> replyList;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	/**
	 * Its showDeleteFlag field decides whether rows show delete controls, and it is toggled from
	 * several places in this class.
	 */
	FastReplyListAdapter fastReplyListAdapter;
	@ViewInject(R.id.right_btn)
	ImageView right_btn;
	@ViewInject(R.id.right_btn2)
	ImageView right_btn2;


	/**
	 * Row index of a delete waiting for the server's answer; -1 means none is pending. It is set
	 * when the user confirms the dialog.
	 */
	int mPosition=-1;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_fast_reply_list;
	}

	@Override
	protected int getHeadViewId() {
		return R.layout.layout_default_head;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The header views must already be bound when this runs, because initListener calls
		// methods on them directly.
		initListener();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void initListener() {
		// The activity itself is the listener, so all three header buttons go through onClick
		// below.
		interrogation_header_back_iv.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		right_btn2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.interrogation_header_back_iv:
				opreateBack();
				break;
			case R.id.right_btn:
				// Delete mode is switched off first, so the list is back in its normal state when
				// the user returns from the editor.
				fastReplyListAdapter.showDeleteFlag = false;
				fastReplyListAdapter.notifyDataSetChanged();
				Intent intent = new Intent(mContext, FastReplyEditOrAddActivity.class);
				// ADD_REPLY under the "operatecode" key opens the editor for a new reply rather
				// than for editing an existing one.
				intent.putExtra("operatecode",FastReplyEditOrAddActivity.ADD_REPLY);
				startActivity(intent);
				break;

			case R.id.right_btn2:
				// This button only turns delete mode on. Turning it off is handled by opreateBack.
				fastReplyListAdapter.showDeleteFlag = true;
				fastReplyListAdapter.notifyDataSetChanged();
				break;


		}

	}


	@Override
	protected void initCommonView() {
		right_btn.setImageResource(R.drawable.ic_add_circle_outline_white_24dp);
		right_btn2.setImageResource(R.drawable.ic_edit_white_24dp);
		right_btn2.setVisibility(View.VISIBLE);
		right_btn.setVisibility(View.VISIBLE);
		interrogation_header_name_tv.setText("快捷回复");
		replyList = new ArrayList<>();
		// The activity is passed as the DeleteReplyInterface, so the adapter's delete action
		// arrives in deleteReply below.
		fastReplyListAdapter = new FastReplyListAdapter(mContext,replyList,(DeleteReplyInterface) FastReplyListActivity.this);
		fastReplyListView.setAdapter(fastReplyListAdapter);
		reqGetFastReplyList();
	}



	private void reqGetFastReplyList() {
		GetFastReplyListReqBean req=new GetFastReplyListReqBean();
		req.setToken(new SharePref(mContext).getToken());
		// Each request gets its own RRes. For list loads its deleteId stays null.
		FastReplyHR getReplyListHR =new FastReplyHR(new RRes(),mContext);
		getReplyListHR.reqGetFastReplyList(mContext, tag, req);
	}

	@Override
	public void deleteReply(int position, GetFastReplyListResbean.FastReplyList item) {
		// Nothing is deleted here. The request is sent only after the user confirms in the dialog.
		showDeleteDialog(item.getFastReplyId(),position);
	}

	private void reqDelteRelpyItem(String fastReplyId) {
		DeleteFastReplyReqBean req=new DeleteFastReplyReqBean();
		req.setFastReplyId(fastReplyId);
		req.setToken(new SharePref(mContext).getToken());
		RRes res = new RRes();
		// The id is stored on this callback so the success handler removes the row whose id
		// matches, not whatever row now sits at the old position, which may have changed if the
		// list was reloaded in the meantime.
		res.deleteId = fastReplyId;
		new FastReplyHR(res,mContext).reqDeleteFastReply(mContext, tag, req);
	}

	private void showDeleteDialog(final String fastReplyId, final int position) {
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("是否确认删除?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Store the row before sending the request.
				mPosition =position;
				dialog.dismiss();
				reqDelteRelpyItem(fastReplyId);
			}
		});
		// Cancelling only closes the dialog; no request is sent and mPosition is left unchanged.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}




	@Override
	protected void onResume() {
		// Reloading here means a reply added in FastReplyEditOrAddActivity appears as soon as that
		// screen closes.
		reqGetFastReplyList();
		super.onResume();
	}

	class  RRes extends FastReplyInterface {
		String deleteId;

		@Override
		public void deleteFastReplySuccess(DeleteFastReplyResbean resbean) {
			super.deleteFastReplySuccess(resbean);
			// The scan removes only the first row whose id equals deleteId. If no row matches, for
			// example because a reload already dropped it, the list stays as it is but the toast
			// is still shown.
			for (int i = 0; i < replyList.size(); i++) {
				if (deleteId != null && deleteId.equals(replyList.get(i).getFastReplyId())) {
					replyList.remove(i);
					break;
				}
			}
			fastReplyListAdapter.notifyDataSetChanged();
			Toast.makeText(mContext,"删除快捷回复成功", Toast.LENGTH_SHORT).show();
		}


		@Override
		public void getFastReplyListSuccess(GetFastReplyListResbean bean) {
			super.getFastReplyListSuccess(bean);
			// clear followed by addAll keeps the same list instance that the adapter holds.
			replyList.clear();
			replyList.addAll(bean.getFastReplyList());
			fastReplyListAdapter.notifyDataSetChanged();

		}

		@Override
		public void onFail(String errorMessage) {

		}
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}
	}


	private void opreateBack() {
		// While delete mode is on, back only leaves delete mode and clears the pending row, so a
		// second back is needed to close the screen.
		if(fastReplyListAdapter.showDeleteFlag){
			fastReplyListAdapter.showDeleteFlag=false;
			fastReplyListAdapter.notifyDataSetChanged();
			mPosition=-1;
		}else{
			finish();
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK){
			opreateBack();
			// Returning true consumes the key, so the system's default back handling does not also
			// close the activity.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void sendFastReplyMsg(String content) {
		SendExtensionMsgEvent sendMsg=new SendExtensionMsgEvent();
		// The text is posted with type 0 on the default EventBus for whichever subscriber sends it
		// into the chat, and then this screen closes.
		sendMsg.setType(0);
		sendMsg.setConent(content);
		EventBus.getDefault().post(sendMsg);
		finish();
	}




}
