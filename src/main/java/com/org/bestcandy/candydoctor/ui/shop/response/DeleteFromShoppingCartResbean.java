/*
 * Response for removing an item from the shopping cart; it adds no fields to BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 类描述：删除
 */
public class DeleteFromShoppingCartResbean extends BaseResponseBean{


    private static final long serialVersionUID = 1L;

}
