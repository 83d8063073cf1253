/*
 * Reuses the knowledge article row adapter for collected articles. Its constructor only narrows
 * the accepted list to the collected-article type.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.adapter;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.knowledgepage.response.GetEnshrineArticleListResbean;

import java.util.List;

/**
 * 收藏的文章列表，每行同知识文章列表
 */
public class ArticleCollectAdapter1 extends AllListAdapter1 {

    public ArticleCollectAdapter1(Context context, List<GetEnshrineArticleListResbean.ArticleList> articleLists) {
        super(context, articleLists);
    }
}
