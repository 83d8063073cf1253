/*
 * Binds the goods inside one order to rows of the item_inner_order layout. Each row shows the
 * goods logo, its name and its quantity prefixed with "X"; the logo is loaded through the shared
 * ImageLoader singleton. GoodsOrderAdapter builds a new instance for each order row from that
 * order's goods list, and this adapter only reads the list.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;

import java.util.List;

public class GoodsInnerOrderAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Kept by reference as passed in; getCount calls size() on it, so it must not be null.
	 */
	private List<OrderListBean.Orders.InnerOrders> mList;
	private ImageLoader bitmapUtils;
	
	public GoodsInnerOrderAdapter(Context mContext, List<OrderListBean.Orders.InnerOrders> list) {
		super();
		this.mContext = mContext;
		this.mList = list;
		// ImageLoader.getInstance returns one shared loader, so every adapter in the app uses the
		// same loader and its cache.
		bitmapUtils = ImageLoader.getInstance();
	}


	@Override
	public int getCount() {
		return mList.size();
	}

	
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if ( null == mView) {
			
			holder = new ViewHolder();
			
			// With a null root, the layout_* attributes on the layout's top element are not
			// resolved against the parent.
			mView = LayoutInflater.from(mContext).inflate(R.layout.item_inner_order, null);
			
			holder.iv_pic = (ImageView) mView.findViewById(R.id.iv_pic);
			holder.tv_detail = (TextView) mView.findViewById(R.id.tv_detail);
			holder.tv_number = (TextView) mView.findViewById(R.id.tv_number);
			
			mView.setTag(holder);
			
		} else{
			holder = (ViewHolder) mView.getTag();
		}
		
		OrderListBean.Orders.InnerOrders data = (OrderListBean.Orders.InnerOrders) getItem(position);
	
		bitmapUtils.displayImage(data.getLogo(), holder.iv_pic);
		holder.tv_detail.setText(data.getName());
		// Example: a sum of 3 is shown as "X3".
		holder.tv_number.setText("X"+data.getSum());
		
		return mView;
		
	}
	
static class ViewHolder{
		
		private ImageView iv_pic;
		private TextView tv_detail;
		private TextView tv_number;
		
	}
	

	
}
