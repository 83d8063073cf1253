/*
 * Response for submitting a refund request; it declares no fields beyond those of
 * BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 类描述：提交申请退款
 */
public class RefundResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;


}
