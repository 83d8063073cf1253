/*
 * Response bean that adds a list of DietCategory entries to the base response fields. CookBookHR
 * asks for it at /user/getDietCategory and hands it to getCookBookKindSuccess.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.bean;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 返回结果类
 */
public class DietCategoryBean extends BaseResponseBean implements Serializable {


    public List<DietCategory> categoryList;


    public List<DietCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<DietCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
