/*
 * Backs an expandable list whose groups are GroupData entries and whose children are the
 * ContactData entries in each group's list, showing portrait, name, description, first label and
 * VIP/star marks. When built with isShowCheck, group and child rows show checkboxes bound to the
 * data's checked flags: a group click copies the group's new state to every child, and a child
 * click toggles that child and recomputes the group as checked only when all its children are.
 * Both click paths change the model and then call notifyDataSetChanged, so rows are redrawn from
 * the data rather than from each CheckBox's own state. The group list is held by reference and can
 * be replaced through setList.
 */
package com.org.bestcandy.candydoctor.ui.patient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.util.ArrayList;

public class ContactsDoctorExpandAdapter extends
		BaseExpandableListAdapter {

	private Context context;
	private ArrayList<GroupData> list;
	private DisplayImageOptions option;
	private boolean isShowCheck;

	public ContactsDoctorExpandAdapter(Context context,
			ArrayList<GroupData> list, boolean isShowCheck) {
		this.context = context;
		this.list = list;
		// Built once so every portrait load shares the same options, with the default avatar
		// drawable passed to ImageUtils.
		option = ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi);
		this.isShowCheck = isShowCheck;
	}

	@Override
	public Object getChild(int groupPositon, int childPosition) {
		return list.get(groupPositon).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getList().size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		MyExpChildHolder myExpChildHolder;

		// Views are looked up only when a row is first inflated and kept in the tag; recycled rows
		// reuse the holder, so each field below is set on every bind and a recycled row keeps no
		// stale value.
		if (convertView == null) {
			myExpChildHolder = new MyExpChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expandablelistview_child_item, null);
			myExpChildHolder.contactsDoctorName = (TextView) convertView
					.findViewById(R.id.contactsDoctorName);
			myExpChildHolder.lineLong = convertView
					.findViewById(R.id.line_long);
			myExpChildHolder.lineShort = convertView
					.findViewById(R.id.line_short);
			myExpChildHolder.contactsDoctorHeaderImg = (CircleImageView) convertView
					.findViewById(R.id.contactsDoctorHeaderImg);
			convertView.setTag(myExpChildHolder);

			myExpChildHolder.expandablelistview_child_item_checkbox = (CheckBox) convertView
					.findViewById(R.id.expandablelistview_child_item_checkbox);

			myExpChildHolder.patient_sick_tips_tv = (TextView) convertView
					.findViewById(R.id.patient_sick_tips_tv);
			myExpChildHolder.customer_description_tv = (TextView) convertView
					.findViewById(R.id.customer_description_tv);
			myExpChildHolder.customer_is_vip_iv = (ImageView) convertView
					.findViewById(R.id.customer_is_vip_iv);
			myExpChildHolder.customer_is_star_iv = (ImageView) convertView
					.findViewById(R.id.customer_is_star_iv);
		} else {
			myExpChildHolder = (MyExpChildHolder) convertView.getTag();
		}
		ContactData data = list.get(groupPosition).getList().get(childPosition);
		// Both marks use GONE when false, so a recycled row that showed a VIP or star icon loses
		// it.
		boolean isStar = data.isStar();
		boolean isVip = data.isVip();
		myExpChildHolder.customer_is_vip_iv.setVisibility(isVip?View.VISIBLE:View.GONE);
		myExpChildHolder.customer_is_star_iv.setVisibility(isStar?View.VISIBLE:View.GONE);


		// The label is a comma-separated string and only its first entry is shown, e.g. "a,b"
		// shows "a".
		String laberArray = list.get(groupPosition).getList()
				.get(childPosition).getLabel();

		if (!TextUtils.isEmpty(laberArray)) {
			String[] laber = laberArray.split(",");
			// split drops trailing empty strings, so a label of only commas such as ",," yields a
			// zero-length array and the badge is hidden.
			if (laber.length > 0) {
				myExpChildHolder.patient_sick_tips_tv.setText(laber[0]);
				myExpChildHolder.patient_sick_tips_tv.setVisibility(View.VISIBLE);
			} else {
				myExpChildHolder.patient_sick_tips_tv.setText("");
				myExpChildHolder.patient_sick_tips_tv.setVisibility(View.GONE);
			}
		} else {
			myExpChildHolder.patient_sick_tips_tv.setVisibility(View.GONE);
		}
		// Universal Image Loader loads the portrait asynchronously into the circular view using
		// the options built in the constructor.
		ImageLoader.getInstance().displayImage(list.get(groupPosition).getList().get(childPosition).getCustomerPortrait(), myExpChildHolder.contactsDoctorHeaderImg,option);
		// An empty or null name is shown as "TA".
		myExpChildHolder.contactsDoctorName.setText(TextUtils.isEmpty(list.get(groupPosition).getList().get(childPosition).getCustomerName())?"TA":list.get(groupPosition).getList().get(childPosition).getCustomerName());
		myExpChildHolder.customer_description_tv
				.setText(!TextUtils.isEmpty(list.get(groupPosition).getList()
						.get(childPosition).getCustomerDescription()) ? list
						.get(groupPosition).getList().get(childPosition)
						.getCustomerDescription() : "");
		// A new listener is attached on every bind so it carries this row's current positions, not
		// those of the row the view was first inflated for.
		if (isShowCheck) {
			myExpChildHolder.expandablelistview_child_item_checkbox
					.setVisibility(View.VISIBLE);
			myExpChildHolder.expandablelistview_child_item_checkbox
					.setChecked(list.get(groupPosition).getList()
							.get(childPosition).isChecked());
			myExpChildHolder.expandablelistview_child_item_checkbox
					.setOnClickListener(new Child_CheckBox_Click(groupPosition,
							childPosition));
		} else {
			myExpChildHolder.expandablelistview_child_item_checkbox
					.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Takes the child index first, unlike the adapter callbacks. After the toggle it scans every
	 * child of the group: with three children, checking the last unchecked one makes the group
	 * checked, and unchecking any child makes it unchecked.
	 */
	public void handleClick(int childPosition, int groupPosition) {
		list.get(groupPosition).getChildItem(childPosition).toggle();
		int childNum = list.get(groupPosition).getChildrenCount();
		boolean isChildChecked = true;
		for (int i = 0; i < childNum; i++) {
			if (list.get(groupPosition).getChildItem(i).isChecked() != true)
				isChildChecked = false;
		}
		list.get(groupPosition).setChecked(isChildChecked);
		ContactsDoctorExpandAdapter.this.notifyDataSetChanged();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		MyExpGroupHolder expGroupHolder;
		if (convertView == null) {
			expGroupHolder = new MyExpGroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expandablelistview_group_item, null);
			expGroupHolder.contactsDoctorOfficeName = (TextView) convertView
					.findViewById(R.id.contactsDoctorOfficeName);
			expGroupHolder.contactsDoctorFriendNum = (TextView) convertView
					.findViewById(R.id.contactsDoctorFriendNum);
			expGroupHolder.mGroupCheckBox = (CheckBox) convertView
					.findViewById(R.id.expandablelistview_child_item_checkbox);
			convertView.setTag(expGroupHolder);
		} else {
			expGroupHolder = (MyExpGroupHolder) convertView.getTag();
		}
		expGroupHolder.contactsDoctorOfficeName.setText(list.get(groupPosition)
				.getName());
		// With a null child list the count shows "0"; otherwise it shows getUserCount rather than
		// the size of the list.
		if (list.get(groupPosition).getList() != null) {
			expGroupHolder.contactsDoctorFriendNum.setText(""
					+ list.get(groupPosition).getUserCount());
		} else {
			expGroupHolder.contactsDoctorFriendNum.setText("0");
		}

		// setCompoundDrawables draws a drawable only within its bounds, so each arrow is given its
		// minimum size before it is set.
		if (isExpanded) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.ico_xialajiantou_s);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			expGroupHolder.contactsDoctorOfficeName.setCompoundDrawables(
					drawable, null, null, null);
		} else {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.ico_xialajiantou);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			expGroupHolder.contactsDoctorOfficeName.setCompoundDrawables(
					drawable, null, null, null);
		}
		// The group checkbox shows the group's own checked flag, which the two click handlers keep
		// in step with its children.
		if (isShowCheck) {
			expGroupHolder.mGroupCheckBox.setVisibility(View.VISIBLE);
			expGroupHolder.mGroupCheckBox.setChecked(list.get(groupPosition)
					.isChecked());
			expGroupHolder.mGroupCheckBox
					.setOnClickListener(new Group_CheckBox_Click(groupPosition));
		} else {
			expGroupHolder.mGroupCheckBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Builds a plain row container 64 px tall with 36 px left padding and vertically centered
	 * content.
	 */
	public LinearLayout getGenericView() {
		// Layout parameters for the ExpandableListView
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 64);

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(lp);
		ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		ll.setPadding(36, 0, 0, 0);
		return ll;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class MyExpGroupHolder {
		private TextView contactsDoctorOfficeName;
		private TextView contactsDoctorFriendNum;
		private CheckBox mGroupCheckBox;
	}

	class MyExpChildHolder {
		TextView contactsDoctorName;
		CircleImageView contactsDoctorHeaderImg;
		View lineShort;
		View lineLong;
		private CheckBox expandablelistview_child_item_checkbox;

		private TextView patient_sick_tips_tv;
		private TextView customer_description_tv;

		private ImageView customer_is_vip_iv;
		private ImageView customer_is_star_iv;
	}

	/**
	 * Captures the group position at bind time. A click toggles the group, then copies its new
	 * state to every child so the whole group is checked or cleared together.
	 */
	class Group_CheckBox_Click implements View.OnClickListener {
		private int groupPosition;

		Group_CheckBox_Click(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		@Override
		public void onClick(View v) {
			list.get(groupPosition).toggle();
			int childNum = list.get(groupPosition).getChildrenCount();
			boolean isGroupChecked = list.get(groupPosition).isChecked();
			for (int i = 0; i < childNum; i++) {
				list.get(groupPosition).getChildItem(i)
						.setChecked(isGroupChecked);
			}
			ContactsDoctorExpandAdapter.this.notifyDataSetChanged();
		}

	}

	/**
	 * Forwards to handleClick with the positions captured when the row was bound.
	 */
	class Child_CheckBox_Click implements View.OnClickListener {
		private int groupPosition;
		private int childPosition;

		Child_CheckBox_Click(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			handleClick(childPosition, groupPosition);
		}
	}
	
	/**
	 * Callers that change this list directly must call notifyDataSetChanged themselves.
	 */
	public ArrayList<GroupData> getList(){
		return this.list;
	}
	
	/**
	 * Replaces the reference and redraws at once; the old list is no longer read.
	 */
	public void setList(ArrayList<GroupData> list){
		this.list = list;
		notifyDataSetChanged();
	}
}
