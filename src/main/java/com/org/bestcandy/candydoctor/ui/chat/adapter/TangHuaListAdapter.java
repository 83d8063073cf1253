/*
 * Binds one hemoglobin record to a list row built from item_tanghua_list, showing its month-day,
 * its hours:minutes and the hemoglobin value colored by range. The constructor inflates the layout
 * and caches the three TextViews, so setData only sets text and colors and can run again on the
 * same row.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.record.response.GetHemoglobinRecordResbean;
import com.org.bestcandy.candydoctor.utils.TimeUtils;

public class TangHuaListAdapter extends ViewHolder {
	private TextView tv_date;
	private TextView tv_time;
	private TextView tv_tanghua;

	public TangHuaListAdapter(Context application) {
		mContext = application;
		setContentView(R.layout.item_tanghua_list);
		tv_date = (TextView) findView(R.id.tv_date);
		tv_time = (TextView) findView(R.id.tv_time);
		tv_tanghua = (TextView) findView(R.id.tv_tanghua);
	}

	@Override
	public void setData(int position, Object data) {
		GetHemoglobinRecordResbean.RecordList da= (GetHemoglobinRecordResbean.RecordList) data;
		String month =TimeUtils.getDateMonth(da.getDate());
		String day =TimeUtils.getDateDay(da.getDate());
		tv_date.setText(month+"-"+day);
		
		// Expects the date string as a date part, one space, then a time part; without a space,
		// index 1 throws. A time part like "08:30:15" is cut to "08:30" on the next line.
		String timeDetail = da.getDate().split(" ")[1];
		String time2Detail=timeDetail.split(":")[0]+":"+timeDetail.split(":")[1];
		
		tv_time.setText(time2Detail);
		
		tv_tanghua.setText(da.getHemoglobin());
		// An empty value skips coloring, so a reused row keeps its previous color. A non-numeric
		// value throws NumberFormatException. Bands: 4 or less is low, 7 or more is high, anything
		// between (e.g. 5.5) is the middle color.
		if(!da.getHemoglobin().isEmpty()){
			float tangFt=Float.parseFloat(da.getHemoglobin());
			if(tangFt<=4){
				tv_tanghua.setTextColor(Color.parseColor("#ffab00"));
			}else if(tangFt>=7){
				tv_tanghua.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_tanghua.setTextColor(Color.parseColor("#22ac38"));
			}
		}
	}
}
