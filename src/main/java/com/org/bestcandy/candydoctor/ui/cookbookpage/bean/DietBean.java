/*
 * Response holding one category's foods as a list of Diet, exposed both as a public field and
 * through a getter.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.bean;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 返回结果类：某类别下的食物列表
 */
public class DietBean extends BaseResponseBean implements Serializable {

    public List<Diet> dietList;

    public List<Diet> getDietList() {
        return dietList;
    }
}
