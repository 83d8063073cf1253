/*
 * Sends the shop's HTTP requests and routes each parsed reply to a single ShopInterface listener.
 * The requests cover goods, cart, shipping addresses, freight, orders, comments, WeChat unified
 * order and hit counting. Every request method does two things: getBaseParam turns the tag,
 * context and request bean into HttpRequestParams, then BuildRequest sends them with this object
 * as callback and with a response class for the reply. When a reply arrives, onComplete checks its
 * runtime type against a chain of instanceof tests and calls the matching listener method, so the
 * response class chosen in a request method decides which callback fires. onFail and onSysFail
 * only pass through to the base class, so the listener is not called from them.
 */
package com.org.bestcandy.candydoctor.ui.shop.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.constants.Urls;
import com.org.bestcandy.candydoctor.pay.wechat.WXPayModule;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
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
import com.org.bestcandy.candydoctor.ui.shop.beans.SubGoodsCommentBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.SubmitOrderBean;
import com.org.bestcandy.candydoctor.ui.shop.request.AddShippingAddressReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.CalculateFreightReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.DelShippingAddressReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetCommentListReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetDeleteOrderReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodListReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetOrderDetailReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetOrderListReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.RecordHitReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.SubmitOrderReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.UnifiedOrderReqBean;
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
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/**
 * Each request passes this object as the callback, so one instance collects the replies to every
 * request it started. Replies are told apart only by the type they were parsed into, never by the
 * method that sent them.
 */
public class ShopHR extends BaseRequestHanding {
    /**
     * The context given at construction, and the only one returned by getContext. It is separate
     * from the context argument each request method takes, which is the one getBaseParam and
     * buildRequest receive.
     */
    private Context mContext;
    /**
     * Receives every successful reply that onComplete recognises. onComplete calls it without a
     * null check, so it has to be non-null before any reply arrives.
     */
    private ShopInterface mInterface;

    /**
     * Only stores both arguments, with no null checks and no request sent. The order is listener
     * first, then context, which is the reverse of the order the request methods use.
     */
    public ShopHR(ShopInterface mminterface, Context _mContect) {
        mContext = _mContect;
        mInterface = mminterface;
    }

