/*
 * Plain response models for the points shop. The goods list holds the items you can exchange for
 * points, and each item carries its id, name, logo, points cost and monthly sales.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class CreditsBean extends BaseResponseBean implements Serializable {

	/**
	 * There is no setter or initializer, so this stays null until the response parser fills it.
	 */
	private List<CreditsGoods> goodsList;

	public List<CreditsGoods> getGoodsList() {
		return goodsList;
	}

	/**
	 * Each entry of goodsList. integralCount is the points price shown for the item.
	 */
	public class CreditsGoods implements Serializable {
		private String id;
		private String name;
		private String logo;
		private int integralCount;
		private int monthlySales;
		
		public String getId() {
			return id;
		}
		
		public String getName() {
			return name;
		}
		
		public String getLogo() {
			return logo;
		}
		
		public int getIntegralCount() {
			return integralCount;
		}
		
		public int getMonthlySales() {
			return monthlySales;
		}
	}
}
