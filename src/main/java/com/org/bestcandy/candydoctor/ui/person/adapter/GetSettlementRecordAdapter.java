/*
 * Binds settlement records to rows of the shared profit item layout. Each row shows the date part
 * of the record's date string, its hour and minute, the amount, the actual amount when present,
 * and a status word with a matching colour. setList replaces the whole list and calls
 * notifyDataSetChanged so the list view redraws. getList returns the same list reference the
 * adapter reads from.
 */
package com.org.bestcandy.candydoctor.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.person.response.GetSettlementRecordResbean;

import java.util.List;

public class GetSettlementRecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater = null;
	private List<GetSettlementRecordResbean.SettlementRecordList> list;

	public GetSettlementRecordAdapter(Context con, List<GetSettlementRecordResbean.SettlementRecordList> li) {
		context = con;
		list = li;
		mInflater = LayoutInflater.from(context);
	}

	public List<GetSettlementRecordResbean.SettlementRecordList> getList() {
		return list;
	}

	public void setList(List<GetSettlementRecordResbean.SettlementRecordList> li) {
		list = li;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields an empty list view instead of a NullPointerException.
		return null != list ? list.size() : 0;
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
		// Views are inflated only for new rows. Reused rows get their five text views back from
		// the holder in the tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.integral_profit_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.profit_reason_tv = (TextView) convertView.findViewById(R.id.profit_reason_tv);
			viewHolder.profit_time_tv = (TextView) convertView.findViewById(R.id.profit_time_tv);
			viewHolder.profit_number_tv = (TextView) convertView.findViewById(R.id.profit_number_tv);
			viewHolder.actual_number_tv = (TextView) convertView.findViewById(R.id.actual_number_tv);
			viewHolder.profit_status_tv = (TextView) convertView.findViewById(R.id.profit_status_tv);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null entry skips binding, so a reused view keeps the values of the row it showed
		// before.
		GetSettlementRecordResbean.SettlementRecordList bean = list.get(position);
		if (bean != null) {

			// date shown separately from the "HH:mm" part of the time
			String time = bean.getDate();
			// The date string must contain a space and a colon, or indexing the split result
			// throws ArrayIndexOutOfBoundsException. For a value ending in " 10:30:00", time2 is
			// "10:30:00" and its part before the first colon is "10". The whole string's second
			// colon-separated piece is "30", so time3 becomes "10:30".
			String time1 = time.split(" ")[0];
			String time2 = time.split(" ")[1];
			String time3 = time2.split(":")[0] + ":" + time.split(":")[1];

			// Appending an empty string turns the amount into text whatever its type, so setText
			// always receives a CharSequence.
			String number = bean.getAmount() + "";
			viewHolder.profit_number_tv.setText(number);
			viewHolder.profit_reason_tv.setText(time1);
			viewHolder.profit_time_tv.setText(time3);

			// Statuses "0", "1" and "2" each set a word and a colour. Any other code leaves both
			// as the reused view last had them. getStatus must not return null.
			String status = bean.getStatus();
			if (status.equals("0")) {
				viewHolder.profit_status_tv.setText("审核中");
				viewHolder.profit_status_tv.setTextColor(context.getResources().getColor(R.color.shitj_blue));
			} else if (status.equals("1")) {
				viewHolder.profit_status_tv.setText("已完成");
				viewHolder.profit_status_tv.setTextColor(context.getResources().getColor(R.color.report_green));
			} else if (status.equals("2")) {
				viewHolder.profit_status_tv.setText("驳回");
				viewHolder.profit_status_tv.setTextColor(context.getResources().getColor(R.color.report_red));
			}

			// When the actual amount is null the view is left untouched, so a recycled row can
			// keep an earlier row's value.
			if (null != bean.getActualAmount()) {
				viewHolder.actual_number_tv.setText(bean.getActualAmount());
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView profit_reason_tv;
		TextView profit_time_tv;
		TextView profit_number_tv;
		TextView actual_number_tv;
		TextView profit_status_tv;
	}
}
