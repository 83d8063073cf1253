/*
 * Adapter for a reorderable list of groups that shows each group's name, with a drag handle and a
 * remove icon toggled by two public flags. The flags are read only in getView, and their setters
 * do not refresh the list, so the caller must redraw after changing them. Tapping a remove icon,
 * or the copied text in the popup built by initPopup, calls removeItem on the hosting
 * GroupSortManageActivity with the row position, so the adapter's context must be that activity.
 * remove and insert edit the shared item list by index without notifying, leaving the refresh to
 * the caller.
 */
package com.org.bestcandy.candydoctor.ui.patient.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.patient.activitys.GroupSortManageActivity;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;

import java.util.List;

public class DragListManageAdapter extends BaseAdapter {
	public boolean isHanldeDrag;
	public boolean isShouldShowCheckbox;
	private LayoutInflater mInflater = null;
	private List<GroupData> mItems;
	private Context context;
	private PopupWindow popupWindow = null;

	public DragListManageAdapter(Context context, List<GroupData> items) {
		this.context = context;
		this.mItems = items;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.dragsortlistview_manage_item, null);
			viewHolder = new ViewHolder();
			viewHolder.constantsDoctorManageGroupNameTv = (TextView) convertView
					.findViewById(R.id.constants_doctor_manage_group_name_tv);
			viewHolder.dragHandle = (ImageView) convertView
					.findViewById(R.id.drag_handle);
			viewHolder.remove_group_iv = (ImageView) convertView
					.findViewById(R.id.remove_group_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.constantsDoctorManageGroupNameTv.setText(mItems.get(position)
				.getName());
		// A new listener is attached on every bind so it carries the current position; after a
		// removal, rows must be redrawn for later rows to carry their shifted positions.
		viewHolder.remove_group_iv.setOnClickListener(new DeleteGroup(position));
		mItems.get(position).isSelected();
		// Both views use GONE when hidden, so a recycled row takes the current flag state.
		if (isShouldShowCheckbox) {
			viewHolder.remove_group_iv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.remove_group_iv.setVisibility(View.GONE);
		}

		if (isHanldeDrag) {
			viewHolder.dragHandle.setVisibility(View.VISIBLE);
		} else {
			viewHolder.dragHandle.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Makes a copy of the given text view inside a popup laid over it; setBackground needs API 16,
	 * which the TargetApi annotation covers. The casts require v's grandparent to be a
	 * LinearLayout inside a RelativeLayout and v itself to sit in a FrameLayout.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	// 弹出窗
	private void initPopup(final Context context, final int position,
			final TextView v) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((LinearLayout) v
				.getParent().getParent()).getLayoutParams();// 列表项的LayoutParam
		int[] location = new int[2];
		v.getLocationOnScreen(location);

		final TextView current = new TextView(context);
		current.setGravity(v.getGravity());
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
				.getLayoutParams();
		current.setLayoutParams(layoutParams);
		current.setBackground(v.getBackground());
		current.setText(v.getText());
		current.setTextColor(v.getTextColors());

		// 设置当前布局的属性
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.WHITE);
		layout.addView(current);
		layout.setGravity(Gravity.CENTER);
		// The popup is as wide as v's layout width and one pixel shorter than the row, and it is
		// placed one pixel below v's top on screen, so it covers the row without overlapping the
		// divider above.
		popupWindow = new PopupWindow(layout, layoutParams.width,
				lp.height - 1);
		// A non-null background together with focus and outside touch lets a tap outside close the
		// popup.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		// 设置事件
		current.setOnClickListener(new DeleteGroup(position));

		// 动画
		popupWindow.setAnimationStyle(R.style.popup_style);
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
				location[1] + 1);
	}

	/**
	 * Opens the delete popup for the given row's text view.
	 */
	class DeleteTextVisibile implements View.OnClickListener {
		int position = -1;
		TextView deletetv = null;

		DeleteTextVisibile(int position, TextView deletetv) {
			this.position = position;
			this.deletetv = deletetv;
		}

		@Override
		public void onClick(View v) {
			initPopup(context, position, deletetv);
		}
	}

	/**
	 * Writes the button's checked state into the group's selected flag as it changes.
	 */
	class ViewCheckedListener implements CompoundButton.OnCheckedChangeListener {
		int mPosition;
		GroupData mData;

		ViewCheckedListener(GroupData data) {

			this.mData = data;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			mData.setSelected(isChecked);
		}

	}

	class ViewHolder {
		TextView constantsDoctorManageGroupNameTv;
		ImageView dragHandle;
		ImageView remove_group_iv;
	}

	/**
	 * Later items shift down by one, so positions held by existing listeners go stale until the
	 * list is redrawn.
	 */
	public void remove(int postion) {
		mItems.remove(postion);
	}

	/**
	 * to must lie between 0 and the list size inclusive; the item at to and all later items shift
	 * up by one.
	 */
	public void insert(GroupData item, int to) {
		mItems.add(to, item);
	}

	class DeleteGroup implements View.OnClickListener {
		int position = -1;

		DeleteGroup(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			((GroupSortManageActivity) context).removeItem(position);
		}
	}

	/**
	 * Clearing the reference makes the next initPopup build a fresh window; a popup that is not
	 * showing is left as it is.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public List<GroupData> getmItems() {
		return mItems;
	}

	public boolean isShouldShowCheckbox() {
		return isShouldShowCheckbox;
	}

	public void setShouldShowCheckbox(boolean isShouldShowCheckbox) {
		this.isShouldShowCheckbox = isShouldShowCheckbox;
	}

	public boolean isHanldeDrag() {
		return isHanldeDrag;
	}

	public void setHanldeDrag(boolean isHanldeDrag) {
		this.isHanldeDrag = isHanldeDrag;
	}

}
