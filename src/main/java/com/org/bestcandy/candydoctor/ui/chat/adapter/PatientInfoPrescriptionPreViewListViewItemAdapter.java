/*
 * Shows one row per prescription module. The title is the module's name, and the content is the
 * names of that module's selected options, or the placeholder "暂无" when none are selected. The
 * list comes from the constructor or from setList, which triggers a redraw. A null list counts as
 * zero rows. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleList;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleOptionList;

import java.util.List;

public class PatientInfoPrescriptionPreViewListViewItemAdapter extends BaseAdapter{
	private Context context;
	private List<PrescriptionModuleList> list;
	private LayoutInflater mInflater = null;
	
	public PatientInfoPrescriptionPreViewListViewItemAdapter(Context context,List<PrescriptionModuleList> list){
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}
	
	public List<PrescriptionModuleList> getList() {
		return list;
	}

	/**
	 * Swapping the list without notifyDataSetChanged would leave the list view showing the old
	 * rows and counts.
	 */
	public void setList(List<PrescriptionModuleList> list) {
		this.list = list;
		//如果更换list，就必须notify更新数据.
	    this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list != null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the module at the given position; the position must be below getCount.
		return list.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// A fresh row is inflated only when nothing can be recycled; otherwise the cached holder
		// from the tag is reused.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(
					R.layout.prescription_preview_listview_item_layout, null);
			viewHolder = new ViewHolder();
			
			viewHolder.preview_title_tv =  (TextView) convertView
					.findViewById(R.id.preview_title_tv);
			viewHolder.preview_content_tv =  (TextView) convertView
					.findViewById(R.id.preview_content_tv);
			viewHolder.prescription_preview_list_item_root_layout =  (LinearLayout) convertView
					.findViewById(R.id.prescription_preview_list_item_root_layout);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		PrescriptionModuleList item = list.get(position);
		viewHolder.preview_title_tv.setText(item.getName());
		
		// The option list must be non-null, since its size is read directly.
		List<PrescriptionModuleOptionList> optionList = item.getPrescriptionModuleOptionList();
		StringBuilder stringBuilder = new StringBuilder();
		int count = 0;
		// Each selected option is appended with two leading spaces. For example, options A
		// (selected), B (not selected) and C (selected) give "  A  C" and count 2.
		for (int i = 0; i <optionList.size(); i++) {
			if(optionList.get(i).isSelected()){
				count++;
				stringBuilder.append("  "+optionList.get(i).getName());
			}
		}
		// count stays 0 when no option is selected, including for an empty option list, and then
		// the row shows only the placeholder.
		if(count == 0){
			stringBuilder.append("暂无");
		}
		viewHolder.preview_content_tv.setText(stringBuilder);
		return convertView;
	}
	static class ViewHolder {
		TextView  preview_title_tv;
		TextView  preview_content_tv;
		LinearLayout prescription_preview_list_item_root_layout;
	}


}
