/*
 * Feeds a ListView with customer-service records, each row showing a record's content and time.
 * setList swaps the list and refreshes the view. getView reuses recycled rows through a tagged
 * ViewHolder, so the two TextViews are looked up only once per inflated row.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.response.GetCustomerServiceRecordResbean;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceRecordListAdapter extends BaseAdapter {
	private Context context;
	private List<GetCustomerServiceRecordResbean.ServiceList> list;
	private LayoutInflater mInflater = null;
	public  boolean showDeleteFlag =false;
	

	/**
	 * The caller's list is kept by reference, so changes the caller makes to it appear after the
	 * next notifyDataSetChanged.
	 */
	public CustomerServiceRecordListAdapter(Context context, List<GetCustomerServiceRecordResbean.ServiceList> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}
	public List<GetCustomerServiceRecordResbean.ServiceList> getList() {
		return list;
	}

	/**
	 * Replacing the list and then calling notifyDataSetChanged makes the ListView query getCount
	 * and getView again.
	 */
	public void setList(ArrayList<GetCustomerServiceRecordResbean.ServiceList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return list != null ? list.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null parent means the row root's layout parameters are not resolved
			// against the ListView.
			convertView = mInflater.inflate(R.layout.customer_service_record_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.customer_service_name_tv = (TextView) convertView.findViewById(R.id.customer_service_name_tv);
			viewHolder.customer_service_time_tv = (TextView) convertView.findViewById(R.id.customer_service_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null entry leaves the recycled row showing whatever text it held before.
		GetCustomerServiceRecordResbean.ServiceList recordItem = list.get(position);
		if(recordItem!=null){
			viewHolder.customer_service_name_tv.setText(recordItem.getContent());
			viewHolder.customer_service_time_tv.setText(recordItem.getTime());
		}
		return convertView;
	}

	/**
	 * Holds the two row TextViews so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView customer_service_name_tv;
		TextView customer_service_time_tv;
	}
}
