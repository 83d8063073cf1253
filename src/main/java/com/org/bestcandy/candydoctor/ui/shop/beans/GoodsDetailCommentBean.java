/*
 * Response with a list of goods comments. Each entry gives the commenter name, avatar, rating
 * level, time text and purchased count, exposed only through getters.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评论列表
 */
public class GoodsDetailCommentBean extends BaseResponseBean implements Serializable {

	/**
	 * Nothing here defaults the list to empty, so it stays null if it is never filled; check
	 * before iterating.
	 */
	private List<GoodsDetailCommentListBean> commentList;

	public List<GoodsDetailCommentListBean> getCommentList() {
		return commentList;
	}

	/**
	 * 一条评论
	 */
	public class GoodsDetailCommentListBean implements Serializable {
		private String customerName;// 评论人
		private String portrait;// 头像
		/**
		 * The level is a raw int with no range check in this class.
		 */
		private int commentLevel;// 评论等级
		private String commentTime;
		private int goodsCount;// 购买数量

		public String getCustomerName() {
			return customerName;
		}

		public String getPortrait() {
			return portrait;
		}

		public int getCommentLevel() {
			return commentLevel;
		}

		public String getCommentTime() {
			return commentTime;
		}

		public int getGoodsCount() {
			return goodsCount;
		}
	}
}
