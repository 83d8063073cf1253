/*
 * Binds a list of detection-task entries to list rows, one row per entry. Each row shows the
 * entry's title and name, has its time field cleared, and shows a status label that is green when
 * the entry's effect flag is set and red otherwise. The list comes from the constructor or from
 * setList, which asks the attached view to redraw. getCount treats a null list as empty. Row views
 * are reused through a ViewHolder kept in each row's tag, so the child views are looked up only
 * when a row is first inflated.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPatientDetectionListTaskResbean;

import java.util.List;

public class MyDetectionTaskListAdapter extends BaseAdapter{
	private Context context;
	private List<GetPatientDetectionListTaskResbean.CustomerDetectionTaskList> list;
	private LayoutInflater mInflater = null;
	
	public MyDetectionTaskListAdapter(Context context,List<GetPatientDetectionListTaskResbean.CustomerDetectionTaskList> list){
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}
	
	public List<GetPatientDetectionListTaskResbean.CustomerDetectionTaskList> getList() {
		return list;
	}

	/**
	 * Replaces the whole backing list; notifyDataSetChanged makes the list view call getCount and
	 * getView again, otherwise it would keep drawing rows from the old list.
	 */
	public void setList(List<GetPatientDetectionListTaskResbean.CustomerDetectionTaskList> list) {
		this.list = list;
		//如果更换list，就必须notify更新数据.
	    this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position while the list is
		// null.
		return list != null?list.size():0;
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
		
		// A null convertView means the list view has no row to recycle, so a fresh row is inflated
		// and its TextViews are cached in a holder stored as the tag; a recycled row already
		// carries that holder.
		if (convertView == null) 
		{
			convertView = mInflater.inflate(
					R.layout.item_patient_detection_task_listview_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.detection_task_time_tv =  (TextView) convertView
					.findViewById(R.id.detection_task_time_tv);
			viewHolder.detection_task_title_tv =  (TextView) convertView
					.findViewById(R.id.detection_task_title_tv);
			viewHolder.detection_task_name_tv =  (TextView) convertView
					.findViewById(R.id.detection_task_name_tv);
			viewHolder.detection_task_status_tv =  (TextView) convertView
					.findViewById(R.id.detection_task_status_tv);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Position is always below getCount, so this index is in range for the same list.
		GetPatientDetectionListTaskResbean.CustomerDetectionTaskList item = list.get(position);
		viewHolder.detection_task_title_tv.setText(item.getTitle());
		viewHolder.detection_task_name_tv.setText(item.getName());
		// Cleared on every bind so a recycled row never shows time text left from another entry.
		viewHolder.detection_task_time_tv.setText("");
		
		// Both branches set text and colour, so a reused row always ends up with the state of the
		// current entry.
		boolean effectiveState = item.isEffectStatus();
		if(effectiveState){
			viewHolder.detection_task_status_tv.setText("生效");
			viewHolder.detection_task_status_tv.setTextColor(context.getResources().getColor(R.color.prescription_item_green_color));
		}else{
			viewHolder.detection_task_status_tv.setText("失效");
			viewHolder.detection_task_status_tv.setTextColor(context.getResources().getColor(R.color.prescription_item_red_color));
		}
		
		return convertView;
	}
	/**
	 * Caches the four row TextViews so they are looked up once per inflated row rather than on
	 * every bind.
	 */
	static class ViewHolder {
		TextView  detection_task_time_tv;
		TextView  detection_task_title_tv;
		TextView  detection_task_name_tv;
		TextView  detection_task_status_tv;
	}

}
