/*
 * Shows income entries in the shared profit item layout. Each row holds the entry's content, when
 * it happened and the income amount, with the amount drawn in shitj_blue. setList swaps in a new
 * list and notifies the list view, and a null list shows as empty.
 */
package com.org.bestcandy.candydoctor.ui.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.person.response.GetIncomeListResbean;

import java.util.List;

public class MoreProfitAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater = null;
	private boolean isIntegralProfit = false;
	private List<GetIncomeListResbean.IncomeList> list;

	public MoreProfitAdapter(Context con, List<GetIncomeListResbean.IncomeList> li, boolean isIntegralProfit) {
		context = con;
		list = li;
		mInflater = LayoutInflater.from(context);
		this.isIntegralProfit = isIntegralProfit;
	}

	public List<GetIncomeListResbean.IncomeList> getList() {
		return list;
	}

	public void setList(List<GetIncomeListResbean.IncomeList> li) {
		list = li;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returning zero for a null list means getView is not called until setList supplies data.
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
		if (convertView == null) {

			// Inflating with a null parent drops the root layout params written in the XML, so the
			// list view applies its own.
			convertView = mInflater.inflate(R.layout.integral_profit_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.profit_reason_tv = (TextView) convertView.findViewById(R.id.profit_reason_tv);
			viewHolder.profit_time_tv = (TextView) convertView.findViewById(R.id.profit_time_tv);
			viewHolder.profit_number_tv = (TextView) convertView.findViewById(R.id.profit_number_tv);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The amount colour is set on every bind, before the entry is checked, so even a row with
		// a null entry gets it.
		viewHolder.profit_number_tv.setTextColor(context.getResources().getColor(R.color.shitj_blue));

		// A null entry leaves a recycled view showing the previous row's texts, since none of them
		// is cleared.
		GetIncomeListResbean.IncomeList bean = list.get(position);
		if (bean != null) {
			String reason = bean.getContent();
			String time = bean.getHappenDate();
			String number = bean.getIncomeAmount();
			viewHolder.profit_number_tv.setText(number);
			viewHolder.profit_reason_tv.setText(reason);
			viewHolder.profit_time_tv.setText(time);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView profit_reason_tv;
		TextView profit_time_tv;
		TextView profit_number_tv;
	}
}
