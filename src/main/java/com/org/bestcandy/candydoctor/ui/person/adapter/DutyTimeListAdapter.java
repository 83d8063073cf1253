/*
 * Feeds a list view with duty-time rows, each showing a weekday label from the entry's weeks code
 * and its total hours with an hours suffix. The list given to the constructor is kept by
 * reference. Tapping a row's outer layout starts DutyTimeDetailSettingActivity with that row's
 * entry under the "dutytime" extra.
 */
package com.org.bestcandy.candydoctor.ui.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.person.activitys.DutyTimeDetailSettingActivity;
import com.org.bestcandy.candydoctor.ui.person.response.GetDutyTimeListResbean;

import java.util.List;

public class DutyTimeListAdapter extends BaseAdapter {

	private Context context;
	private List<GetDutyTimeListResbean.DutyList> list;

	public DutyTimeListAdapter(Context con, List<GetDutyTimeListResbean.DutyList> li) {
		context = con;
		list = li;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built and attached before data
		// arrives.
		return null != list ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row view is inflated only when the list view has none to reuse. The holder stored in
		// its tag saves repeating the findViewById lookups on later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rolelist_item, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.levelName);
			holder.time = (TextView) convertView.findViewById(R.id.date);
			holder.all_layout = (LinearLayout)convertView.findViewById(R.id.all_layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// This is set on every bind, so a recycled row view always shows the hours text.
		holder.time.setVisibility(View.VISIBLE);
		if (!list.isEmpty()) {
			GetDutyTimeListResbean.DutyList dutyTimeItem = list.get(position);
			// Codes "1" to "7" each pick a label, and any other code keeps this first-day default.
			// getWeeks must not return null, because equals is called on it.
			String weekStr = "周一";
			String getWeeks = dutyTimeItem.getWeeks();
			if (getWeeks.equals("1")) {
				weekStr = "周一";
			} else if (getWeeks.equals("2")) {
				weekStr = "周二";
			} else if (getWeeks.equals("3")) {
				weekStr = "周三";
			} else if (getWeeks.equals("4")) {
				weekStr = "周四";
			} else if (getWeeks.equals("5")) {
				weekStr = "周五";
			} else if (getWeeks.equals("6")) {
				weekStr = "周六";
			} else if (getWeeks.equals("7")) {
				weekStr = "周日";
			}
			holder.name.setText(weekStr);
			holder.time.setText(dutyTimeItem.getTotalTime() + "小时");
			// Each bind attaches a new listener that captures this row's entry, so a recycled view
			// opens the entry it now shows.
			holder.all_layout.setOnClickListener(new LayoutClickListener(dutyTimeItem));
		}
		return convertView;
	}

	class Holder {
		private TextView name;
		private TextView time;
		private LinearLayout all_layout;
	}

	class LayoutClickListener implements View.OnClickListener {

		GetDutyTimeListResbean.DutyList mDutyTimeItem;

		public LayoutClickListener(GetDutyTimeListResbean.DutyList dutyItem) {
			mDutyTimeItem = dutyItem;
		}

		@Override
		public void onClick(View v) {
			// The entry travels as an intent extra, so DutyList must be a type putExtra accepts,
			// such as Serializable or Parcelable.
			Intent intent = new Intent(context, DutyTimeDetailSettingActivity.class);
			intent.putExtra("dutytime", mDutyTimeItem);
			context.startActivity(intent);
		}

	}

}
