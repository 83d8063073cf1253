package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 添加商品评论的请求参数
 */
public class SubGoodsCommentBean extends BaseRequestBean {

}
