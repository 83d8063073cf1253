/*
 * Mutable goods line for an order, Serializable so it can travel as an extra. Its fields are
 * public, with no accessors and no checks.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import java.io.Serializable;

/**
 * 下单的一件商品（在 Intent 中传给填写订单页）
 */
public class OrderGoodsInfo implements Serializable {

	public String goodsId;
	public String goodsName;
	public String goodsLogo;
	public String goodsPrice;// 单价（积分商品为所需积分）
	public int goodsNum;// 数量
	public boolean overseas;// 是否海外购
}
