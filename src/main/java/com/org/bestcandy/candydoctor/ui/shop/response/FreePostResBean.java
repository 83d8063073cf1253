/*
 * Response carrying one double, exemptPostagePrice, exposed only through a getter, so it stays 0.0
 * unless something writes the field without a setter.
 */
package com.org.bestcandy.candydoctor.ui.shop.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

public class FreePostResBean extends BaseResponseBean implements Serializable{
    private double exemptPostagePrice;

    public double getExemptPostagePrice() {
        return exemptPostagePrice;
    }

}
