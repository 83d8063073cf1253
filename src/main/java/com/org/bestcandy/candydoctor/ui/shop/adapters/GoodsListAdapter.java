/*
 * Shows a paged product list built from the item_goods_list layout. Each row shows the logo, name,
 * original price with a strike-through, promotion price with a "￥" prefix, monthly sales and a
 * cart button. The adapter is itself the cart button's click listener: getView stores the row
 * position in the button's tag, and onClick reads it back, looks up the item and passes its id to
 * the owner's Callback. Taps that NoDoubleClickUtils flags are ignored. appendData adds or
 * replaces items and then refreshes the list.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsBean;
import com.org.bestcandy.candydoctor.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter implements View.OnClickListener{
	
	private Context mContext;
	private List<GoodsBean.GoodsList> mList;
	/**
	 * appendData holds this lock together with the adapter's own monitor, which it takes through
	 * synchronized; getCount and getView take neither.
	 */
	protected Object lock = new Object();
	private ImageLoader	bitmapUtils;
	private Callback mCallback;
	
	public GoodsListAdapter(Context mContext, List<GoodsBean.GoodsList> list,Callback callback) {
		super();
		this.mContext = mContext;
		this.mList = list;
		this.mCallback=callback;
		bitmapUtils = ImageLoader.getInstance();
	}


	/**
	 * If the list is null, an empty ArrayList replaces it first so the first page can be added.
	 * notifyDataSetChanged makes the list view query getCount again and rebind the visible rows.
	 */
	public synchronized void appendData(List<GoodsBean.GoodsList> data) {
		synchronized (lock) {
			if (mList == null) {
				mList = new ArrayList<GoodsBean.GoodsList>();
			}
			mList.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Example: with 20 items and a new page of 10, isClear true leaves 10 items and isClear false
	 * leaves 30.
	 */
	public synchronized void appendData(List<GoodsBean.GoodsList> data, boolean isClear) {
		synchronized (lock) {
			if (mList == null) {
				mList = new ArrayList<GoodsBean.GoodsList>();
			}
			if (isClear) {
				mList.clear();
			}
			mList.addAll(data);
			notifyDataSetChanged();
		}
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
			
			mView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list, null);
			
			holder.tv_detail = (TextView) mView.findViewById(R.id.tv_detail);
			holder.iv_pic = (ImageView) mView.findViewById(R.id.iv_pic);
			holder.tv_current = (TextView) mView.findViewById(R.id.tv_current);
			holder.tv_original = (TextView) mView.findViewById(R.id.tv_original);
			holder.tv_sales_number = (TextView) mView.findViewById(R.id.tv_sales_number);
			holder.tv_shop_cart = (TextView) mView.findViewById(R.id.tv_shop_cart);
			
			mView.setTag(holder);
			
		} else{
			holder = (ViewHolder) mView.getTag();
		}
		
		GoodsBean.GoodsList data = (GoodsBean.GoodsList) getItem(position);

		bitmapUtils.displayImage(data.getLogo(), holder.iv_pic);
		holder.tv_detail.setText(data.getName());
		// OR-ing the strike-through bit into the current paint flags keeps the other flags. Rows
		// are recycled and rebound, so this runs many times, but setting a bit that is already set
		// changes nothing.
		holder.tv_original.getPaint().setFlags(holder.tv_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_original.setText("￥"+data.getOriginalPrice());
		holder.tv_current.setText("￥"+data.getPromotionPrice());
		holder.tv_sales_number.setText(data.getMonthlySales());
		// One listener object serves every row; only the tag set below tells onClick which row was
		// tapped.
		holder.tv_shop_cart.setOnClickListener(this);
		
		// the position lets onClick find the clicked item
		holder.tv_shop_cart.setTag(position);
		
		return mView;
		
	}
	
	static class ViewHolder{
		
		private ImageView iv_pic;
		private TextView  tv_detail;
		private TextView  tv_current;
		private TextView  tv_original;
		private TextView  tv_shop_cart;
		private TextView  tv_sales_number;
		
	}
	/**
	 * Hook for cart taps; it receives the tapped view and the product's id.
	 */
	public interface Callback {
		public void click(View v,String id);
	}
	@Override
	public void onClick(View v) {
		if(!NoDoubleClickUtils.isDoubleClick()){
			// The tag holds the position from the latest getView call for this button. A recycled
			// button therefore resolves to the item it shows now.
			GoodsBean.GoodsList data = (GoodsBean.GoodsList) getItem((Integer)v.getTag());
			mCallback.click(v, data.getId());
		}
	}

}
