/*
 * Fills one row per prescription with its name, its update date and a status label. The label is
 * "执行中" in green while the prescription is in effect and "失效" in red otherwise. Under these, a row
 * of tag TextViews is rebuilt on every bind, one tag per module name. The tags have a blue
 * background when the prescription is in effect and a divider-colour background when it is not.
 * dip2px turns the tags' dp padding and margins into pixels for the current screen density. The
 * list is supplied through the constructor or setList, a null list counts as empty, and rows are
 * recycled through a ViewHolder in the row tag.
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
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionListResbean;

import java.util.List;

/**
 * listView 适配器
 *
 */
public class PrescriptionListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater = null;
	private Context mContext;
	private List<GetPrescriptionListResbean.PrescriptionList> list;
	public PrescriptionListAdapter(Context context,List<GetPrescriptionListResbean.PrescriptionList> list){
		mContext = context;
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
	}
	public List<GetPrescriptionListResbean.PrescriptionList> getList() {
		return list;
	}
	/**
	 * Must be used instead of changing the field directly, since notifyDataSetChanged is what
	 * makes the list view redraw with the new data.
	 */
	public void setList(List<GetPrescriptionListResbean.PrescriptionList> list) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up once, when the row is first inflated, and reused from the tag
		// after that.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.prescription_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.prescription_create_time_tv = (TextView)convertView.findViewById(R.id.prescription_create_time_tv);
			viewHolder.prescription_from_name_tv = (TextView) convertView.findViewById(R.id.prescription_from_name_tv);
			viewHolder.prescription_status_tv = (TextView)convertView.findViewById(R.id.prescription_status_tv);
			viewHolder.prescription_tips_kind_layout = (LinearLayout)convertView.findViewById(R.id.prescription_tips_kind_layout);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		GetPrescriptionListResbean.PrescriptionList item = list.get(position);
		
		viewHolder.prescription_from_name_tv.setText(item.getName());
		viewHolder.prescription_create_time_tv.setText(item.getUpdateDate());
		
		// The same flag decides both the status label and the background of every module tag
		// below.
		boolean effectiveState = item.isEffectiveState();
		if(effectiveState){
			viewHolder.prescription_status_tv.setText("执行中");
			viewHolder.prescription_status_tv.setTextColor(mContext.getResources().getColor(R.color.prescription_item_green_color));
		}else{
			viewHolder.prescription_status_tv.setText("失效");
			viewHolder.prescription_status_tv.setTextColor(mContext.getResources().getColor(R.color.prescription_item_red_color));
		}
		
		String[] moduleName = item.getModuleNames();
		// A recycled row still holds the tags of the entry it showed before, so they are removed
		// before new ones are added.
		viewHolder.prescription_tips_kind_layout.removeAllViews();
		// When there are no module names, the tag strip is left empty.
		if(moduleName !=null){
			int length = moduleName.length;
			for(int i=0;i<length;i++){
				// Tags are created in code on each bind, one per module name, in array order.
				TextView tv = new TextView(mContext);
				tv.setText(moduleName[i]);
				if(effectiveState){
					tv.setBackgroundResource(R.color.shitj_blue);
				}else{
					tv.setBackgroundResource(R.color.common_inputdivider_color);
				}
				tv.setSelected(true);
				tv.setTextColor(mContext.getResources().getColor(R.color.white));
				// Adds 10dp of horizontal padding on each side of the tag text, with no vertical
				// padding.
				tv.setPadding(dip2px(mContext, 10), 0, dip2px(mContext, 10), 0);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// A 15dp right margin separates a tag from the next one in the strip.
				params.setMargins(0, 0, dip2px(mContext, 15), 0);
				tv.setLayoutParams(params);
				viewHolder.prescription_tips_kind_layout.addView(tv);
			}
		}else{
			viewHolder.prescription_tips_kind_layout.removeAllViews();
		}
		
		return convertView;
	}

	/**
	 * Converts dp to pixels by multiplying by the display density and adding 0.5 before the cast,
	 * which rounds positive values to the nearest pixel. For example, 10dp at density 2.0 gives
	 * 20.5, then 20; 15dp at density 1.5 gives 23.0, then 23.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * Holds the three text fields and the container for the module tags of one row.
	 */
	static class ViewHolder {
		TextView prescription_create_time_tv;
		TextView prescription_from_name_tv;
		TextView prescription_status_tv;
		LinearLayout prescription_tips_kind_layout;
	}
}
