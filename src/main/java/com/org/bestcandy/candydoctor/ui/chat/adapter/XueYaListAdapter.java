/*
 * Binds one blood pressure record to a row of item_xueya_list: the month-day and the time part of
 * the date, then the systolic and diastolic values, colored together. The constructor saves the
 * layout's original text colors so that setData can restore them on a reused row whose values are
 * empty.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.record.response.GetBloodPressureRecordResbean;
import com.org.bestcandy.candydoctor.utils.TimeUtils;

public class XueYaListAdapter extends ViewHolder {
	private TextView tv_yue;
	private TextView tv_ri;
	private TextView tv_shuzhang;
	private TextView tv_shousuo;
	private ColorStateList defaultShuzhangColor;
	private ColorStateList defaultShousuoColor;
	public XueYaListAdapter(Context application) {
		mContext = application;
		setContentView(R.layout.item_xueya_list);
		tv_yue = (TextView) findView(R.id.tv_yue);
		tv_ri = (TextView) findView(R.id.tv_ri);
		tv_shuzhang = (TextView) findView(R.id.tv_shuzhang);
		tv_shousuo = (TextView) findView(R.id.tv_shousuo);
		// Read before any setTextColor call, so these hold the colors the layout defines.
		defaultShuzhangColor = tv_shuzhang.getTextColors();
		defaultShousuoColor = tv_shousuo.getTextColors();
	}

	@Override
	public void setData(int position, Object data) {
		GetBloodPressureRecordResbean.RecordList da= (GetBloodPressureRecordResbean.RecordList) data;
		
		String month = TimeUtils.getDateMonth(da.getDate());
		String day = TimeUtils.getDateDay(da.getDate());
		
		tv_yue.setText(month+"-"+day);
		// Takes the text after the first space, shown as is, seconds included if present.
		String detail = da.getDate().split(" ")[1];
		tv_ri.setText(detail);
		
		tv_shousuo.setText(da.getSystolicPressure());
		tv_shuzhang.setText(da.getDiastolicPressure());
		
		// Both pressures must be non-empty for a range color; otherwise the layout color is restored.
		if(!da.getSystolicPressure().isEmpty()&&!da.getDiastolicPressure().isEmpty()){
			double shousuoDouble=Double.parseDouble(da.getSystolicPressure());
			double shuZhangDouble=Double.parseDouble(da.getDiastolicPressure());
			// The cast drops the fraction, so 89.9 becomes 89 and counts as low.
			int shousuoInt=(int) shousuoDouble;
			int shuZhangInt=(int) shuZhangDouble;
			
			// Bands apply only when systolic is above diastolic; otherwise both get one fixed
			// color. Low is tested first: 150/55 is low because 55 is under 60, 120/85 is high
			// because 85 is over 80, and 120/80 is normal.
			if(shousuoInt>shuZhangInt){
				if(shousuoInt<90||shuZhangInt<60){
					tv_shousuo.setTextColor(Color.parseColor("#ffab00"));
					tv_shuzhang.setTextColor(Color.parseColor("#ffab00"));
				}else if(shousuoInt>140||shuZhangInt>80){
					tv_shousuo.setTextColor(Color.parseColor("#ff5722"));
					tv_shuzhang.setTextColor(Color.parseColor("#ff5722"));
				}else{
					tv_shousuo.setTextColor(Color.parseColor("#22ac38"));
					tv_shuzhang.setTextColor(Color.parseColor("#22ac38"));
				}
			}else{
				tv_shousuo.setTextColor(Color.parseColor("#4C000000"));
				tv_shuzhang.setTextColor(Color.parseColor("#4C000000"));
			}
		}else{
			tv_shousuo.setTextColor(defaultShousuoColor);
			tv_shuzhang.setTextColor(defaultShuzhangColor);
		}
	}
}
