/*
 * Response carrying one goods detail. The nested GoodsDetail keeps prices and monthly sales as
 * strings, the points cost as an int, and two lists of Picture, each of which wraps a single image
 * URL.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情（普通商品和积分商品共用）
 */
public class GoodsDetailBean extends BaseResponseBean implements Serializable {

	/**
	 * The field is public and also has a getter, so callers may read or replace it directly.
	 */
	public GoodsDetail goodsDetail;

	public GoodsDetail getGoodsDetail() {
		return goodsDetail;
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing GoodsDetailBean,
	 * and Java serialization writes that outer bean along with it.
	 */
	public class GoodsDetail implements Serializable {
		public String name;
		public String logo;
		/**
		 * Prices are strings, so any arithmetic such as a discount needs parsing first.
		 */
		public String originalPrice;// 原价
		public String promotionPrice;// 促销价
		public int integralCount;// 兑换所需积分
		public String monthlySales;// 月销量
		public boolean overseas;// 是否海外购
		public List<Picture> bannerList;// 轮播图
		public List<Picture> imageList;// 图文详情

		public String getLogo() {
			return logo;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public String getPromotionPrice() {
			return promotionPrice;
		}
	}

	/**
	 * 一张图片
	 */
	public class Picture implements Serializable {
		public String url;
	}
}
