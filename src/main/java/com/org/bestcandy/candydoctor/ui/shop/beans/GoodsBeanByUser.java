/*
 * Response bean with the same layout as GoodsBean but its own GoodsList type, so its items cannot
 * be used where GoodsBean.GoodsList is expected without copying. Prices and sales counts are
 * strings, and the public list field and its accessors share one reference.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsBeanByUser extends BaseResponseBean implements Serializable {

    public ArrayList<GoodsList> goodsList;

    public ArrayList<GoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Non-static inner class: each item is tied to an enclosing GoodsBeanByUser instance, and its
     * fields are exposed only through getters.
     */
    public class GoodsList implements Serializable {

        private String id;
        private String name;
        private String logo;
        private String originalPrice;
        private String promotionPrice;
        private String monthlySales;


        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public String getMonthlySales() {
            return monthlySales;
        }
    }
}
