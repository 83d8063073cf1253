/*
 * Response bean for a list of orders, nested two levels deep: each Orders entry holds order-level
 * data and a goodsList of InnerOrders items. Both nested types are non-static inner classes, so
 * every instance is bound to an enclosing instance. amount, createDate, price, sum and remaining
 * are strings; only goodsSize and allowRefund are primitives.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean extends BaseResponseBean implements Serializable{
	private List<Orders> orderList;
	
	public void setOrderList(List<Orders> orderList) {
		this.orderList = orderList;
	}
	
	public List<Orders> getOrderList() {
		return orderList;
	}
	
	// 订单信息
	public class Orders implements Serializable{
		private String orderNo;;// 订单编号
		private String orderId;// 订单ID
		private String status;// 订单状态
		private String amount;// 订单金额
		/**
		 * Held apart from goodsList; this class does not derive one from the other. Unset
		 * primitives read as 0 and false.
		 */
		private int goodsSize;// 订单商品数量
		private String type;
		private boolean allowRefund;// 是否允许退款
		private String createDate;// 创建日期
		private List<InnerOrders> goodsList;

		public List<InnerOrders> getGoodsList() {
			return goodsList;
		}
		public String getOrderId() {
			return orderId;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public String getAmount() {
			return amount;
		}

		public int getGoodsSize() {
			return goodsSize;
		}

		public String getType() {
			return type;
		}

		public String getStatus() {
			return status;
		}

		public boolean isAllowRefund() {
			return allowRefund;
		}

		public String getCreateDate() {
			return createDate;
		}
		
		
		
		/**
		 * One goods line inside an order. As a non-static inner class of Orders, each instance
		 * needs an enclosing Orders instance. All its values, including price, sum and remaining,
		 * are kept as strings.
		 */
		public class InnerOrders implements Serializable{
			private String id;// 内部商品id
			private String name;
			private String logo;
			private String price;
			private String sum;
			private String remaining;
			
			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getLogo() {
				return logo;
			}

			public String getPrice() {
				return price;
			}

			public String getSum() {
				return sum;
			}

			public String getRemaining() {
				return remaining;
			}

		}
	}


}
