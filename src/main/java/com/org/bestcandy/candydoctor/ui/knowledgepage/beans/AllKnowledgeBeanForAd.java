/*
 * Response body for the banner article request, with the same article list shape as
 * AllKnowledgeBean; the fragment turns each entry into one carousel page.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class AllKnowledgeBeanForAd extends BaseResponseBean implements Serializable {
	
	public List<AllKnowledge> articleList;

	public List<AllKnowledge> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<AllKnowledge> articleList) {
		this.articleList = articleList;
	}
	
	
}
