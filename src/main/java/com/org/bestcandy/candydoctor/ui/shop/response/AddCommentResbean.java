/*
 * Response for adding a review; it declares no fields beyond those inherited from
 * BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 类描述：添加评价
 */
public class AddCommentResbean extends BaseResponseBean{


    private static final long serialVersionUID = 1L;

}
