/*
 * Shows search results as rows holding each customer's nick name, using the same row layout as the
 * config select list but with its check box hidden. getView recycles row views through a
 * ViewHolder tag, and setList swaps the backing list and redraws; a null list yields zero rows.
 */
package com.org.bestcandy.candydoctor.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.patient.response.SearchCustomerResbean;

import java.util.List;

public class SearchCustomerAdapter extends BaseAdapter {

	private Context context;
	private List<SearchCustomerResbean.SearchCustomer> list;
	private LayoutInflater mInflater = null;

	public SearchCustomerAdapter(Context context,
			List<SearchCustomerResbean.SearchCustomer> resList) {
		this.context = context;
		list = resList;
		mInflater = LayoutInflater.from(this.context);
	}

	public List<SearchCustomerResbean.SearchCustomer> getList() {
		return this.list;
	}

	public void setList(List<SearchCustomerResbean.SearchCustomer> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		if (list != null)
			return list.size();
		else
			return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and child lookups happen only when no recycled view is supplied.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_customer_result_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.search_customer_name_tv = (TextView) convertView
					.findViewById(R.id.search_customer_name_tv);
			viewHolder.config_select_checkbox = (CheckBox) convertView
			.findViewById(R.id.config_select_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, because the shared row layout carries a check box that this list
		// leaves unused.
		viewHolder.config_select_checkbox.setVisibility(View.GONE);
		SearchCustomerResbean.SearchCustomer searchCustomer = list.get(position);
		// A null entry is skipped, so the row keeps whatever name text its view already held.
		if (searchCustomer != null)
			viewHolder.search_customer_name_tv.setText(searchCustomer.getNickName());
		return convertView;
	}

	static class ViewHolder {
		TextView search_customer_name_tv;
		CheckBox config_select_checkbox;
	}
}
