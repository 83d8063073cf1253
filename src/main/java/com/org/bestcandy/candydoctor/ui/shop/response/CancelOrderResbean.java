/*
 * Response for cancelling an order; it declares no fields beyond those of BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 类描述：取消订单
 */
public class CancelOrderResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

}
