/*
 * Serializable food record holding an id, name, image address and energy per 100 grams, all as
 * strings. Id and name are also public fields.
 */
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
    /** 图片链接地址*/
    private String image;
    /** 热量 Kcal/100克*/
    private String energy;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getEnergy() {
        return energy;
    }
}
