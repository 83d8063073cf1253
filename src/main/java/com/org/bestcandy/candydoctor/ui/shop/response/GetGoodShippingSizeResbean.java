package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsOperateInCarBean;

/**
 * 获取购物车商品数量（即 GoodsOperateInCarBean）
 */
public class GetGoodShippingSizeResbean extends GoodsOperateInCarBean {

}
