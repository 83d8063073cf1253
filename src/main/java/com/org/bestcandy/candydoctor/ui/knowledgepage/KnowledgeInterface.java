/*
 * Callback base for knowledge page requests. It implements BaseUICallBack and gives each success
 * hook an empty body, so a subclass overrides only the replies it needs and the rest are dropped.
 * Each hook takes the parsed bean of one request: category list, ad list, full knowledge list,
 * favourite toggle, favourite status and the favourites list.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage;

import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBeanForAd;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.KnowledgeCategoryBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.EnshrineArticleResbean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.GetArticleIsEnshrineResbean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.GetEnshrineArticleListResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class KnowledgeInterface implements BaseUICallBack {
	/***
	 * 获取知识列表分类
	 */
	public void getGetKnowledgeCategorySuccess(KnowledgeCategoryBean resbean) {
		
	}
	
	/**
	 * 获取知识ad
	 * @param resbean
	 */
	public void getAllKnowledgeADSuccess(AllKnowledgeBeanForAd resbean){
		
	}
	
	/**
	 * 获取全部知识列表
	 * @param resbean
	 */
	public void getAllKnowledgeSuccess(AllKnowledgeBean resbean){
		
	}
	
	/**
	 * 收藏/取消收藏
	 */
	public void getEnshrineArticleSuccess(EnshrineArticleResbean resbean){
		
	}
	
	/**
	 * 文章是否被收藏
	 */
	public void getArticleIsEnshrineSuccess(GetArticleIsEnshrineResbean resbean){
		
	}
	
	/**
	 * 获取收藏文章列表
	 * @param resbean
	 */
	public void getEnshrineArticleListSuccess(GetEnshrineArticleListResbean resbean){
		
	}
	
}
