/*
 * Response body for the paged knowledge-list request: the shared response fields from
 * BaseResponseBean plus the returned articles, null until set.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class AllKnowledgeBean extends BaseResponseBean implements Serializable {
	
	public List<AllKnowledge> articleList;

	public List<AllKnowledge> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<AllKnowledge> articleList) {
		this.articleList = articleList;
	}
	
	
}
