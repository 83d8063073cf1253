/*
 * Immutable pair of detail text and time text for one timeline row; both are fixed when it is
 * built and only read afterwards.
 */
package com.org.bestcandy.candydoctor.ui.shop.models;

/**
 * 物流时间轴的一条：内容和时间
 */
public class TimeLineModel {

    private String detail;
    private String time;

    public TimeLineModel(String detail, String time) {
        this.detail = detail;
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public String getTime() {
        return time;
    }
}
