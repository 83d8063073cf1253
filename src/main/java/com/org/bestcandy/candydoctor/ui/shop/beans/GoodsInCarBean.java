/*
 * Cart response grouped by shop. Each ShoppingCart names a shop and lists its GoodsList entries,
 * and each entry carries a price string, a count and a local selection flag.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车：按店铺分组的商品
 */
public class GoodsInCarBean extends BaseResponseBean implements Serializable {

	public List<ShoppingCart> shoppingCart;

	/**
	 * 一个店铺及其商品
	 */
	public class ShoppingCart implements Serializable {
		public String shopUserId;
		public String shopUserType;
		public String shopUserName;
		public List<GoodsList> goodsList;
	}

	/**
	 * 购物车中的一件商品
	 */
	public class GoodsList implements Serializable {
		public String id;
		public String name;
		public String logo;
		/**
		 * The price is a string, so a line total means parsing it and multiplying by num.
		 */
		public String price;
		public int num;// 数量
		public boolean overseas;// 是否海外购
		/**
		 * This is the only field here with a setter, so each item can be ticked on its own; it
		 * starts false.
		 */
		private boolean isSelected;// 是否勾选

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
