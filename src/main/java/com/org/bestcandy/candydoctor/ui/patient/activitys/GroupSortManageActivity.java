/*
 * Screen for managing the user's patient groups. It loads them from the local GroupDataDao into a
 * drag-sort list and sends add, rename, delete and reorder requests through PatientHR, whose
 * results come back to the inner RRes. initCommonView builds the handler, DAO, list and adapter,
 * and onResume reloads the list from the DAO, so it needs them to exist already. The three header
 * buttons switch between add, delete and sort modes. The mode is kept in GROUP_OPREATION_CODE
 * together with the adapter's drag and checkbox flags, and the back key and back icon first leave
 * a mode before closing. Successful sort, delete and add responses close the screen, while a
 * rename updates the list in place.
 */
package com.org.bestcandy.candydoctor.ui.patient.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.adapter.DragListManageAdapter;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;
import com.org.bestcandy.candydoctor.ui.patient.dao.GroupDataDao;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.ui.patient.request.AddGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.DeleteGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.GetGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.ModifyGroupNameReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.SortGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.AddGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.DeleteGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.ModifyGroupNameResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.SortGroupResbean;
import com.org.bestcandy.common.util.view.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class GroupSortManageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {

	/**
	 * Passed as the tag argument of every PatientHR request made in this class.
	 */
	@SuppressWarnings("unused")
	private static final String tag = GroupSortManageActivity.class
			.getSimpleName();
	/**
	 * Mode codes stored in GROUP_OPREATION_CODE by the header buttons; of these, only
	 * GROUP_SORT_CODE makes the confirm button send a request.
	 */
	private static final int GROUP_SORT_CODE = 0X1;
	private static final int GROUP_DELTE_CODE = 0X2;

	private static final int GROUP_ADD_CODE = 0X3;

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.group_manage_dslv)
	private DragSortListView groupManageDslv;
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.opreate_group_tv)
	private TextView opreate_group_tv;
	/**
	 * initEvents gives these three buttons their icons, and they act as the add, delete-mode and
	 * sort-mode buttons.
	 */
	@ViewInject(R.id.right_btn)
	ImageView right_btn;
	@ViewInject(R.id.right_btn2)
	ImageView right_btn2;
	@ViewInject(R.id.right_btn3)
	ImageView right_btn3;

	/**
	 * Scroll offsets of the list, captured each time its scroll state changes.
	 */
	int scrolledX = 0;
	int scrolledY = 0;
	private DragListManageAdapter adapter = null;
	/**
	 * This is the list handed to the adapter's constructor; onResume and modifyGroupNameSuccess
	 * change it and then call notifyDataSetChanged.
	 */
	List<GroupData> mItem = null;
	GroupDataDao dao = null;
	PatientHR patientHR;

	/**
	 * Stays -1 until a header button is pressed, and -1 matches no case in the confirm-button
	 * switch, so that button does nothing before a mode is chosen.
	 */
	private int GROUP_OPREATION_CODE = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first keeps repeated resumes from appending the same groups again; a null
		// result from the DAO is treated as an empty list.
		mItem.clear();
		List<GroupData> items = dao.getAllGroupData();
		if (items == null) {
			items = new ArrayList<GroupData>();
		}
		mItem.addAll(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_group_sort_manager;
	}

	/**
	 * Attaches the click, remove and drop listeners and sets the header icons; it runs from
	 * initCommonView after the adapter is set.
	 */
	private void initEvents() {
		opreate_group_tv.setOnClickListener(this);
		interrogation_header_back_iv.setOnClickListener(this);
		right_btn.setOnClickListener(this);
		right_btn.setImageResource(R.drawable.ic_add_circle_outline_white_24dp);
		right_btn2.setImageResource(R.drawable.ic_delete_white_24dp);
		right_btn3.setImageResource(R.drawable.ic_format_line_spacing_white_24dp);
		right_btn2.setOnClickListener(this);
		right_btn3.setOnClickListener(this);
		groupManageDslv.setOnItemClickListener(GroupSortManageActivity.this);
		groupManageDslv.setRemoveListener(onRemove);
		groupManageDslv.setDropListener(onDrop);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mItem directly; a null entry is ignored, otherwise a rename dialog
		// opens pre-filled with the current name.
		GroupData groupData = mItem.get(position);
		if (groupData != null) {
			String groupId = groupData.getGroupId();
			String oldName = groupData.getName();
			showModifyGroupNameDialog(groupId, oldName);
		}

	}

	/**
	 * 拖拽列表时条目交换触发的动作
	 * 
	 * @param from
	 *            -- 初始位置
	 * @param to
	 *            -- 拖拽完成后的位置
	 */
	void updateGroupAll(int from, int to) {

	}

	/**
	 * 普通状态和拖拽排序状态的切换
	 */
	public void dragEnable(boolean enabled) {
		groupManageDslv.setDragEnabled(enabled);
	}

	@Override
	protected void onBackClick() {
		super.onBackClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves drag or checkbox mode and consumes the key by returning true; only
		// outside those modes does it finish the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter.isHanldeDrag() || adapter.isShouldShowCheckbox()) {
				adapter.setHanldeDrag(false);
				adapter.setShouldShowCheckbox(false);
				adapter.notifyDataSetChanged();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes the row at the given index from the adapter and then calls removeCheckState with the
	 * same index, so the list view's check states stay aligned with the shifted rows.
	 */
	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			adapter.remove(which);
			adapter.dismiss();
			groupManageDslv.removeCheckState(which);
			adapter.notifyDataSetChanged();

		}
	};

	public void removeItem(int which) {

		// Deletion of the group at this index goes through a confirmation dialog; the delete
		// request is sent only on the positive button.
		showDeleteDialog(mItem.get(which).getGroupId());
	}

	/**
	 * 拖拽交换Item
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {

			// Dropping a row on its own position changes nothing. Otherwise the item is read
			// before removal, so it can be reinserted at the target index. moveCheckState then
			// shifts the check states the same way.
			if (from != to) {
				GroupData item = (GroupData) adapter.getItem(from);
				adapter.remove(from);
				adapter.insert(item, to);
				groupManageDslv.moveCheckState(from, to);
				adapter.notifyDataSetChanged();
				updateGroupAll(from, to);
			}
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrolledX = view.getScrollX();
		scrolledY = view.getScrollY();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Pressing the confirm button in sort mode sends the current order to the server; the
		// delete and add codes fall through without action.
		case R.id.opreate_group_tv:
			// 根据修改时GROUP_OPREATION_CODE的状态码处理对应的请求逻辑
			switch (GROUP_OPREATION_CODE) {
			case GROUP_DELTE_CODE:
				break;
			case GROUP_SORT_CODE:
				reqSortGroup();
				break;
			case GROUP_ADD_CODE:

				break;
			}
			break;
		case R.id.interrogation_header_back_iv:
			// Same two-step exit as the back key, and it also hides the confirm button that sort
			// mode showed.
			if (adapter.isHanldeDrag() || adapter.isShouldShowCheckbox()) {
				adapter.setHanldeDrag(false);
				adapter.setShouldShowCheckbox(false);
				adapter.notifyDataSetChanged();
				opreate_group_tv.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case R.id.right_btn:
			// Leaves drag and checkbox display before opening the name dialog; the add request
			// itself is sent from that dialog.
			GROUP_OPREATION_CODE = GROUP_ADD_CODE;
			adapter.setHanldeDrag(false);
			adapter.setShouldShowCheckbox(false);
			adapter.notifyDataSetChanged();
			opreate_group_tv.setVisibility(View.GONE);
			showAddGroupDialog();
			break;
		case R.id.right_btn2:
			// Delete mode turns on row checkboxes with dragging off.
			GROUP_OPREATION_CODE = GROUP_DELTE_CODE;
			adapter.setHanldeDrag(false);
			adapter.setShouldShowCheckbox(true);
			adapter.notifyDataSetChanged();
			opreate_group_tv.setText("确定删除");
			opreate_group_tv.setVisibility(View.GONE);
			break;
		case R.id.right_btn3:
			// Sort mode shows the confirm button and turns on dragging.
			GROUP_OPREATION_CODE = GROUP_SORT_CODE;
			opreate_group_tv.setText("完成排序");
			opreate_group_tv.setVisibility(View.VISIBLE);
			adapter.setHanldeDrag(true);
			adapter.setShouldShowCheckbox(false);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Every request builder here reads the token from SharePref at call time, fills a request bean
	 * and sends it through patientHR; the response arrives in RRes.
	 */
	private void reqAddGroup(String groupName) {
		AddGroupReqBean req = new AddGroupReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setGroupName(groupName);
		patientHR.addGroup(mContext, tag, req);
	}

	private void reqDeleteGroup(String gourpId) {
		DeleteGroupReqBean req = new DeleteGroupReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setGroupId(gourpId);
		patientHR.deleteGroup(mContext, tag, req);
	}

	private void reqModifyGroupName(String groupId, String groupNewName) {
		ModifyGroupNameReqBean req = new ModifyGroupNameReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setGroupId(groupId);
		req.setNewGroupName(groupNewName);
		patientHR.modifyGroupNameGroup(mContext, tag, req);
	}

	private void reqGetGroup() {
		GetGroupReqBean req = new GetGroupReqBean();
		req.setToken(new SharePref(mContext).getToken());
		patientHR.reqGetGroup(mContext, tag, req);
	}

	private void reqSortGroup() {
		List<String> groupIds = new ArrayList<String>();
		// Group ids are collected in the adapter's current order, so the array reflects any drags.
		// For example, rows g3, g1, g2 send {"g3","g1","g2"}, and an empty list sends an empty
		// array.
		for (int i = 0; i < adapter.getmItems().size(); i++) {
			groupIds.add(adapter.getmItems().get(i).getGroupId());
		}
		SortGroupReqBean req = new SortGroupReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setGroupIds(groupIds.toArray(new String[groupIds.size()]));
		patientHR.sortGroup(mContext, tag, req);
	}

	/**
	 * Result handler given to PatientHR. Its failure callbacks have empty bodies, so errors show
	 * nothing. Sort, delete and add successes close the screen, while a rename stays on it.
	 */
	class RRes extends PatientInterface {

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void modifyGroupNameSuccess(ModifyGroupNameResbean resBean) {
			super.modifyGroupNameSuccess(resBean);
			// Renames the first row whose group id equals the id in the response and stops there.
			// If no id matches, the list is unchanged but the success toast still shows.
			for (int i = 0; i < mItem.size(); i++) {
				if (mItem.get(i).getGroupId()
						.equals(resBean.getResult().getGroupId())) {
					mItem.get(i)
							.setName(resBean.getResult().getNewGroupName());
					break;
				}
			}
			adapter.notifyDataSetChanged();
			Toast.makeText(mContext, "修改群组名称成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void sortGroupSuccess(SortGroupResbean resbean) {
			super.sortGroupSuccess(resbean);
			Toast.makeText(mContext, "修改群组排序成功", Toast.LENGTH_SHORT).show();
			finish();

		}

		@Override
		public void deleteGroupSuccess(DeleteGroupResbean resbean) {
			super.deleteGroupSuccess(resbean);
			Toast.makeText(mContext, "删除群组成功", Toast.LENGTH_SHORT).show();
			finish();

		}

		@Override
		public void addGroupSuccess(AddGroupResbean resbean) {
			super.addGroupSuccess(resbean);
			finish();
		}
	}

	@Override
	protected int getHeadViewId() {
		return R.layout.layout_default_head;
	}

	@Override
	protected void initCommonView() {
		// Must run before onResume uses dao, mItem and adapter; the PatientHR built here sends all
		// results to a new RRes.
		patientHR = new PatientHR(new RRes(), mContext);
		interrogation_header_name_tv.setText("分组管理");
		right_btn.setVisibility(View.VISIBLE);
		right_btn2.setVisibility(View.VISIBLE);
		right_btn3.setVisibility(View.VISIBLE);
		dao = new GroupDataDao(mContext);
		mItem = new ArrayList<GroupData>();
		adapter = new DragListManageAdapter(GroupSortManageActivity.this, mItem);
		groupManageDslv.setOnScrollListener(this);
		groupManageDslv.setAdapter(adapter);
		groupManageDslv.setOnItemClickListener(this);
		initEvents();
	}

	/**
	 * The positive button dismisses the dialog and then sends the delete request for the captured
	 * groupId; the negative button only dismisses.
	 */
	private void showDeleteDialog(final String groupId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("是否确认删除?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				reqDeleteGroup(groupId);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showAddGroupDialog() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_input_layout, null);
		final EditText et = (EditText) view.findViewById(R.id.dialog_name_et);
		new AlertDialog.Builder(mContext).setTitle("提示").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Empty input shows a toast and sends nothing. Text is not trimmed, so a
						// name made only of spaces passes this check and is sent as typed.
						if (TextUtils.isEmpty(et.getText().toString())) {
							showTextToast(mContext, "请输入群组名称");
						} else {
							dialog.dismiss();
							reqAddGroup(et.getText().toString());
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	/**
	 * Same input layout as the add dialog, pre-filled with the old name; the same empty-text check
	 * applies before the group id and new name are sent.
	 */
	private void showModifyGroupNameDialog(final String groupId, String oldName) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_input_layout, null);
		final EditText et = (EditText) view.findViewById(R.id.dialog_name_et);
		et.setText(oldName);
		new AlertDialog.Builder(mContext).setTitle("修改群组名称").setView(view)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (TextUtils.isEmpty(et.getText().toString())) {
							showTextToast(mContext, "请输入修改的群组名称");
						} else {
							dialog.dismiss();
							reqModifyGroupName(groupId, et.getText().toString());
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

}
