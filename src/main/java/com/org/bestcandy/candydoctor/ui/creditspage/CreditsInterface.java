/*
 * Collects the success callbacks for the credits-shop requests into one abstract base where every
 * method body is empty, so a screen subclasses it and overrides only the replies it needs. The
 * base declares no failure handlers of its own, so the subclasses in these activities supply
 * onFail and onSysFail from BaseUICallBack themselves.
 */
package com.org.bestcandy.candydoctor.ui.creditspage;

import com.org.bestcandy.candydoctor.ui.creditspage.beans.CreditsBean;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.SubmitCreditsOrderBean;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.UserIntegralBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanEMS;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanKuaidi;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanPingYou;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailBean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class CreditsInterface implements BaseUICallBack {

    /**
     * 获取积分商城商品详情
     */
    public void getGetCreditsGoodDetailSuccess(
            GoodsDetailBean resbean) {

    }

    /**
     * 获取兑换商品列表
     */
    public void getExchangeGoods(CreditsBean resbean) {

    }

    /**
     * 获取用户的账户积分接口
     */
    public void getUserIntegralSuccess(UserIntegralBean resBean){

    }

    /**
     * 提交积分订单
     */
    public void getSubmitCreditOrderSuccess(SubmitCreditsOrderBean resbean){

    }

    /**
     * 平邮计算邮费
     */
    public void calculateFreightPingYouSuccess(CalculateFreightBeanPingYou bean){

    }

    /**
     * EMS计算邮费
     */
    public void calculateFreightEMSSuccess(CalculateFreightBeanEMS bean){

    }

    /**
     * 快递计算邮费
     */
    public void calculateFreightKuaiDiSuccess(CalculateFreightBeanKuaidi bean){

    }
}
