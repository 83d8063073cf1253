/*
 * Request bean for updating a doctor's package: it carries a token, the package id, its cost as a
 * String and an enabled flag, each set and read through plain accessors on top of BaseRequestBean.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 更新套餐包的信息
 */
public class UpdateDoctorPackageReqBean extends BaseRequestBean {
    private String token;
    private String packageId;
    private String moneyCost;
    /**
     * A primitive, so it reads false whenever the caller never sets it.
     */
    private boolean enable;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getMoneyCost() {
        return moneyCost;
    }

    public void setMoneyCost(String moneyCost) {
        this.moneyCost = moneyCost;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
