/*
 * Base for list-row holders: a subclass sets a root View, findView looks up children inside it,
 * and setData binds one item. holder must be set before findView is called.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.View;

import com.org.bestcandy.candydoctor.ChiSugarApplication;

public abstract class ViewHolder {
	
	public View holder;
	protected Context mContext;
	
	public ViewHolder(View holder) {
		setContentView(holder);
	}
	public ViewHolder(Context context) {
		mContext = context;
	}
	public ViewHolder(){
		
	}
	
	public abstract void setData(int position, Object data);
	
	public View findView(int id) {
		return holder.findViewById(id);
	}
	
	public void setContentView(int layoutId) {
		// Gets the View for the layout id from ChiSugarApplication and stores it as the row root.
		setContentView(ChiSugarApplication.getView(layoutId));
	}

	public void setContentView(View v) {
		this.holder = v;
		
	}
}
