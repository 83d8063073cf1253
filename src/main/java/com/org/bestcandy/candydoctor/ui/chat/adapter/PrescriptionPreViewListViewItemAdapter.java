/*
 * Shows one row per prescription module as a read-only preview. The title is the module name, and
 * the content is every option name followed by a space, then the module's other text. Unlike the
 * selection-based preview, all options are listed here, whether or not they are selected. The list
 * comes from the constructor or from setList, which triggers a redraw; a null list counts as
 * empty.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.bean.ModuleList;
import com.org.bestcandy.candydoctor.ui.chat.bean.OptionList;

import java.util.List;

public class PrescriptionPreViewListViewItemAdapter extends BaseAdapter{
	private Context context;
	private List<ModuleList> list;
	private LayoutInflater mInflater = null;
	
	public PrescriptionPreViewListViewItemAdapter(Context context,List<ModuleList> list){
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}
	
	public List<ModuleList> getList() {
		return list;
	}

	/**
	 * Replacing the list also calls notifyDataSetChanged, so the view refreshes at once.
	 */
	public void setList(List<ModuleList> list) {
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
		return list.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Inflates and caches the two TextViews only for new rows; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(
					R.layout.prescription_preview_listview_item_layout, null);
			viewHolder = new ViewHolder();
			
			viewHolder.preview_title_tv =  (TextView) convertView
					.findViewById(R.id.preview_title_tv);
			viewHolder.preview_content_tv =  (TextView) convertView
					.findViewById(R.id.preview_content_tv);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ModuleList item = list.get(position);
		viewHolder.preview_title_tv.setText(item.getModuleName());
		

		
		// The option list must be non-null, since its size is read without a check.
		List<OptionList> optionList =item.getOptionList();
		StringBuilder stringBuilder = new StringBuilder();
		// Each option name is followed by one space, and the other text comes last. For example,
		// options "X" and "Y" with other text "Z" give "X Y Z". An empty option list shows just
		// the other text.
		for (int i = 0; i <optionList.size(); i++) {
			stringBuilder.append(optionList.get(i).getOptionName()+" ");
		}
		stringBuilder.append(item.getOther());
		viewHolder.preview_content_tv.setText(stringBuilder);
		return convertView;
	}
	static class ViewHolder {
		TextView  preview_title_tv;
		TextView  preview_content_tv;
	}


}
