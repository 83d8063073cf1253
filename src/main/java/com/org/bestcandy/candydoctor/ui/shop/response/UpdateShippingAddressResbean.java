/*
 * Response for editing a shipping address; it declares no fields beyond those of BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 类描述：收货地址修改
 */
public class UpdateShippingAddressResbean extends BaseResponseBean {


    private static final long serialVersionUID = 1L;

}
