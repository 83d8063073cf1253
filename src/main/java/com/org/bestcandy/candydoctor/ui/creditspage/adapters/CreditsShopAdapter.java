/*
 * Binds credits-shop goods to rows that show a picture, a name and a price in credits. Each row is
 * marked exchangeable or not by comparing its price with the user's credits, which are passed in
 * at construction. Tapping a row opens CreditsGoodsDetailActivity with the goods id and the same
 * credit balance. The appendData overloads add to or replace the list under a lock and refresh the
 * view, while count and item lookups treat a null list as empty.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.creditspage.activitys.CreditsGoodsDetailActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.CreditsBean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * desc:积分商城Adapter
 * </p>
 */
public class CreditsShopAdapter extends BaseAdapter {
	/** 上下文环境 */
	private Context mContext;
	/** 列表数据 */
	private List<CreditsBean.CreditsGoods> mList;
	/** 用户积分 */
	private int mUserCredits = 0;
	/** 并发锁对象 */
	protected Object lock = new Object();

	/**
	 * userCredits stays fixed for the life of this adapter; every row compares against it, and
	 * nothing here changes it.
	 */
	public CreditsShopAdapter(Context context, List<CreditsBean.CreditsGoods> list,int userCredits) {
		mContext = context;
		mList = list;
		mUserCredits = userCredits;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before any data arrives.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * <p>
	 * desc: 加载后续数据,该方法不会覆盖以前的数据
	 * </p>
	 * 
	 * @param data
	 */
	public synchronized void appendData(List<CreditsBean.CreditsGoods> data) {
		// A null list is replaced by an empty ArrayList before appending, and notifyDataSetChanged
		// makes the list view redraw with the new rows.
		synchronized (lock) {
			if (mList == null) {
				mList = new ArrayList<CreditsBean.CreditsGoods>();
			}
			// 并发加锁
			mList.addAll(data);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * <p>
	 * desc: 加载后续数据,isClear为true时先清空以前的数据
	 * </p>
	 * 
	 * @param data
	 */
	public synchronized void appendData(List<CreditsBean.CreditsGoods> data, boolean isClear) {
		synchronized (lock) {
			if (mList == null) {
				mList = new ArrayList<CreditsBean.CreditsGoods>();
			}
			// 并发加锁
			if (isClear) {
				mList.clear();
			}
			mList.addAll(data);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows inflate item_credits_shop and look up their views; recycled rows take the
		// cached holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_credits_shop, null);
			holder.ll_credits_shop = (LinearLayout) convertView.findViewById(R.id.ll_credits_shop);
			holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_credits = (TextView) convertView.findViewById(R.id.tv_credits);
			holder.tv_exchange = (TextView) convertView.findViewById(R.id.tv_exchange);
			holder.tv_unexchange = (TextView) convertView.findViewById(R.id.tv_unexchange);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With a null or empty list nothing is bound, and the row is returned as it stands.
		if(mList != null && !mList.isEmpty()){
			final CreditsBean.CreditsGoods creditsItem = mList.get(position);
			// 填充数据
			ImageLoader.getInstance().displayImage(creditsItem.getLogo(), holder.iv_pic, ImageUtils.getDisplayImageOptions(R.drawable.icon_empty));
			holder.tv_detail.setText(creditsItem.getName());
			holder.tv_credits.setText(creditsItem.getIntegralCount()+"积分");
			// Example: with 500 user credits, a 300-credit item shows tv_exchange and a 600-credit
			// item shows tv_unexchange. Equal values count as exchangeable.
			if(mUserCredits >= creditsItem.getIntegralCount()){
				holder.tv_exchange.setVisibility(View.VISIBLE);
				holder.tv_unexchange.setVisibility(View.GONE);
			}else{
				holder.tv_exchange.setVisibility(View.GONE);
				holder.tv_unexchange.setVisibility(View.VISIBLE);
			}
			// The listener is set again on each bind so that it captures this row's creditsItem
			// and not one left over from a recycled view.
			holder.ll_credits_shop.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,CreditsGoodsDetailActivity.class);
					intent.putExtra("goodsId", creditsItem.getId());
					intent.putExtra("userCredits", mUserCredits);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		/*ListView Item*/
		private LinearLayout ll_credits_shop;
		private TextView tv_detail;
		private ImageView iv_pic;
		private TextView tv_credits;
		private TextView tv_exchange;//可兑换
		private TextView tv_unexchange;//积分不够
	}
}
