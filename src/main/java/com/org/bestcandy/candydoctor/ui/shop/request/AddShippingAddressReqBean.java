/*
 * Write-only request bean for saving a shipping address. Callers set the recipient, contact,
 * province, city, district, street address, ID card, default flag and token. It also carries an
 * addressId field, so the same shape can name an existing address.
 */
package com.org.bestcandy.candydoctor.ui.shop.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class AddShippingAddressReqBean extends BaseRequestBean {

	/**
	 * If it is left unset, it stays null.
	 */
	private String addressId;
	private String city;
	private String contact;
	/**
	 * The setter is called setDefault, but the field is isDefault; anything that maps by field
	 * name sees isDefault.
	 */
	private boolean isDefault;
	private String deliveryAddress;
	private String district;
	private String idCard;
	private String province;
	private String recipient;
	private String token;

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
