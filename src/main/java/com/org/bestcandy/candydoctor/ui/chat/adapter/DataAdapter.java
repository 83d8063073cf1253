/*
 * A generic list adapter whose rows come from a ViewHolderDelegate and are filled through
 * ViewHolder.setData. Items sit in an untyped list guarded by lock. appendData, removeItem and
 * clearData change that list and then notify the view, while getCount and getItem read it under
 * the same lock. With caching on, getView reuses the ViewHolder tagged on a recycled view; with
 * caching off, it asks the delegate for a new holder on every call.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends BaseAdapter {
	/**
	 * When true, getView reuses convertView and its tagged holder; when false, every call builds a
	 * fresh row.
	 */
	protected boolean isCache = true;
	/**
	 * The mutating methods lock both this adapter (they are synchronized) and lock. getCount and
	 * getItem take only lock.
	 */
	protected Object lock = new Object();
	protected List<Object> items = new ArrayList<Object>();
	protected View listView;
	protected ViewHolderDelegate itemViewDelegate;
	public DataAdapter(ViewHolderDelegate itemViewDelegate) {
		this.itemViewDelegate = itemViewDelegate;
	}
	public void setCache(boolean isCache){
		this.isCache = isCache;
	}
	public void setListView(View listView) {
		this.listView = listView;
	}
	public List<Object> getData() {
		return items;
	}
	/**
     * 添加数据到列表中
     * @param data
     */
	public synchronized void appendData(List<? extends Object> data) {
		synchronized (lock) {
			if (items != null) {
				items.addAll(data);
				notifyDataSetChanged();
			} else {
				items = new ArrayList<Object>();
				items.addAll(data);
				notifyDataSetChanged();
			}
		}
	}
	/**
     * 添加数据到列表中
     * @param data
     * @param isClear
     */
	public synchronized void appendData(List<? extends Object> data,boolean isClear) {
		synchronized (lock) {
			if (items != null) {
				if(isClear){
					items.clear();
				}
				items.addAll(data);
				notifyDataSetChanged();
			} else {
				items = new ArrayList<Object>();
				items.addAll(data);
				notifyDataSetChanged();
			}
		}
	}
	/**
     * 移除列表中的数据
     * @param item
     */
	public synchronized void removeItem(Object item) {
		synchronized (lock) {
			if (items != null) {
				items.remove(item);
				notifyDataSetChanged();
			} 
		}
	}
	public synchronized void clearData() {
		synchronized (lock) {
			if (items != null) {
				items.clear();
				notifyDataSetChanged();
			} else {
				items = new ArrayList<Object>();
				notifyDataSetChanged();
			}
		}
	}
	@Override
	public int getCount() {
		synchronized (lock) {
			return items == null ? 0 : items.size();
		}
	}
	@Override
	public Object getItem(int position) {
		synchronized (lock) {
			Object object = null;
			if (items == null) {
				items = new ArrayList<Object>();
			} else {
				object = items.get(position);
			}
			return object;
		}
	}
	@Override
	public void notifyDataSetChanged() {
		if (items == null) {
			items = new ArrayList<Object>();
		}
		super.notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder = null;
		// The holder is stored as the view's tag, so a recycled convertView gives back the same
		// holder with its cached child views.
		if(isCache){
			if (convertView == null) {
				try {
					viewHolder = itemViewDelegate.getItemView();
					view = viewHolder.holder;
					view.setTag(viewHolder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
		}else{
		    try {
				viewHolder = itemViewDelegate.getItemView();
				view = viewHolder.holder;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// setData receives the raw item at this position, so each holder casts it to its own type.
		if(viewHolder!=null){
			viewHolder.setData(position, items.get(position));
		}
		return view;
	}
	
}
