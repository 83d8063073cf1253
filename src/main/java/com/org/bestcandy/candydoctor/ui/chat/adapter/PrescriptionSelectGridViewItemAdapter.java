/*
 * Shows the options of a single prescription module as a grid of checkboxes. Ticking or unticking
 * a box writes the selected flag straight into that option object, so the module passed in, which
 * stays reachable through the public moduleItem field or getPrescriptionModuleList, always holds
 * the current choices for the caller to read back. getCount treats a null option list as zero
 * cells. Cells are recycled through a ViewHolder stored in the tag.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleList;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleOptionList;

public class PrescriptionSelectGridViewItemAdapter extends BaseAdapter{
	private static final String tag = PrescriptionSelectGridViewItemAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Shared with the caller: option flags are changed in place on this object, not on a copy.
	 */
	public PrescriptionModuleList moduleItem;
	private LayoutInflater mInflater = null;
	
	public PrescriptionSelectGridViewItemAdapter(Context context,PrescriptionModuleList moduleItem){
		this.context = context;
		this.moduleItem = moduleItem;
		mInflater = LayoutInflater.from(this.context);
	}
	
	
	@Override
	public int getCount() {
		// The module itself must be non-null; only its option list may be null.
		return moduleItem.getPrescriptionModuleOptionList() != null?moduleItem.getPrescriptionModuleOptionList().size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if (convertView == null) 
		{
			convertView = mInflater.inflate(
					R.layout.prescription_select_gridview_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.select_checkbox =  (CheckBox) convertView
					.findViewById(R.id.select_checkbox);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//根据item的状态来设置gridView的显示状态
		PrescriptionModuleOptionList item =moduleItem.getPrescriptionModuleOptionList().get(position);
		viewHolder.select_checkbox.setText(item.getName());
		// The old listener is removed first because a recycled checkbox still carries the listener
		// for the option it showed before. Calling setChecked with that listener attached would
		// overwrite the previous option's selected flag.
		viewHolder.select_checkbox.setOnCheckedChangeListener(null);
		viewHolder.select_checkbox.setChecked(item.isSelected());
		// The new listener is bound to this option only, so later taps update the option now on
		// screen.
		viewHolder.select_checkbox.setOnCheckedChangeListener(new CheckBoxCheckedListener(moduleItem,item));
		return convertView;
	}
	
	/**
	 * Tied to one option of one module, and copies the checkbox state into that option's selected
	 * flag.
	 */
	class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener{
		PrescriptionModuleList mItem;
		PrescriptionModuleOptionList mMoudleOptionItem;
		public CheckBoxCheckedListener(PrescriptionModuleList item,PrescriptionModuleOptionList moudleOptionItem){
			this.mItem = item;
			this.mMoudleOptionItem = moudleOptionItem;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				mMoudleOptionItem.setSelected(true);
			}else{
				mMoudleOptionItem.setSelected(false);
			}
		}
		
	}
	static class ViewHolder {
		CheckBox  select_checkbox;
	}

	/**
	 * Returns the same module object given to the constructor, with the selected flags as the user
	 * has left them.
	 */
	public PrescriptionModuleList getPrescriptionModuleList(){
		return moduleItem;
	}
}
