/*
 * CBPageAdapter calls this when a page is tapped, passing that page's position.
 */
package com.org.bestcandy.common.util.view.imageloop.listener;

/**
 * 轮播页点击，position 是数据列表里的下标
 */
public interface OnItemClickListener {
	void onItemClick(int position);
}
