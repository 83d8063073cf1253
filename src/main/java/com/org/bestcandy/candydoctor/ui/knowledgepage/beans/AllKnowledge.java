/*
 * One knowledge article as received data: id, title, description, link, image, creation date and
 * hit count, read through getters. Title, description and link are also public fields, so code can
 * read and write them directly.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.beans;

import java.io.Serializable;

/**
 * 一篇知识文章
 */
public class AllKnowledge implements Serializable {

	private String articleId;// 文章ID
	public String title;// 标题
	public String description;// 描述
	public String link;// 文章链接
	private String image;// 图片
	private String createDate;// 发布日期
	/**
	 * Defaults to 0 when never set.
	 */
	private int hits;// 阅读量

	public String getArticleId() {
		return articleId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public String getImage() {
		return image;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getHits() {
		return hits;
	}
}
