/*
 * Response for deleting an order; it declares no fields beyond those of BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 类描述：删除订单
 */
public class DeleteOrderResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

}
