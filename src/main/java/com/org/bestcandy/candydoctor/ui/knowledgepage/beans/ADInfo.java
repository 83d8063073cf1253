/*
 * Plain mutable holder for one carousel page: image address, jump link, title, description and
 * article id, each with a getter and a setter. getId returns the article id, so setArticleId also
 * sets the carousel id.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.beans;

/**
 * 轮播图的一页：图片地址、跳转链接和文章信息
 */
public class ADInfo {

	private String url;// 图片地址
	private String link;// 跳转链接
	private String content;// 标题
	private String description;// 描述
	private String articleId;// 文章ID

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	/**
	 * 轮播图的ID即其文章ID
	 */
	public String getId() {
		// No separate id field exists; this reads articleId and stays null until setArticleId
		// runs.
		return articleId;
	}
}
