/*
 * Pager adapter for the banner. For each page, instantiateItem gets a new holder from the creator,
 * builds its view, fills it with that position's data, attaches a click that reports the position
 * and adds the view. destroyItem removes the view, so page views are never reused. The view itself
 * is the page key that isViewFromObject compares.
 */
package com.org.bestcandy.common.util.view.imageloop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.org.bestcandy.common.util.view.imageloop.holder.CBViewHolderCreator;
import com.org.bestcandy.common.util.view.imageloop.listener.OnItemClickListener;

import java.util.List;

/**
 * 轮播的页面适配器：每页用 creator 新建一个 Holder，createView 后 updateUI 填数据
 */
public class CBPageAdapter<T> extends PagerAdapter {

	public interface Holder<T> {
		View createView(Context context);

		void updateUI(Context context, int position, T data);
	}

	/**
	 * The wildcard type is cast in instantiateItem, which requires the creator to return
	 * Holder<T>.
	 */
	private final CBViewHolderCreator<?> creator;
	private final List<T> datas;
	/**
	 * Package-private so ConvenientBanner can set or replace it after construction; it is read on
	 * each click, so a change also reaches pages already created.
	 */
	OnItemClickListener onItemClickListener;

	CBPageAdapter(CBViewHolderCreator<?> creator, List<T> datas) {
		this.creator = creator;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null data list counts as zero pages.
		return datas == null ? 0 : datas.size();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object instantiateItem(ViewGroup container, final int position) {
		Holder<T> holder = (Holder<T>) creator.createHolder();
		View view = holder.createView(container.getContext());
		holder.updateUI(container.getContext(), position, datas.get(position));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// Each page's click handler captures its own position.
					onItemClickListener.onItemClick(position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
