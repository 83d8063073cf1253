/*
 * Lists records in a ListView using the customer-service record type and row layout, each row
 * showing a record's content and time. setList swaps in a new list and refreshes the view. getView
 * inflates a row only when none is recycled and keeps its two TextViews in a tagged ViewHolder.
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

public class ElectronicMedicalRecordListAdapter extends BaseAdapter {
	private Context context;
	private List<GetCustomerServiceRecordResbean.ServiceList> list;
	private LayoutInflater mInflater = null;
	public  boolean showDeleteFlag =false;
	

	/**
	 * The list is stored by reference, not copied, so the caller and the adapter share it.
	 */
	public ElectronicMedicalRecordListAdapter(Context context, List<GetCustomerServiceRecordResbean.ServiceList> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}
	public List<GetCustomerServiceRecordResbean.ServiceList> getList() {
		return list;
	}

	public void setList(ArrayList<GetCustomerServiceRecordResbean.ServiceList> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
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
		// The ListView asks only for positions below getCount, so list.get stays in range while
		// the list is unchanged. A null entry leaves the recycled row's earlier text.
		GetCustomerServiceRecordResbean.ServiceList recordItem = list.get(position);
		if(recordItem!=null){
			viewHolder.customer_service_name_tv.setText(recordItem.getContent());
			viewHolder.customer_service_time_tv.setText(recordItem.getTime());
		}
		return convertView;
	}

	/**
	 * Caches the two row TextViews so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView customer_service_name_tv;
		TextView customer_service_time_tv;
	}
}