    /**
     * 获取商品标签列表
     */
    public void reqGetGoodTypeList(Context context, String tag, OnlyNeedTokenReqBean obj) {
        // This is the pattern shared by every request method here. Any exception while building
        // parameters or starting the request is caught and printed. The caller gets no return
        // value and no listener call telling it the request never went out.
        try {
            // getBaseParam, inherited from BaseRequestHanding, packs the tag, context and bean.
            // OnlyNeedTokenReqBean is also the bean for the default address, address list, cart
            // size, cart contents, free-postage price and selling-well requests.
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // GoodsTitleBean.class tells BuildRequest what to parse the reply into. It also makes
            // the reply match the first branch of onComplete, which calls getGoodTypeListSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GoodsTitleBean.class, context, "", "/shop/getGoodsTypeList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取产品列表
     */
    public void reqGetGoodList(Context context, String tag,
                               GetGoodListReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // Replies parsed as GoodsBean go to getGoodListSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GoodsBean.class, context, "", "/shop/getGoodsList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same path and bean as reqGetGoodListByUserSearch but asks for GoodsBean. Its reply
     * therefore reaches getGoodListSuccess, the same callback as reqGetGoodList, and the listener
     * cannot tell the two requests apart by the callback alone.
     */
    public void reqGetGoodListByUser(Context context, String tag,
                                     GetGoodListReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GoodsBean.class, context, "", "/shop/getGoodsListByUser");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索商品
     */
    public void reqGetGoodListByUserSearch(Context context, String tag,
                                           GetGoodListReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // Only the response class differs from reqGetGoodListByUser. SearchGoodsBeanForByUser
            // routes this reply to getGoodsSearchSuccess instead of getGoodListSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    SearchGoodsBeanForByUser.class, context, "", "/shop/getGoodsListByUser");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取商品详情
     */
    public void reqGetGoodDetail(Context context, String tag,
                                 GetGoodDetailsReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // GetGoodDetailsReqBean is also the request type for adding to, reducing in and
            // deleting from the shopping cart. The GoodsDetailBean reply goes to
            // getGoodDetailSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GoodsDetailBean.class, context, "", "/shop/getGoodsdetail");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加商品到购物车
     */
    public void reqAddGoodToCartDetail(Context context, String tag,
                                       GetGoodDetailsReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The AddGoodToCartResbean reply is delivered to the listener method
            // addShippingToCartSuccess, which is near the bottom of the onComplete chain.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    AddGoodToCartResbean.class, context, "", "/shop/addToShoppingCart");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增用户的收货地址
     */
    public void reqAddShippingAddress(Context context, String tag,
                                      AddShippingAddressReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // reqUpdateShippingAddress sends the same AddShippingAddressReqBean type. The two
            // calls differ only in path and in reply class, and the reply class keeps their
            // callbacks separate.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    AddShippingAddressResbean.class, context, "", "/shop/addShippingAddress");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交订单
     */
    public void reqSubmitOrder(Context context, String tag,
                               SubmitOrderReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The SubmitOrderBean reply reaches submitOrderSuccess, from where a caller would go
            // on to reqUnifiedOrder for payment.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    SubmitOrderBean.class, context, "", "/shop/submitOrder");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认收货地址
     */
    public void reqGetDefaultShippingAddress(Context context, String tag,
                                             OnlyNeedTokenReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // DefaultShoppingAddressBean routes to getDefaultShippingAddressSuccess, which is
            // separate from the full list returned by reqGetShippingAddressList.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    DefaultShoppingAddressBean.class, context, "", "/shop/getDefaultShippingAddress");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the same CalculateFreightReqBean as the four calculateFreight methods but sends it to
     * the URL in Urls.CALCULATE_INTEGRAL_FREIGHT. The CalculateFreightIntegralBean reply reaches
     * getFreightIntegralSuccess, the second-to-last branch of onComplete.
     */
    public void reqGetCalculateFreightIntegral(Context context, String tag,
                                               CalculateFreightReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    obj);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    CalculateFreightIntegralBean.class, context, "", Urls.CALCULATE_INTEGRAL_FREIGHT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取运费
     */
    public void reqGetCalculateFreight(Context context, String tag,
                                       CalculateFreightReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // This method and the PingYou, Kuaidi and EMS variants below send the same bean type
            // to the same path. Only the response class differs, and that class alone picks
            // calculateFreightSuccess, calculateFreightPingYouSuccess,
            // calculateFreightKuaiDiSuccess or calculateFreightEMSSuccess. For example,
            // reqGetCalculateFreightEMS parses into CalculateFreightBeanEMS and so reaches the EMS
            // branch.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    CalculateFreightBean.class, context, "", "/shop/calculateFreight");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as reqGetCalculateFreight. Parsing into CalculateFreightBeanPingYou sends the
     * reply to calculateFreightPingYouSuccess.
     */
    public void reqGetCalculateFreightPingYou(Context context, String tag,
                                              CalculateFreightReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    CalculateFreightBeanPingYou.class, context, "", "/shop/calculateFreight");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as reqGetCalculateFreight. CalculateFreightBeanKuaidi sends the reply to
     * calculateFreightKuaiDiSuccess.
     */
    public void reqGetCalculateFreightKuaidi(Context context, String tag,
                                             CalculateFreightReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    CalculateFreightBeanKuaidi.class, context, "", "/shop/calculateFreight");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as reqGetCalculateFreight. CalculateFreightBeanEMS sends the reply to
     * calculateFreightEMSSuccess.
     */
    public void reqGetCalculateFreightEMS(Context context, String tag,
                                          CalculateFreightReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    CalculateFreightBeanEMS.class, context, "", "/shop/calculateFreight");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取收货地址列表
     */
    public void reqGetShippingAddressList(Context context, String tag,
                                          OnlyNeedTokenReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The AddressListBean reply goes to getShippingAddressListSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    AddressListBean.class, context, "", "/shop/getShippingAddressList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除收货地址
     */
    public void reqDelShippingAddress(Context context, String tag,
                                      DelShippingAddressReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The DelShippingAddressResbean reply goes to delShippingAddressSuccess. A list shown
            // from an earlier reqGetShippingAddressList reply is not refreshed by this class.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    DelShippingAddressResbean.class, context, "", "/shop/delShippingAddress");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信统一下单
     */
    public void reqUnifiedOrder(Context context, String tag,
                                UnifiedOrderReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The reply is parsed straight into WXPayModule, the WeChat pay type, not into a shop
            // bean. onComplete hands that object unchanged to unifiedOrderSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    WXPayModule.class, context, "", "/wxpay/unifiedOrder");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单详情
     */
    public void reqGetOrderDetail(Context context, String tag,
                                  GetOrderDetailReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The OrderDetailBean reply goes to getOrderDetailSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    OrderDetailBean.class, context, "", "/shop/getOrderDetail");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除订单
     */
    public void reqGetDeleteOrder(Context context, String tag,
                                  GetDeleteOrderReqBean obj) {
        // GetDeleteOrderReqBean is the request type for five calls: delete, cancel, remind
        // delivery, refund and logistics query. Only the path and reply class tell them apart.
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    DeleteOrderResbean.class, context, "", "/shop/deleteOrder");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    public void reqGetCancelOrder(Context context, String tag,
                                  GetDeleteOrderReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The CancelOrderResbean reply goes to getCancelOrderSuccess, which is separate from
            // the delete callback even though the two requests use the same bean type.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    CancelOrderResbean.class, context, "", "/shop/cancelOrder");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提醒发货
     */
    public void reqRemindDelivery(Context context, String tag,
                                  GetDeleteOrderReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The RemindDeliveryResbean reply goes to remindDeliverySuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    RemindDeliveryResbean.class, context, "", "/shop/remindDelivery");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退款
     */
    public void reqRefund(Context context, String tag,
                          GetDeleteOrderReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The RefundResbean reply goes to refundSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    RefundResbean.class, context, "", "/shop/refund");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 物流信息查询
     */
    public void reqQueryLogistics(Context context, String tag,
                                  GetDeleteOrderReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The LogisticsResponseBean reply goes to queryLogisticsSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    LogisticsResponseBean.class, context, "", "/shop/queryLogistics");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加评论
     */
    public void reqAddComment(Context context, String tag,
                              SubGoodsCommentBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // SubGoodsCommentBean is sent as the request, unlike the other methods, whose request
            // types come from the request package. The AddCommentResbean reply goes to
            // addCommentSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    AddCommentResbean.class, context, "", "/shop/addComment");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取产品评论列表
     */
    public void reqGetCommentList(Context context, String tag,
                                  GetCommentListReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The GoodsDetailCommentBean reply goes to getCommentListSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GoodsDetailCommentBean.class, context, "", "/shop/getCommentList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户更新收货地址
     */
    public void reqUpdateShippingAddress(Context context, String tag,
                                         AddShippingAddressReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The UpdateShippingAddressResbean reply goes to getUpdateShippingAddressSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    UpdateShippingAddressResbean.class, context, "", "/shop/updateShippingAddress");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取购物车商品数量
     */
    public void reqGetShippingCarGoodSize(Context context, String tag,
                                          OnlyNeedTokenReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The GetGoodShippingSizeResbean reply goes to getShippingGoodsSize. That name, unlike
            // most other callbacks here, has no Success suffix.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetGoodShippingSizeResbean.class, context, "", "/shop/getShoppingCartGoodsSize");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索商品
     */
    public void reqGetSearchGoods(Context context, String tag,
                                  GetGoodListReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // Uses a different path and reply class from reqGetGoodListByUserSearch.
            // SearchGoodsBean routes to getSearchGoodsSuccess rather than getGoodsSearchSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    SearchGoodsBean.class, context, "", "/shop/searchGoods");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取购物车商品
     */
    public void reqShoppingCarGoods(Context context, String tag,
                                    OnlyNeedTokenReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The GoodsInCarBean reply goes to getShoppingCartSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GoodsInCarBean.class, context, "", "/shop/getShoppingCart");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从购物车减少商品
     */
    public void reqReduceFromShoppingCart(Context context, String tag,
                                          GetGoodDetailsReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The ReduceFromShoppingCartResbean reply goes to reduceFromShoppingCartSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    ReduceFromShoppingCartResbean.class, context, "", "/shop/reduceFromShoppingCart");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从购物车删除商品
     */
    public void reqDeleteFromShoppingCart(Context context, String tag,
                                          GetGoodDetailsReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The DeleteFromShoppingCartResbean reply goes to deleteFromShoppingCartSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    DeleteFromShoppingCartResbean.class, context, "", "/shop/deleteFromShoppingCart");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单列表
     */
    public void reqGetOrderList(Context context, String tag,
                                GetOrderListReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    obj);
            // The OrderListBean reply goes to getOrderListSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    OrderListBean.class, context, "", "/shop/getOrderList");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取包邮价格
     */
    public void reqGetExemptPostagePrice(Context context, String tag,
                                         OnlyNeedTokenReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    obj);
            // The path comes from Urls.GET_EXEMPT_POSTAGE_PRICE. The FreePostResBean reply goes to
            // getExemptPostagePriceSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    FreePostResBean.class, context, "", Urls.GET_EXEMPT_POSTAGE_PRICE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取热销商品
     */
    public void reqGetSellingWellProducts(Context context, String tag,
                                          OnlyNeedTokenReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    obj);
            // The SellingWellProductsResbean reply goes to getSellingWellProductSuccess, the last
            // branch of onComplete.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    SellingWellProductsResbean.class, context, "",
                    Urls.GET_SELLING_WELL_PRODUCTS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录点击量
     */
    public void recordHits(Context context, String tag, RecordHitReqBean obj) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, obj);
            // The reply is parsed into BaseResponseBean. onComplete has no branch that names that
            // class, so this reply is not tied to any listener callback.
            BuildRequest.instance().buildRequest(httpRequestParams, this, BaseResponseBean.class, context, "", Urls.GET_CMS_RECORD_HITS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        // Returns the constructor's context, even while a request built with a different context
        // argument is in flight.
        return mContext;
    }

    @Override
    public void onSysFail(int sysErrorCode, String methodName, String serverFailedMsg) {
        // Only defers to the base class. The listener is not told about system errors from here.
        super.onSysFail(sysErrorCode, methodName, serverFailedMsg);
    }

    @Override
    public void onFail(String errorMessage) {
        // Only defers to the base class. The listener gets no failure callback from this class.
        super.onFail(errorMessage);
    }

    @Override
    public void onComplete(Object result) {
        // The first matching instanceof test wins. A null result fails every test, and so does a
        // type with no branch, so both are dropped silently. A new request method needs its own
        // reply class and a branch here, or its reply is never delivered.
        if (result instanceof GoodsTitleBean) { // 获取商品标签
            mInterface.getGoodTypeListSuccess((GoodsTitleBean) result);
        } else if (result instanceof GoodsBean) { // 获取产品列表
            mInterface.getGoodListSuccess((GoodsBean) result);
        } else if (result instanceof SearchGoodsBeanForByUser) { // 搜索商品
            mInterface.getGoodsSearchSuccess((SearchGoodsBeanForByUser) result);
        } else if (result instanceof GoodsDetailBean) { // 获取商品详情
            mInterface.getGoodDetailSuccess((GoodsDetailBean) result);
        } else if (result instanceof AddShippingAddressResbean) { // 新增用户的收货地址
            mInterface.addShippingAddressSuccess((AddShippingAddressResbean) result);
        } else if (result instanceof SubmitOrderBean) { // 提交订单
            mInterface.submitOrderSuccess((SubmitOrderBean) result);
        } else if (result instanceof DefaultShoppingAddressBean) { // 获取默认地址
            mInterface.getDefaultShippingAddressSuccess((DefaultShoppingAddressBean) result);
        } else if (result instanceof CalculateFreightBean) { // 获取运费
            mInterface.calculateFreightSuccess((CalculateFreightBean) result);
        } else if (result instanceof AddressListBean) { // 获取地址列表
            mInterface.getShippingAddressListSuccess((AddressListBean) result);
        } else if (result instanceof DelShippingAddressResbean) { // 删除地址
            mInterface.delShippingAddressSuccess((DelShippingAddressResbean) result);
        } else if (result instanceof CalculateFreightBeanEMS) { // EMS计算运费
            mInterface.calculateFreightEMSSuccess((CalculateFreightBeanEMS) result);
        } else if (result instanceof CalculateFreightBeanPingYou) { // 平邮计算运费
            mInterface.calculateFreightPingYouSuccess((CalculateFreightBeanPingYou) result);
        } else if (result instanceof CalculateFreightBeanKuaidi) { // 快递计算运费
            mInterface.calculateFreightKuaiDiSuccess((CalculateFreightBeanKuaidi) result);
        } else if (result instanceof WXPayModule) { // 微信统一下单
            mInterface.unifiedOrderSuccess((WXPayModule) result);
        } else if (result instanceof OrderDetailBean) { // 获取订单详情
            mInterface.getOrderDetailSuccess((OrderDetailBean) result);
        } else if (result instanceof DeleteOrderResbean) { // 删除订单
            mInterface.getDeleteOrderSuccess((DeleteOrderResbean) result);
        } else if (result instanceof CancelOrderResbean) { // 取消订单
            mInterface.getCancelOrderSuccess((CancelOrderResbean) result);
        } else if (result instanceof RemindDeliveryResbean) { // 提醒发货
            mInterface.remindDeliverySuccess((RemindDeliveryResbean) result);
        } else if (result instanceof RefundResbean) { // 退款
            mInterface.refundSuccess((RefundResbean) result);
        } else if (result instanceof LogisticsResponseBean) { // 查询物流
            mInterface.queryLogisticsSuccess((LogisticsResponseBean) result);
        } else if (result instanceof AddCommentResbean) { // 添加评论
            mInterface.addCommentSuccess((AddCommentResbean) result);
        } else if (result instanceof GoodsDetailCommentBean) { // 获取评论列表
            mInterface.getCommentListSuccess((GoodsDetailCommentBean) result);
        } else if (result instanceof UpdateShippingAddressResbean) { // 更新收货地址
            mInterface.getUpdateShippingAddressSuccess((UpdateShippingAddressResbean) result);
        } else if (result instanceof AddGoodToCartResbean) { // 添加商品到购物车
            mInterface.addShippingToCartSuccess((AddGoodToCartResbean) result);
        } else if (result instanceof GetGoodShippingSizeResbean) { // 从购物车获取商品数量
            mInterface.getShippingGoodsSize((GetGoodShippingSizeResbean) result);
        } else if (result instanceof SearchGoodsBean) { // 搜索商品
            mInterface.getSearchGoodsSuccess((SearchGoodsBean) result);
        } else if (result instanceof GoodsInCarBean) { // 获取购物车信息
            mInterface.getShoppingCartSuccess((GoodsInCarBean) result);
        } else if (result instanceof ReduceFromShoppingCartResbean) { // 从购物车减少商品
            mInterface.reduceFromShoppingCartSuccess((ReduceFromShoppingCartResbean) result);
        } else if (result instanceof DeleteFromShoppingCartResbean) { // 从购物车删除某件商品
            mInterface.deleteFromShoppingCartSuccess((DeleteFromShoppingCartResbean) result);
        } else if (result instanceof OrderListBean) { // 获取订单列表
            mInterface.getOrderListSuccess((OrderListBean) result);
        } else if (result instanceof GoodsBeanByUser) { // 获取产品列表
            mInterface.getGoodListByUserSuccess((GoodsBeanByUser) result);
        } else if (result instanceof CalculateFreightIntegralBean) { // 获取积分运费
            mInterface.getFreightIntegralSuccess((CalculateFreightIntegralBean) result);
        } else if (result instanceof FreePostResBean) { // 获取包邮价格
            mInterface.getExemptPostagePriceSuccess((FreePostResBean) result);
        } else if (result instanceof SellingWellProductsResbean) { // 获取热销商品
            mInterface.getSellingWellProductSuccess((SellingWellProductsResbean) result);
        }
    }
}
