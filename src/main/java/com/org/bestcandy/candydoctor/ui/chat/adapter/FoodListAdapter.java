/*
 * A row holder for daily diet energy. It inflates a three-column row once, and setData fills the
 * date and energy from a DietList item while leaving the time column blank.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.record.response.GetDietEnergyByDayResbean;

/**
 * 摄入的热量
 */
public class FoodListAdapter extends ViewHolder {

	private TextView tv_date;
	private TextView tv_time;
	private TextView tv_tanghua;

	public FoodListAdapter(Context application) {
		mContext = application;
		setContentView(R.layout.item_tanghua_list);
		tv_date = (TextView) findView(R.id.tv_date);
		tv_time = (TextView) findView(R.id.tv_time);
		tv_tanghua = (TextView) findView(R.id.tv_tanghua);
	}

	@Override
	public void setData(int position, Object data) {
		// data must be a DietList, or a ClassCastException is thrown. The "" prefix turns null
		// values into the text "null".
		GetDietEnergyByDayResbean.DietList diet = (GetDietEnergyByDayResbean.DietList) data;
		tv_date.setText("" + diet.getDate());
		// The time column is cleared on every bind, so a reused row never shows stale text there.
		tv_time.setText("");
		tv_tanghua.setText("" + diet.getEnergy());
	}
}
