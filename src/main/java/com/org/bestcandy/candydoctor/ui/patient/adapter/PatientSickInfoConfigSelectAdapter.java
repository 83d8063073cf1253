/*
 * Shows a list of selectable beans as rows, each with a name and a check box, in single-choice or
 * multi-choice mode fixed at construction. getView binds each row's check box to a
 * CheckBoxListener for that row's bean. When the user toggles it, the listener updates the bean
 * and calls refreshList, which applies the mode to the whole list and calls notifyDataSetChanged
 * so every row is redrawn from the beans. The field holds the same list reference the caller
 * passed, so selection changes land in the caller's beans.
 */
package com.org.bestcandy.candydoctor.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.patient.bean.PatientSickInfoConfigSelectBean;

import java.util.List;

public class PatientSickInfoConfigSelectAdapter extends BaseAdapter {

	private Context context;
	private boolean mSingleChoice;
	private List<PatientSickInfoConfigSelectBean> list;
	private LayoutInflater mInflater = null;

	public PatientSickInfoConfigSelectAdapter(Context context,
			List<PatientSickInfoConfigSelectBean> resList,boolean singleChoice) {
		this.context = context;
		list = resList;
		mInflater = LayoutInflater.from(this.context);
		this.mSingleChoice = singleChoice;
	}

	public List<PatientSickInfoConfigSelectBean> getList() {
		return this.list;
	}

	/**
	 * Replaces the backing list and redraws; a null list yields zero rows through getCount.
	 */
	public void setList(List<PatientSickInfoConfigSelectBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View itemView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are inflated and their two child views looked up only for fresh views; recycled
		// views reuse the lookups cached in the ViewHolder tag.
		if (itemView == null) {
			itemView = mInflater.inflate(R.layout.search_customer_result_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.search_customer_name_tv = (TextView) itemView
					.findViewById(R.id.search_customer_name_tv);
			viewHolder.config_select_checkbox = (CheckBox) itemView
					.findViewById(R.id.config_select_checkbox);
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) itemView.getTag();
		}
		PatientSickInfoConfigSelectBean bean = list.get(position);
		// The listener is swapped before setChecked, so any change that setChecked fires on a
		// recycled view updates this row's bean, not the bean the view showed before.
		viewHolder.config_select_checkbox.setOnCheckedChangeListener(new CheckBoxListener(bean,position));
		viewHolder.search_customer_name_tv.setText(bean.getName());
		viewHolder.config_select_checkbox.setChecked(bean.isSelected());
		return itemView;
	}

	class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		private PatientSickInfoConfigSelectBean bean;
		private int mPosition;
		
		public CheckBoxListener(PatientSickInfoConfigSelectBean bean,int position) {
			this.bean = bean;
			this.mPosition = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			bean.setSelected(isChecked);
			refreshList(mPosition,isChecked);
		}

	}

	/**
	 * In single-choice mode, checking one row clears every other row, while unchecking touches
	 * only that row. With rows 0 and 1 and row 0 checked, checking row 1 leaves 1 true and 0
	 * false; unchecking row 1 then leaves both false. In multi-choice mode only the given row
	 * changes.
	 */
	public void refreshList(int position,boolean isChecked){
		if (mSingleChoice) {
			for (int i = 0; i < list.size(); i++) {
				if(i==position){
					list.get(i).setSelected(isChecked);
				}else {
					if (isChecked) {
						list.get(i).setSelected(!isChecked);
					}
				}
			}
		} else {
			list.get(position).setSelected(isChecked);
		}
		notifyDataSetChanged();
	}
	
	static class ViewHolder {
		TextView search_customer_name_tv;
		CheckBox config_select_checkbox;
	}
}
