/*
 * Shows medication-reminder records in a ListView. Each row has the person, the dose name and a
 * tip line with the next reminder. When no recycled row is given, getView inflates one and caches
 * its views in a tagged ViewHolder, then fills them from the record at that position.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDrugRemindRecordResbean;

import java.util.ArrayList;
import java.util.List;

public class DrugRemindRecordListAdapter extends BaseAdapter {
	private Context context;
	private List<GetDrugRemindRecordResbean.RecordList> list;
	private LayoutInflater mInflater = null;
	public  boolean showDeleteFlag =false;
	

	/**
	 * The list is kept by reference. A null list makes getCount return zero, so the ListView asks
	 * for no rows.
	 */
	public DrugRemindRecordListAdapter(Context context, List<GetDrugRemindRecordResbean.RecordList> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}
	public List<GetDrugRemindRecordResbean.RecordList> getList() {
		return list;
	}

	public void setList(ArrayList<GetDrugRemindRecordResbean.RecordList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null parent skips the ListView's layout parameters for the row
			// root.
			convertView = mInflater.inflate(R.layout.drug_remind_record_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.drugremind_name_tv = (TextView) convertView.findViewById(R.id.drugremind_name_tv);
			viewHolder.drugremind_doseName_tv = (TextView) convertView.findViewById(R.id.drugremind_doseName_tv);
			viewHolder.drugremind_tips_tv = (TextView) convertView.findViewById(R.id.drugremind_tips_tv);
			viewHolder.drugremind_pic_iv = (ImageView) convertView.findViewById(R.id.drugremind_pic_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The record's name, dose name and show string go straight into the three TextViews. A
		// null record leaves the recycled row's earlier text in place.
		GetDrugRemindRecordResbean.RecordList recordItem = list.get(position);
		if(recordItem!=null){
			viewHolder.drugremind_name_tv.setText(recordItem.getName());
			viewHolder.drugremind_doseName_tv.setText(recordItem.getDoseName());
			viewHolder.drugremind_tips_tv.setText(recordItem.getShowStr());
		}
		return convertView;
	}

	/**
	 * One holder is created per inflated row and is reached again through the view tag when the
	 * row is recycled.
	 */
	static class ViewHolder {
		TextView drugremind_name_tv;//用药人
		TextView drugremind_doseName_tv;//用药剂量
		TextView drugremind_tips_tv;//下次用药提醒时间（或者今日无需用药）
		ImageView drugremind_pic_iv;//用药类型对应图片
	}
}
