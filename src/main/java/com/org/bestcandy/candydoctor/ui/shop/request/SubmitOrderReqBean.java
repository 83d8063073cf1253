/*
 * Order submission request: delivery and logistics types, province, city, district and street
 * address, recipient, contact, identity card, invoice title and content, the token and the goods
 * list. Every field is set-only, and unset strings stay null. The goods are OrderGoodsInfoCopy
 * entries, which carry id, name and count but no price.
 */
package com.org.bestcandy.candydoctor.ui.shop.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfoCopy;

import java.util.List;

/**
 * 请求参数
 */
public class SubmitOrderReqBean extends BaseRequestBean {

	private String token;
	private String deliveryType;// 配送方式
	private String logisticsType;// 物流方式
	private String province;
	private String city;
	private String district;
	private String deliveryAddress;// 收货地址
	private String recipient;// 收货人
	private String contact;// 联系电话
	/**
	 * The number is held as plain text; nothing here checks its format.
	 */
	private String identityCard;// 身份证号
	private String invoiceTitle;// 发票抬头
	private String invoiceContent;// 发票内容
	/**
	 * The setter stores the list reference it is given, so later changes to that list show up
	 * here.
	 */
	private List<OrderGoodsInfoCopy> goodsList;// 购买的商品

	public void setToken(String token) {
		this.token = token;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setLogisticsType(String logisticsType) {
		this.logisticsType = logisticsType;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public void setGoodsList(List<OrderGoodsInfoCopy> goodsList) {
		this.goodsList = goodsList;
	}
}
