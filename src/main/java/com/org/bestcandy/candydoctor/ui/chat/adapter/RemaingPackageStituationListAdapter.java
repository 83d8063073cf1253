/*
 * Lists the packages a patient has, one row per package, with the package name and end date. Under
 * these, the row builds a nested block for each service in the package, showing the service name,
 * the remaining count and total count with the suffix "次", and the remaining time. The remaining
 * time is shown as "--" when it is zero, and otherwise as text from transferTimeToString. The
 * nested blocks are cleared and inflated again on every bind. The list comes from the constructor
 * or from setList; a null list counts as empty.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.bean.GetPackageUsageResBean;

import java.util.List;

public class RemaingPackageStituationListAdapter extends BaseAdapter {
	private Context context;
	private List<GetPackageUsageResBean.PackageList> list;
	private LayoutInflater mInflater = null;
	
	public RemaingPackageStituationListAdapter(Context context,List<GetPackageUsageResBean.PackageList> list){
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}
	
	public List<GetPackageUsageResBean.PackageList> getList() {
		return list;
	}

	/**
	 * Replacing the list calls notifyDataSetChanged so the list view rebuilds its rows.
	 */
	public void setList(List<GetPackageUsageResBean.PackageList> list) {
		this.list = list;
		//如果更换list，就必须notify更新数据.
	    this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list != null?list.size():0;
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
		
		if (convertView == null) 
		{
			convertView = mInflater.inflate(
					R.layout.item_remaing_package_listview_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.remaing_package_name_tv =  (TextView) convertView
					.findViewById(R.id.remaing_package_name_tv);
			viewHolder.remaing_package_validity_period_tv =  (TextView) convertView
					.findViewById(R.id.remaing_package_validity_period_tv);
			viewHolder.remaing_package_item_layout =  (LinearLayout) convertView
					.findViewById(R.id.remaing_package_item_layout);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows still contain the service blocks of their earlier package, so the
		// container is emptied before anything is added.
		viewHolder.remaing_package_item_layout.removeAllViews();
		GetPackageUsageResBean.PackageList packageItem = list.get(position);
		if(packageItem!=null){
			viewHolder.remaing_package_name_tv.setText(packageItem.getPackageName());
			viewHolder.remaing_package_validity_period_tv.setText(packageItem.getPackageEndDate());
			
			// The service list must be non-null, since isEmpty is called on it directly.
			List<GetPackageUsageResBean.ServerList> serviceList = packageItem.getServerList();
			if(!serviceList.isEmpty()){
				for (int i = 0; i < serviceList.size(); i++) {
					// One service layout is inflated per service on every bind, and each is added
					// to the container in list order.
					View layout = mInflater.inflate(R.layout.item_remaing_package_service_listview_layout, null);
					TextView remaing_project_name_tv = (TextView) layout.findViewById(R.id.remaing_project_name_tv);
					TextView remaing_project_remaing_time_tv = (TextView) layout.findViewById(R.id.remaing_project_remaing_time_tv);
			        TextView remaing_project_doing_time_tv = (TextView) layout.findViewById(R.id.remaing_project_doing_time_tv);
				    TextView remaing_project_total_times_tv = (TextView) layout.findViewById(R.id.remaing_project_total_times_tv);
				    
					remaing_project_name_tv.setText(serviceList.get(i).getServerName());
					remaing_project_remaing_time_tv.setText(serviceList.get(i).getRemainingCount()+"次");
					// A remaining time of exactly zero is shown as "--" rather than "00:00:00".
					if(serviceList.get(i).getRemainingTime() == 0){
						remaing_project_doing_time_tv.setText("--");
					}else{
						remaing_project_doing_time_tv.setText(transferTimeToString(serviceList.get(i).getRemainingTime()));
					}
					
					remaing_project_total_times_tv.setText(serviceList.get(i).getTotalCount()+"次");
					viewHolder.remaing_package_item_layout.addView(layout);
				}
			}
			
		}
		return convertView;
	}
	static class ViewHolder {
		TextView  remaing_package_name_tv;
		TextView  remaing_package_validity_period_tv;
		LinearLayout remaing_package_item_layout;
	}
	
	/**
	 * Splits a millisecond count into days, hours, minutes, seconds and milliseconds by
	 * subtracting each larger unit in turn. Only the hours, minutes and seconds are returned, as
	 * "HH:MM:SS", so whole days do not appear in the text. For example, 90061000 ms gives 1 day, 1
	 * hour, 1 minute and 1 second, and returns "01:01:01".
	 */
	public static String transferTimeToString(long ms){
		int ss = 1000;
		int mi = ss*60;
		int hh = mi*60;
		// One day is 86400000 ms, which still fits in an int.
		int dd = hh*24;

		long day = ms/dd;
		long hour = (ms - day*dd)/hh;
		long minute = (ms - day*dd - hour*hh)/mi;
		long second = (ms - day*dd - hour*hh - minute*mi)/ss;
		long milliSecond = ms - day*dd - hour*hh - minute*mi - second*ss;

		// Values below 10 get a leading zero, so 5 becomes "05". Values of 10 or more are left as
		// they are.
		String strDay = day < 10 ? "0"+day : ""+day; //天
		String strHour = hour < 10 ? "0"+hour : ""+hour;//小时
		String strMinute = minute < 10 ? "0"+minute : ""+minute;//分钟
		String strSecond = second < 10 ? "0"+second : ""+second;//秒
		String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;//毫秒
		strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
		return strHour + ":" + strMinute + ":" + strSecond ;
	}
}
