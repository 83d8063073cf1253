/*
 * Base for single-line pick lists: it reads from the list it was given, inflates one
 * item_name_list row per position and fills the row's text from getName, which each subclass
 * supplies. Item ids are positions.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;

import java.util.List;

/**
 * 只显示名称的选择列表，各选择页的适配器继承它
 */
abstract class NameListAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final List<T> list;

	NameListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 列表项显示的名称
	 */
	abstract String getName(T item);

	@Override
	public int getCount() {
		return list.size();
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
		// Reuses a recycled row when the list view offers one, so only its text is reset and no
		// new inflation happens.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_name_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_name_tv)).setText(getName(list.get(position)));
		return convertView;
	}
}
