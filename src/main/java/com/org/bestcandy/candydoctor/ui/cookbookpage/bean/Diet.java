package com.org.bestcandy.candydoctor.ui.cookbookpage.bean;

import java.io.Serializable;

/**
 * 食物
 */
public class Diet implements Serializable {

    /** 主键*/
    public String id;
    /** 名称*/
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
