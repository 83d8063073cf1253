/*
 * Response holding the foods that matched a search, shaped like DietBean with a public list of
 * Diet.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.bean;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 返回结果类：搜索到的食物
 */
public class SearchFoodBean extends BaseResponseBean implements Serializable {

    public List<Diet> dietList;

    public List<Diet> getDietList() {
        return dietList;
    }
}
