/*
 * Binds a list of credits-shop orders to rows that show the order number, the amount in credits,
 * the creation time, a nested list of the order's goods, and a status label with an optional
 * action button. How each row looks and behaves depends on the order's status string. Only
 * "need_receipt" shows the action button, labelled for viewing logistics, and tapping it opens
 * LogisticsActivity for that order. The two appendData overloads grow or replace the backing list
 * under a lock and then refresh the list view.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.shop.activitys.LogisticsActivity;
import com.org.bestcandy.candydoctor.ui.shop.adapters.GoodsInnerOrderAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.candydoctor.ui.shop.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CreditsGoodsOrderAdapter extends BaseAdapter {
	/** 上下文环境 */
	private Context mContext;
	/** 列表数据 */
	private List<OrderListBean.Orders> mList;
	/** 并发锁对象 */
	protected Object lock = new Object();

	public CreditsGoodsOrderAdapter(Context context, List<OrderListBean.Orders> list) {
		mContext = context;
		mList = list;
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

	/**
	 * <p>
	 * desc: 加载后续数据,该方法不会覆盖以前的数据
	 * </p>
	 * 
	 * @param data
	 */
	public synchronized void appendData(List<OrderListBean.Orders> data) {
		// Locks both the instance, through the synchronized method, and lock. A null list is
		// replaced by an empty ArrayList so that appending works before any data was set.
		synchronized (lock) {
			if (mList == null) {
				mList = new ArrayList<OrderListBean.Orders>();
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
	public synchronized void appendData(List<OrderListBean.Orders> data, boolean isClear) {
		synchronized (lock) {
			if (mList == null) {
				mList = new ArrayList<OrderListBean.Orders>();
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
	public View getView(int position, View mView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates views and caches them in a ViewHolder only for new rows; recycled rows reuse
		// the holder stored in the tag.
		if (mView == null) {
			holder = new ViewHolder();
			mView = LayoutInflater.from(mContext).inflate(R.layout.item_credits_order, null);
			holder.tv_order_num = (TextView) mView.findViewById(R.id.tv_order_num);// 订单号
			holder.tv_order_state = (TextView) mView.findViewById(R.id.tv_order_state);// 订单状态
			holder.tv_price = (TextView) mView.findViewById(R.id.tv_price);// 实付款
			holder.tv_time = (TextView) mView.findViewById(R.id.tv_time);// 下单时间
			holder.lv_innerorder = (MyListView) mView.findViewById(R.id.lv_innerorder);// lv
			holder.tv_gray = (TextView) mView.findViewById(R.id.tv_gray);// 订单操作(去付款等)
			mView.setTag(holder);
		} else {
			holder = (ViewHolder) mView.getTag();
		}
		final OrderListBean.Orders data = (OrderListBean.Orders) getItem(position);
		holder.tv_order_num.setText(data.getOrderNo());
		holder.tv_price.setText(data.getAmount()+"积分");
		holder.tv_time.setText(data.getCreateDate());
		if (holder.lv_innerorder != null) {
			// A new inner adapter is made on every bind, so the nested list always shows this
			// order's goods and not those of the row the view last showed.
			GoodsInnerOrderAdapter innerAdapter = new GoodsInnerOrderAdapter(mContext, data.getGoodsList());
			holder.lv_innerorder.setAdapter(innerAdapter);
		}
		if (holder.tv_gray != null) {
			// The listener is set again on each bind so that it captures this row's order rather
			// than the one a recycled view last showed.
			holder.tv_gray.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only need_receipt acts here: it opens LogisticsActivity with the order id
					// and the order number. The other statuses do nothing.
					switch (data.getStatus()) {
					case "need_pay":
						// 待付款
						break;
					case "need_deliver":
						// 待发货
						break;
					case "need_receipt":
						// 待收货 查看物流信息
						Intent intent = new Intent();
						intent.setClass(mContext, LogisticsActivity.class);
						intent.putExtra("orderId", data.getOrderId());
						intent.putExtra("orderNo", data.getOrderNo());
						mContext.startActivity(intent);
						break;
					case "need_evaluation":
						// 待评价
						break;
					default:
						break;
					}
				}
			});
		}

		// Cleared first because a recycled view would otherwise keep the previous order's label
		// for statuses that set no text, such as need_pay or refund.
		holder.tv_order_state.setText("");
		switch (data.getStatus()) {
		case "need_pay":
			holder.tv_gray.setVisibility(View.GONE);
			// 待付款
			break;
		case "need_deliver":
			// 待发货
			holder.tv_order_state.setText("待发货");
			holder.tv_gray.setVisibility(View.GONE);
			break;

		case "need_receipt":
			// 待收货
			holder.tv_order_state.setText("待收货");
			// need_receipt is the only status that makes the action button visible and gives it
			// text.
			holder.tv_gray.setVisibility(View.VISIBLE);
			holder.tv_gray.setText("查看物流");
			break;
		case "need_evaluation":
			// 待评价
			holder.tv_gray.setVisibility(View.GONE);
			break;
		case "already_evaluated":
			holder.tv_gray.setVisibility(View.GONE);
			break;
		case "finish":
			// 已完成
			holder.tv_order_state.setText("已完成");
			holder.tv_gray.setVisibility(View.GONE);
			break;
		case "cancel":
			// 已取消
			holder.tv_order_state.setText("已取消");
			holder.tv_gray.setVisibility(View.GONE);
			break;
		case "refund_apply":
			holder.tv_gray.setVisibility(View.GONE);
			break;
		case "refunding":
			holder.tv_gray.setVisibility(View.GONE);
			break;
		case "refund":
			holder.tv_gray.setVisibility(View.GONE);
			break;
		}

		return mView;
	}

	static class ViewHolder {
		private TextView tv_order_num;
		private TextView tv_order_state;
		private TextView tv_price;
		private TextView tv_time;
		private MyListView lv_innerorder;
		private TextView tv_gray;
	}

}
