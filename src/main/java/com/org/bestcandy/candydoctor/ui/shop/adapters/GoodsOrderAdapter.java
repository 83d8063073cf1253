/*
 * Lists the user's orders. Each row shows the order number, the amount, a state label, a nested
 * list of its goods and up to two action buttons, gray and blue. The order's status string sets
 * the button labels and visibility at the end of getView, and it also decides what the click
 * listeners do, so the three status switches must stay in step. An action either opens another
 * screen (payment, logistics, commenting) or sends a request through ShopHR, which reports back to
 * the inner RRes. Each request carries the saved token and the order id. On success RRes calls
 * Callback.clickNotifyDataChanged; failures are not reported.
 */
package com.org.bestcandy.candydoctor.ui.shop.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsCommentActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.LogisticsActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.PayActivity;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetDeleteOrderReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.CancelOrderResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.DeleteOrderResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.RefundResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.RemindDeliveryResbean;
import com.org.bestcandy.candydoctor.utils.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsOrderAdapter extends BaseAdapter {

	/**
	 * The simple class name, passed as the tag of every ShopHR request sent from here.
	 */
	private static final String tag = GoodsOrderAdapter.class.getSimpleName();
	private Context mContext;
	private List<OrderListBean.Orders> mList;
	/**
	 * Created once per adapter with an RRes instance, so all responses to requests made here
	 * arrive in RRes.
	 */
	public ShopHR shopHR;
	private Callback callback;
	/**
	 * appendData holds this lock together with the adapter's own monitor; getCount and getView
	 * take neither.
	 */
	protected Object lock = new Object();
	
	public GoodsOrderAdapter(Context mContext, List<OrderListBean.Orders> list, Callback callback) {
		super();
		this.mContext = mContext;
		this.mList = list;
		this.callback = callback;
		// RRes is an inner class that reads callback and mContext from this adapter; both are
		// assigned above, before any request can be sent.
		shopHR = new ShopHR(new RRes(), mContext);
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
	 * Appends a page of orders, creating the list first if it is null, then rebinds the visible
	 * rows.
	 */
	public synchronized void appendData(List<OrderListBean.Orders> data) {
		synchronized (lock) {
			if (mList == null) {
				mList = new ArrayList<OrderListBean.Orders>();
			}
			mList.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Example: with 10 orders and a new page of 10, isClear true leaves 10 and isClear false
	 * leaves 20.
	 */
	public synchronized void appendData(List<OrderListBean.Orders> data, boolean isClear) {
		synchronized (lock) {
			if (mList == null) {
				mList = new ArrayList<OrderListBean.Orders>();
			}
			if (isClear) {
				mList.clear();
			}
			mList.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if ( null == mView) {
			
			holder = new ViewHolder();
			
			mView = LayoutInflater.from(mContext).inflate(R.layout.item_my_order, null);
			
			holder.tv_order_num = (TextView) mView.findViewById(R.id.tv_order_num);
			holder.tv_order_state = (TextView) mView.findViewById(R.id.tv_order_state);
			holder.tv_price = (TextView) mView.findViewById(R.id.tv_price);
			holder.lv_innerorder = (MyListView) mView.findViewById(R.id.lv_innerorder);
			holder.tv_gray = (TextView) mView.findViewById(R.id.tv_gray);
			holder.tv_blue = (TextView) mView.findViewById(R.id.tv_blue);
			
			mView.setTag(holder);
			
		} else{
			holder = (ViewHolder) mView.getTag();
		}
		
		// final so the listeners below capture the order bound in this call. The listeners are set
		// again on every bind, so a recycled row never acts on the order it showed before.
		final OrderListBean.Orders data = (OrderListBean.Orders) getItem(position);
		
		holder.tv_order_num.setText(data.getOrderNo());
		holder.tv_price.setText("￥"+data.getAmount());
		
		// A new inner adapter is made on every bind, so the nested list shows the current order's
		// goods and not those of the row's previous order.
		if(null != holder.lv_innerorder){
			GoodsInnerOrderAdapter innerAdapter = new GoodsInnerOrderAdapter(mContext,data.getGoodsList());
			holder.lv_innerorder.setAdapter(innerAdapter);
		}
		
		if(null != holder.tv_gray){
			holder.tv_gray.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// need_pay asks for confirmation and then cancels, and need_deliver sends a
					// delivery reminder. need_receipt opens LogisticsActivity, and the three
					// completed states ask for a refund. cancel asks for confirmation and then
					// deletes. The refund states do nothing; their gray button is hidden below.
					switch (data.getStatus()) {
					case "need_pay"://待支付 需要取消订单
						new AlertDialog.Builder(mContext)
				           .setTitle("提示")
				           .setMessage("是否取消订单")
				           .setPositiveButton("是" , new DialogInterface.OnClickListener() {
				 
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            	// Runs only for the positive button. The negative button has a
				            	// null listener, so it just closes the dialog.
				            	cancelOrderId(data.getOrderId());
				            }
				            
				        })
				        .setNegativeButton("否", null)
				        .create()
				        .show();
						break;
					case "need_deliver"://待发货 需要提醒发货
						remindDelivery(data.getOrderId());
						break;
					case "need_receipt"://待收货 需要去查收物流
						Intent intent = new Intent();
						intent.setClass(mContext, LogisticsActivity.class);
						intent.putExtra("orderId", data.getOrderId());
						mContext.startActivity(intent);
						break;
					case "need_evaluation"://待评价 需要退货退款
						refund(data.getOrderId());
						break;
					case "already_evaluated"://已评价 需要退货退款
						refund(data.getOrderId());
						break;
					case "finish"://已完成 需要退货退款
						refund(data.getOrderId());
						break;
					case "cancel"://已取消 需要删除订单
						new AlertDialog.Builder(mContext)
				           .setTitle("提示")
				           .setMessage("是否删除订单")
				           .setPositiveButton("是" , new DialogInterface.OnClickListener() {
				 
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            	deleteOrder(data.getOrderId());
				            }
				        })
				        .setNegativeButton("否", null)
				        .create()
				        .show();

						break;
					case "refund_apply"://退货申请中
						
						break;
					case "refunding"://退货中
						break;
					case "refund"://已退货
						break;
					}
				}
				
			});
			
		}
		
		if(null != holder.tv_blue){
			holder.tv_blue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only need_pay and need_evaluation act. For every other status the switch
					// below hides the blue button, so its empty cases can't be reached by a tap.
					switch (data.getStatus()) {
					case "need_pay"://待支付 需要去付款
						Intent intent = new Intent();
						intent.setClass(mContext, PayActivity.class);
						intent.putExtra("orderId", data.getOrderId());
						intent.putExtra("orderNo", data.getOrderNo());
						// The amount is stored as text in the bean and parsed here, so PayActivity
						// gets a double under "totalAmount". Example: "12.50" becomes 12.5.
						intent.putExtra("totalAmount", Double.parseDouble(data.getAmount()));
						mContext.startActivity(intent);
						break;
					case "need_deliver"://待发货
						
						
						break;
					case "need_receipt"://待收货
						
						break;
					case "already_evaluated"://已评价
						
						break;
					case "finish"://已完成
						
						break;
					case "cancel"://已取消
						
						break;
					case "refund_apply"://退货申请中
						
						break;
					case "refunding"://退货中
						break;
					case "refund"://已退货
						break;
					case "need_evaluation"://待评价 需要去评价
						Intent intent_eva = new Intent();
						intent_eva.setClass(mContext, GoodsCommentActivity.class);
						intent_eva.putExtra("orderId", data.getOrderId());
						intent_eva.putExtra("orderNo", data.getOrderNo());
						// The cast selects putExtra(String, Serializable); the list and its
						// InnerOrders items are serialized into the Intent.
						intent_eva.putExtra("innerOrderGoodsList",  (Serializable) data.getGoodsList());
						mContext.startActivity(intent_eva);
						break;
					}
				}
				
			});
		}
		
		// Sets the state label and both buttons' visibility and labels. The gray button shows for
		// need_pay, need_deliver, need_receipt and cancel, and for the three completed states only
		// when isAllowRefund is true. The blue button shows only for need_pay and need_evaluation.
		// Every case sets both buttons because recycled rows would otherwise keep another order's
		// setting.
		switch (data.getStatus()) {
		case "need_pay"://待支付
			holder.tv_order_state.setText("待支付");
			holder.tv_gray.setVisibility(View.VISIBLE);
			holder.tv_blue.setVisibility(View.VISIBLE);
			holder.tv_gray.setText("取消订单");
			holder.tv_blue.setText("去付款");
			break;
		case "need_deliver"://待发货
			holder.tv_order_state.setText("待发货");
			holder.tv_gray.setVisibility(View.VISIBLE);
			holder.tv_blue.setVisibility(View.GONE);
			holder.tv_gray.setText("提醒发货");
			break;
		case "need_receipt"://待收货
			holder.tv_order_state.setText("待收货");
			holder.tv_gray.setVisibility(View.VISIBLE);
			holder.tv_blue.setVisibility(View.GONE);
			holder.tv_gray.setText("查看物流");
			break;
		case "need_evaluation"://待评价---允许退货
			holder.tv_order_state.setText("待评价");
			holder.tv_blue.setVisibility(View.VISIBLE);
			holder.tv_blue.setText("去评价");
			// Hiding the gray button is the only thing that keeps its listener from requesting a
			// refund when refunds aren't allowed.
			if( data.isAllowRefund() ){
				holder.tv_gray.setVisibility(View.VISIBLE);
				holder.tv_gray.setText("退货退款");
			} else{
				holder.tv_gray.setVisibility(View.GONE);
			}
			break;
		case "already_evaluated"://已评价---允许退货
			holder.tv_order_state.setText("已评价");
			if( data.isAllowRefund() ){
				holder.tv_gray.setVisibility(View.VISIBLE);
				holder.tv_gray.setText("退货退款");
			} else{
				holder.tv_gray.setVisibility(View.GONE);
			}
			holder.tv_blue.setVisibility(View.GONE);
			break;
		case "finish"://已完成---允许退货
			holder.tv_order_state.setText("已完成");
			if( data.isAllowRefund() ){
				holder.tv_gray.setVisibility(View.VISIBLE);
				holder.tv_gray.setText("退货退款");
			} else{
				holder.tv_gray.setVisibility(View.GONE);
			}
			holder.tv_blue.setVisibility(View.GONE);
			break;
		case "cancel"://已取消
			holder.tv_order_state.setText("已取消");
			holder.tv_gray.setVisibility(View.VISIBLE);
			holder.tv_blue.setVisibility(View.GONE);
			holder.tv_gray.setText("删除订单");
			break;
		case "refund_apply"://退货申请中
			holder.tv_order_state.setText("退货申请中");
			holder.tv_gray.setVisibility(View.GONE);
			holder.tv_blue.setVisibility(View.GONE);
			break;
		case "refunding"://退货中
			holder.tv_order_state.setText("退货中");
			holder.tv_gray.setVisibility(View.GONE);
			holder.tv_blue.setVisibility(View.GONE);
			break;
		case "refund"://已退货
			holder.tv_order_state.setText("已退货");
			holder.tv_gray.setVisibility(View.GONE);
			holder.tv_blue.setVisibility(View.GONE);
			break;
		}
		
		return mView;
		
	}
	
	
	
