/*
 * Adapts service packages into rows of name, description and checkbox, keeping selection in each
 * PackageList's selected flag rather than in the views. getView reuses recycled rows through a
 * ViewHolder tag and attaches a CheckBoxListener for each position. That listener rewrites the
 * flags across the list and calls notifyDataSetChanged, so every visible row is rebound from the
 * data.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorPackageListResbean.PackageList;

import java.util.List;

/*******
 * 套餐包适配器
 * 
 */
public class ComplimentaryServiceAdapter extends BaseAdapter {

	private Context context;
	private List<PackageList> list;
	private LayoutInflater mInflater = null;
	private boolean mSingleChoice;// 是否单选（为true是单选）

	public ComplimentaryServiceAdapter(Context context, List<PackageList> list,
			boolean singleChoice) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
		mSingleChoice = singleChoice;
	}

	public List<PackageList> getList() {
		return list;
	}

	public void setList(List<PackageList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so setList(null) empties the view.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item is exposed here; callers read selections through getList().
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.complimentary_service_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.complimentation_service_name_tv = (TextView) convertView
					.findViewById(R.id.complimentation_service_name_tv);
			viewHolder.complimentation_service_info_tv = (TextView) convertView
					.findViewById(R.id.complimentation_service_info_tv);
			viewHolder.complimentation_service_checkbox = (CheckBox) convertView
					.findViewById(R.id.complimentation_service_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PackageList packagelistBean = list.get(position);
		if (packagelistBean != null) {
			viewHolder.complimentation_service_name_tv.setText(packagelistBean
					.getPackageName());
			viewHolder.complimentation_service_info_tv.setText(packagelistBean
					.getPackageInfo());
			// 复用的视图仍挂着上一条目的监听，先移除再设置选中状态
			viewHolder.complimentation_service_checkbox
					.setOnCheckedChangeListener(null);
			viewHolder.complimentation_service_checkbox
					.setChecked(packagelistBean.isSelected());
			viewHolder.complimentation_service_checkbox
					.setOnCheckedChangeListener(new CheckBoxListener(position,
							packagelistBean));
		}
		return convertView;
	}

	class CheckBoxListener implements OnCheckedChangeListener {
		private PackageList mPackageItem;
		private int mPosition;

		public CheckBoxListener(int position, PackageList packageItem) {
			mPackageItem = packageItem;
			mPosition = position;
		}

		/**
		 * Ticking a row selects it and clears every other flag; unticking clears only that row.
		 * Example with three packages, the first one selected: ticking the third sets index 0
		 * false, index 1 false and index 2 true. Unticking the third afterwards leaves all three
		 * false.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			for (int i = 0; i < list.size(); i++) {
				if (i == mPosition) {
					list.get(i).setSelected(isChecked);
				} else if (isChecked) {
					list.get(i).setSelected(!isChecked);
				}
			}
			// The redraw is needed because the other rows' checkboxes changed only in the data.
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		TextView complimentation_service_name_tv;
		TextView complimentation_service_info_tv;
		CheckBox complimentation_service_checkbox;
	}

}
