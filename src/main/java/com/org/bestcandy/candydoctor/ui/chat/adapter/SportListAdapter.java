/*
 * Holds the views of one row in a sport list and fills them from an energy entry. The constructor
 * uses the ViewHolder base's setContentView and findView to set up the row layout and its three
 * TextViews. setData casts the item to a sport entry, shows its date and energy as text, and
 * clears the time field.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.record.response.GetSportEnergyByDayResbean;

public class SportListAdapter extends ViewHolder{
	private TextView tv_date;
	private TextView tv_time;
	private TextView tv_tanghua;

	public SportListAdapter(Context application) {
		mContext = application;
		setContentView(R.layout.item_tanghua_list);
		tv_date = (TextView)findView(R.id.tv_date);
		tv_time = (TextView)findView(R.id.tv_time);
		tv_tanghua = (TextView)findView(R.id.tv_tanghua);
	}

	@Override
	public void setData(int position, Object data) {
		// data must be a SportList, or the cast throws a ClassCastException.
		GetSportEnergyByDayResbean.SportList da = (GetSportEnergyByDayResbean.SportList) data;
		tv_date.setText(""+da.getDate());
		tv_time.setText("");
		tv_tanghua.setText(""+da.getEnergy());
	}
	
}
