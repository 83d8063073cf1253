/*
 * Response holding a list of products, each a SellingWellProductsBean with an id, main title,
 * subtitle, logo and page position, all kept as strings behind plain getters and setters.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class SellingWellProductsResbean extends BaseResponseBean{
	
	/**
	 * Null until set; getGoodsList returns this same list object rather than a copy, so changes
	 * made by a caller affect the bean.
	 */
	private List<SellingWellProductsBean> goodsList;
	
	public List<SellingWellProductsBean> getGoodsList() {
		return goodsList;
	}
	
	public void setGoodsList(List<SellingWellProductsBean> goodsList) {
		this.goodsList = goodsList;
	}
	/**
	 * Declared as a non-static inner class, so every instance holds a reference to an enclosing
	 * SellingWellProductsResbean and cannot be created without one.
	 */
	public class SellingWellProductsBean{
		
		private String goodId;
		private String mainTitle;
		private String pagePosition;
		private String productLogo;
		private String subHeading;
		
		public String getGoodId() {
			return goodId;
		}
		public void setGoodId(String goodId) {
			this.goodId = goodId;
		}
		public String getMainTitle() {
			return mainTitle;
		}
		public void setMainTitle(String mainTitle) {
			this.mainTitle = mainTitle;
		}
		public String getSubHeading() {
			return subHeading;
		}
		public void setSubHeading(String subHeading) {
			this.subHeading = subHeading;
		}
		public String getProductLogo() {
			return productLogo;
		}
		public void setProductLogo(String productLogo) {
			this.productLogo = productLogo;
		}
		public String getPagePosition() {
			return pagePosition;
		}
		public void setPagePosition(String pagePosition) {
			this.pagePosition = pagePosition;
		}
		
		
	}

}
