/*
 * Supplies the ViewHolder used for each ListView row.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

/**
 * ListView item代理接口
 */
public interface ViewHolderDelegate {
	
	public ViewHolder getItemView();
	
}
