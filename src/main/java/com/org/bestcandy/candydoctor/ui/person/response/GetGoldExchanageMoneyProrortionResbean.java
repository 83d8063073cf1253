/*
 * Response carrying the gold coin to RMB exchange ratio as a single String, kept unparsed.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *
 * @desc 获取金币兑换人民币比例
 */
public class GetGoldExchanageMoneyProrortionResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;
    /**
     * The getter and setter use this same spelling, so renaming the field means renaming both
     * methods with it.
     */
    private String golgExchangeMoneyProrortion;

    public String getGolgExchangeMoneyProrortion() {
        return golgExchangeMoneyProrortion;
    }

    public void setGolgExchangeMoneyProrortion(
            String golgExchangeMoneyProrortion) {
        this.golgExchangeMoneyProrortion = golgExchangeMoneyProrortion;
    }
}
