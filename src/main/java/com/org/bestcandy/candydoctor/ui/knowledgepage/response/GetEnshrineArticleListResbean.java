/*
 * Response listing collected articles. ArticleList adds no fields to AllKnowledge, so each entry
 * reads like a knowledge article and can feed the shared article row adapter.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;

import java.util.List;

/**
 * 收藏的文章列表
 */
public class GetEnshrineArticleListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<ArticleList> articleList;

	public List<ArticleList> getArticleList() {
		return articleList;
	}

	/**
	 * 收藏的一篇文章，字段同知识文章
	 */
	public static class ArticleList extends AllKnowledge {
		private static final long serialVersionUID = 1L;
	}
}