/**
 * Sends a request with the saved token and the order id through ShopHR; a success arrives in
 * RRes.getDeleteOrderSuccess.
 */
private void deleteOrder(String orderId) {
		GetDeleteOrderReqBean reqBean = new GetDeleteOrderReqBean();
		SharePref pref = new SharePref(mContext);
		String token = pref.getToken();
		reqBean.setToken(token);
		reqBean.setOrderId(orderId);
		shopHR.reqGetDeleteOrder(mContext, tag, reqBean);
	}

/**
 * Uses the same request bean type as deleteOrder but sends it with reqGetCancelOrder; a success
 * arrives in RRes.getCancelOrderSuccess.
 */
private void cancelOrderId(String orderId) {
	GetDeleteOrderReqBean reqBean = new GetDeleteOrderReqBean();
	SharePref pref = new SharePref(mContext);
	String token = pref.getToken();
	reqBean.setToken(token);
	reqBean.setOrderId(orderId);
	shopHR.reqGetCancelOrder(mContext, tag, reqBean);
}

/**
 * Same token and order id request, sent with reqRemindDelivery; a success arrives in
 * RRes.remindDeliverySuccess, which also shows a toast.
 */
private void remindDelivery(String orderId) {
	GetDeleteOrderReqBean reqBean = new GetDeleteOrderReqBean();
	SharePref pref = new SharePref(mContext);
	String token = pref.getToken();
	reqBean.setToken(token);
	reqBean.setOrderId(orderId);
	shopHR.reqRemindDelivery(mContext, tag, reqBean);
}

