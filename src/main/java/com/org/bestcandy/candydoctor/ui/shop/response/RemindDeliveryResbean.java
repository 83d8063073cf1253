/*
 * Response for a remind-to-ship request; it declares no fields beyond those of BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 类描述：提醒发货
 */
public class RemindDeliveryResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

}
