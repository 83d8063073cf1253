/*
 * Response for deleting a shipping address; it declares no fields beyond those of
 * BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 类描述：删除收货地址
 */
public class DelShippingAddressResbean extends BaseResponseBean {


    private static final long serialVersionUID = 1L;

}
