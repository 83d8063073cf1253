package com.org.bestcandy.candydoctor.ui.creditspage.beans;

import com.org.bestcandy.candydoctor.ui.shop.request.SubmitOrderReqBean;

/**
 * 提交积分兑换订单的请求参数，与商城提交订单的参数相同
 */
public class SubmitIntegralOrderBean extends SubmitOrderReqBean {
}
