/*
 * Shop request callbacks with one hook per result, each typed by its response bean and each empty
 * by default, so a subclass overrides only what it needs and any other result is ignored. Since
 * the class is abstract, anything BaseUICallBack declares that is not implemented here falls to
 * the concrete subclass. It repeats every hook of Shop2Interface and adds
 * getSellingWellProductSuccess.
 */
package com.org.bestcandy.candydoctor.ui.shop;

import com.org.bestcandy.candydoctor.pay.wechat.WXPayModule;
import com.org.bestcandy.candydoctor.ui.shop.beans.AddressListBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanEMS;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanKuaidi;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanPingYou;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightIntegralBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.DefaultShoppingAddressBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsBeanByUser;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailCommentBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsInCarBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsTitleBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.LogisticsResponseBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderDetailBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.SearchGoodsBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.SearchGoodsBeanForByUser;
import com.org.bestcandy.candydoctor.ui.shop.beans.SubmitOrderBean;
import com.org.bestcandy.candydoctor.ui.shop.response.AddCommentResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.AddGoodToCartResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.AddShippingAddressResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.CancelOrderResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.DelShippingAddressResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.DeleteFromShoppingCartResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.DeleteOrderResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.FreePostResBean;
import com.org.bestcandy.candydoctor.ui.shop.response.GetGoodShippingSizeResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.ReduceFromShoppingCartResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.RefundResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.RemindDeliveryResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.SellingWellProductsResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.UpdateShippingAddressResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class ShopInterface implements BaseUICallBack{

	/**
	 * Goods-type, goods-list, search and detail results reach the subclass through these catalog
	 * hooks.
	 */
	public void getGoodTypeListSuccess(GoodsTitleBean bean){}
	public void getGoodListSuccess(GoodsBean bean){}
	/**
	 * Differs from getSearchGoodsSuccess only in word order, but takes SearchGoodsBeanForByUser
	 * instead of SearchGoodsBean, so each must be overridden under its exact name.
	 */
	public void getGoodsSearchSuccess(SearchGoodsBeanForByUser bean){}
	public void getGoodListByUserSuccess(GoodsBeanByUser bean){}
	public void getGoodDetailSuccess(GoodsDetailBean bean){}
	/**
	 * Address results are split over add, default, list, delete and update hooks; the update hook
	 * starts with get.
	 */
	public void addShippingAddressSuccess(AddShippingAddressResbean bean){}
	public void submitOrderSuccess(SubmitOrderBean bean){}
	public void getDefaultShippingAddressSuccess(DefaultShoppingAddressBean bean){}
	/**
	 * The plain, PingYou, EMS and KuaiDi freight results each use a distinct bean type and hook,
	 * so handling one freight variant does not cover the others.
	 */
	public void calculateFreightSuccess(CalculateFreightBean bean){}
	public void getShippingAddressListSuccess(AddressListBean addressListBean){}
	public void delShippingAddressSuccess(DelShippingAddressResbean resbean){}
	public void calculateFreightPingYouSuccess(CalculateFreightBeanPingYou bean){}
	public void calculateFreightEMSSuccess(CalculateFreightBeanEMS bean){}
	public void calculateFreightKuaiDiSuccess(CalculateFreightBeanKuaidi bean){}
	/**
	 * Receives a WXPayModule from the wechat pay package, not a bean from the shop packages.
	 */
	public void unifiedOrderSuccess(WXPayModule bean){}
	/**
	 * Order detail, delete, cancel, delivery reminder and refund each report through their own
	 * hook.
	 */
	public void getOrderDetailSuccess(OrderDetailBean bean){}
	public void getDeleteOrderSuccess(DeleteOrderResbean bean){}
	public void getCancelOrderSuccess(CancelOrderResbean resbean){}
	public void remindDeliverySuccess(RemindDeliveryResbean resbean){}
	public void refundSuccess(RefundResbean resbean){}
	public void queryLogisticsSuccess(LogisticsResponseBean resbean){}
	/**
	 * Adding a comment and loading the comment list come back through different hooks and bean
	 * types.
	 */
	public void addCommentSuccess(AddCommentResbean resbean){}
	public void getCommentListSuccess(GoodsDetailCommentBean resbean){}
	public void getUpdateShippingAddressSuccess(UpdateShippingAddressResbean resbean){}
	/**
	 * Cart add, size, list, reduce and delete results have one hook each.
	 */
	public void addShippingToCartSuccess(AddGoodToCartResbean resbean){}
	/**
	 * Lacks the Success suffix of the other hooks but is still a result hook taking
	 * GetGoodShippingSizeResbean.
	 */
	public void getShippingGoodsSize(GetGoodShippingSizeResbean resbean){}
	public void getSearchGoodsSuccess(SearchGoodsBean resbean){}
	public void getShoppingCartSuccess(GoodsInCarBean resbean){}
	public void reduceFromShoppingCartSuccess(ReduceFromShoppingCartResbean resbean){}
	public void deleteFromShoppingCartSuccess(DeleteFromShoppingCartResbean resbean){}
	public void getOrderListSuccess(OrderListBean resbean){}
	/**
	 * Typed by CalculateFreightIntegralBean and separate from the four calculateFreight hooks.
	 */
	public void getFreightIntegralSuccess(CalculateFreightIntegralBean resbean){}
	public void getExemptPostagePriceSuccess(FreePostResBean resBean){}
	/**
	 * The one hook missing from Shop2Interface, so a subclass of that class cannot receive
	 * SellingWellProductsResbean through a hook.
	 */
	public void getSellingWellProductSuccess(SellingWellProductsResbean resbean){}
}
