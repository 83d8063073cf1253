/*
 * Read-only row model for a list: a drawable resource id, a description and a current price
 * string, each returned as stored.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

/**
 * 购物车中的一行：本地图片、商品说明和现价
 */
public class GoodHomeList {

	private int imgeIcon;// 图片资源ID
	private String detail;
	private String current;// 现价

	public int getImgeIcon() {
		return imgeIcon;
	}

	public String getDetail() {
		return detail;
	}

	public String getCurrent() {
		return current;
	}
}
