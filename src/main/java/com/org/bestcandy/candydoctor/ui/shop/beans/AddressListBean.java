/*
 * Reply listing the user's shipping addresses. ShoppingAddress is a static nested class, so it can
 * exist without an enclosing list; FillOrderActivity reads its fields to show the default address.
 * Both types are Serializable, so they can be put into intent extras.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListBean extends BaseResponseBean implements Serializable {

	/**
	 * Null when the reply omits the list.
	 */
	private List<ShoppingAddress> shoppingAddressList;

	public List<ShoppingAddress> getShoppingAddressList() {
		return shoppingAddressList;
	}

	/**
	 * 一个收货地址
	 */
	public static class ShoppingAddress implements Serializable {
		private String addressId;
		private String recipient;// 收货人
		private String contact;// 联系电话
		private String province;
		private String city;
		private String district;
		private String deliveryAddress;// 详细地址
		/**
		 * May be null; FillOrderActivity shows an empty ID field in that case.
		 */
		private String idCard;// 身份证号
		/**
		 * Defaults to false when the reply leaves it out.
		 */
		private boolean isDefault;// 是否默认地址

		public String getAddressId() {
			return addressId;
		}

		public String getRecipient() {
			return recipient;
		}

		public String getContact() {
			return contact;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}

		public String getDeliveryAddress() {
			return deliveryAddress;
		}

		public String getIdCard() {
			return idCard;
		}

		public boolean isDefault() {
			return isDefault;
		}
	}
}
