/*
 * Response bean listing goods types. Each entry pairs a goodsTypeId with a name, both held as
 * strings.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsTitleBean extends BaseResponseBean implements Serializable {

    public ArrayList<GoodsTypeList> goodsTypeList;

    public ArrayList<GoodsTypeList> getGoodsTypeList() {
        return goodsTypeList;
    }

    public void setGoodsTypeList(ArrayList<GoodsTypeList> goodsTypeList) {
        this.goodsTypeList = goodsTypeList;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing GoodsTitleBean. Both fields are
     * private and can only be read, through getters.
     */
    public class GoodsTypeList implements Serializable {

        private String goodsTypeId;
        private String name;

        public String getName() {
            return name;
        }

        public String getGoodsTypeId() {
            return goodsTypeId;
        }
    }
}
