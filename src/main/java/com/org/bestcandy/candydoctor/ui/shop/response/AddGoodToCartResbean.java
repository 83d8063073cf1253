package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsOperateInCarBean;

/**
 * 添加商品到购物车：返回购物车商品数量（即 GoodsOperateInCarBean）
 */
public class AddGoodToCartResbean extends GoodsOperateInCarBean {

}
