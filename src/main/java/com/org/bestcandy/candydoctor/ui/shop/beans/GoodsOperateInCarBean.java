/*
 * Response bean reporting a goods count as an int, which is 0 when never set; the field is public
 * and also has a getter and setter.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

public class GoodsOperateInCarBean extends BaseResponseBean implements Serializable {

    public int goodsSize;

    public int getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(int goodsSize) {
        this.goodsSize = goodsSize;
    }
}
