/*
 * Trimmed goods line with only id, name and count; no price, and unlike OrderGoodsInfo it is not
 * Serializable.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

/**
 * 提交积分兑换订单时的一件商品
 */
public class OrderGoodsInfoCopy {

	public String goodsId;
	public String goodsName;
	public int goodsNum;// 数量
}
