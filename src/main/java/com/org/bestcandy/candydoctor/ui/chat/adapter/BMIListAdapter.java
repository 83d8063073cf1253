/*
 * Binds one height/weight record into a BMI list row. The constructor inflates the row and finds
 * its views once through the inherited helpers. setData then fills it for each record with a
 * month-day date, height, weight and BMI, and colours the BMI by range.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.record.response.GetHeightWeightRecordResbean.RecordList;
import com.org.bestcandy.candydoctor.utils.TimeUtils;

public class BMIListAdapter extends ViewHolder {
	private TextView tv_date;
	private TextView tv_bmi;
	private TextView tv_height;
	private TextView tv_weight;

	public BMIListAdapter(Context application) {
		mContext = application;
		setContentView(R.layout.item_bmi_list);
		this.tv_date = (TextView) findView(R.id.tv_date);
		this.tv_bmi = (TextView) findView(R.id.tv_bmi);
		this.tv_height = (TextView) findView(R.id.tv_height);
		this.tv_weight = (TextView) findView(R.id.tv_weight);
	}

	@Override
	public void setData(int position, Object data) {
		RecordList da = (RecordList) data;
		String month = TimeUtils.getDateMonth(da.getDate());
		String day = TimeUtils.getDateDay(da.getDate());
		tv_date.setText(month + "-" + day);
		tv_height.setText(da.getHeight() + "");
		tv_weight.setText(da.getWeight() + "");
		tv_bmi.setText(da.getBmi() + "");

		// An empty BMI skips parsing and colouring. Below 18.5 gets #ffab00, above 24 gets
		// #ff5722, and 18.5 through 24 inclusive gets #22ac38. Examples: 17.9 gives #ffab00, 24
		// gives #22ac38, 24.1 gives #ff5722.
		if (!da.getBmi().isEmpty()) {
			float bmiFt = Float.parseFloat(da.getBmi());

			if (bmiFt < 18.5f) {
				tv_bmi.setTextColor(Color.parseColor("#ffab00"));
			} else if (bmiFt > 24) {
				tv_bmi.setTextColor(Color.parseColor("#ff5722"));
			} else {
				tv_bmi.setTextColor(Color.parseColor("#22ac38"));
			}
		}
	}

}
