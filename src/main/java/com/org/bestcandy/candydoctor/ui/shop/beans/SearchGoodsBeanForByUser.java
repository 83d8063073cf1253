package com.org.bestcandy.candydoctor.ui.shop.beans;

/**
 * 搜索某店铺商品的结果（/shop/getGoodsListByUser），即 GoodsBeanByUser
 */
public class SearchGoodsBeanForByUser extends GoodsBeanByUser {

}
