/*
 * Serializable food category with an id and a name, both strings read through getters.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.bean;

import java.io.Serializable;

/**
 * 食物类别
 */
public class DietCategory implements Serializable {

    /** 类别ID*/
    private String id;
    /** 类别名称*/
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
