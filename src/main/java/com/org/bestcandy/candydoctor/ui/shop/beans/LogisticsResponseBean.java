/*
 * Response bean wrapping one LogisticsBean under result, next to the inherited BaseResponseBean
 * fields. result stays null until it is set.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

public class LogisticsResponseBean extends BaseResponseBean implements Serializable{
    private LogisticsBean result;

    public LogisticsBean getResult() {
        return result;
    }

    public void setResult(LogisticsBean result) {
        this.result = result;
    }
}
