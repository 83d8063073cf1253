/*
 * Response holding one shipping address of the type nested in AddressListBean. There is only a
 * getter, so the value is read and never set here.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 默认收货地址
 */
public class DefaultShoppingAddressBean extends BaseResponseBean implements Serializable {

	private AddressListBean.ShoppingAddress shippingAddress;

	public AddressListBean.ShoppingAddress getShippingAddress() {
		return shippingAddress;
	}
}
