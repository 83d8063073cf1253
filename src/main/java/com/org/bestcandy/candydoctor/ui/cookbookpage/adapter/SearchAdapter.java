/*
 * List adapter showing one text row per string, such as search results. It reads the given list on
 * each call rather than copying it.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;

import java.util.List;

/**
 * 搜索框下方的结果列表，每项一个名称
 */
public class SearchAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> list;

	/**
	 * @param isSearch 调用方都传true：列表显示的是搜索结果
	 */
	public SearchAdapter(Context context, List<String> list, boolean isSearch) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Counts the list passed to the constructor; a null list throws here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given. The text is set below for every row, so reused
		// rows never show an old name.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_name_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_name_tv)).setText(list.get(position));
		return convertView;
	}
}
