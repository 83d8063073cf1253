/*
 * Response for one order. OrderDetail groups the order number and status, the recipient and
 * address, three money amounts, invoice data, the overseas flag and identity card, the logistics
 * type, the refund flag and the ordered goods. Every field is private and has only a getter, so
 * callers can only read the object once it is filled. GoodsDetailList sits inside OrderDetail, one
 * level deeper than the other nested types in this file.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean extends BaseResponseBean implements Serializable {

	private OrderDetail orderDetail;

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	/**
	 * This is an inner class of OrderDetailBean. All amounts are strings, so adding goodsAmount
	 * and freight needs parsing first.
	 */
	public class OrderDetail implements Serializable {
		private String orderNo;// 订单编号
		private String status;// 订单状态
		private String recipient;// 收货人
		private String contact;// 联系电话
		private String completeDeliveryAddress;// 完整收货地址
		private String goodsAmount;// 商品金额
		private String freight;// 运费
		/**
		 * The amount is kept as given; nothing here checks it against goodsAmount plus freight.
		 */
		private String actualAmount;// 实付金额
		private String invoiceTitle;// 发票抬头
		private String invoiceContent;// 发票内容
		private boolean haveOverseasGoods;// 是否含海外购商品
		private String identityCard;// 身份证号
		/**
		 * The value is plain text; no enum or check limits it to the listed codes.
		 */
		private String logisticsType;// mail/express/ems
		private boolean allowRefund;// 是否允许退款
		private List<GoodsDetailList> goodsList;

		public String getOrderNo() {
			return orderNo;
		}

		public String getStatus() {
			return status;
		}

		public String getRecipient() {
			return recipient;
		}

		public String getContact() {
			return contact;
		}

		public String getCompleteDeliveryAddress() {
			return completeDeliveryAddress;
		}

		public String getGoodsAmount() {
			return goodsAmount;
		}

		public String getFreight() {
			return freight;
		}

		public String getActualAmount() {
			return actualAmount;
		}

		public String getInvoiceTitle() {
			return invoiceTitle;
		}

		public String getInvoiceContent() {
			return invoiceContent;
		}

		public boolean isHaveOverseasGoods() {
			return haveOverseasGoods;
		}

		public String getIdentityCard() {
			return identityCard;
		}

		public String getLogisticsType() {
			return logisticsType;
		}

		public boolean isAllowRefund() {
			return allowRefund;
		}

		public List<GoodsDetailList> getGoodsList() {
			return goodsList;
		}

		/**
		 * 订单中的一件商品
		 */
		public class GoodsDetailList implements Serializable {
			private String name;
			private String logo;
			private String price;
			/**
			 * The count is a string here, unlike the int counts in the cart beans, so parse it
			 * before doing arithmetic.
			 */
			private String sum;// 数量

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
		}
	}
}