/**
 * Same token and order id request, sent with reqRefund; a success arrives in RRes.refundSuccess,
 * which also shows a toast.
 */
private void refund(String orderId) {
	GetDeleteOrderReqBean reqBean = new GetDeleteOrderReqBean();
	SharePref pref = new SharePref(mContext);
	String token = pref.getToken();
	reqBean.setToken(token);
	reqBean.setOrderId(orderId);
	shopHR.reqRefund(mContext, tag, reqBean);
}

	static class ViewHolder{
		
		private TextView  tv_order_num;
		private TextView  tv_order_state;
		private TextView  tv_price;
		private MyListView  lv_innerorder;
		private TextView  tv_gray;
		private TextView  tv_blue;
		
	}
	
	/**
	 * Called only from RRes success handlers, after a request has changed an order on the server
	 * side.
	 */
	public interface Callback {
		void clickNotifyDataChanged();
	}
	
	/**
	 * Each success override runs the ShopInterface version first and then notifies the owner
	 * through callback.
	 */
	class RRes extends ShopInterface {

		@Override
		public void getDeleteOrderSuccess(DeleteOrderResbean bean) {
			super.getDeleteOrderSuccess(bean);
			callback.clickNotifyDataChanged();
		}

		/**
		 * Neither failure handler notifies the owner or shows a message.
		 */
		@Override
		public void onFail(String errorMessage) {
			
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}

		@Override
		public void getCancelOrderSuccess(CancelOrderResbean resbean) {
			super.getCancelOrderSuccess(resbean);
			callback.clickNotifyDataChanged();
		}

		@Override
		public void remindDeliverySuccess(RemindDeliveryResbean resbean) {
			super.remindDeliverySuccess(resbean);
			callback.clickNotifyDataChanged();
			Toast.makeText(mContext, "成功提醒，请耐心等候", 0).show();
		}

		@Override
		public void refundSuccess(RefundResbean resbean) {
			super.refundSuccess(resbean);
			callback.clickNotifyDataChanged();
			Toast.makeText(mContext, "退货申请中", 0).show();
		}

		
		
	}
	
}
