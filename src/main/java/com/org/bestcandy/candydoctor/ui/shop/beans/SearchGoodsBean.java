package com.org.bestcandy.candydoctor.ui.shop.beans;

/**
 * 搜索商品的结果（/shop/searchGoods），即 GoodsBeanForSearch
 */
public class SearchGoodsBean extends GoodsBeanForSearch {

}
