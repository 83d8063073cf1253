/*
 * Request body for rating the goods of one order: set the token, the order id and a list of
 * GoodsComment entries, one per goods id with its rating. The fields can only be written from
 * outside.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

import java.util.List;

/**
 * 添加商品评论的请求参数
 */
public class SubGoodsCommentBean extends BaseRequestBean {

	private String token;
	private String orderId;
	private List<GoodsComment> commentList;// 每件商品的评分

	public void setToken(String token) {
		this.token = token;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setCommentList(List<GoodsComment> commentList) {
		this.commentList = commentList;
	}

	/**
	 * 一件商品的评分
	 */
	public static class GoodsComment {
		private String goodsId;
		private int commentLevel;// 评论等级

		public GoodsComment(String goodsId, int commentLevel) {
			this.goodsId = goodsId;
			this.commentLevel = commentLevel;
		}
	}
}
