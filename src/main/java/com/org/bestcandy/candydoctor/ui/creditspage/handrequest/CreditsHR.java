/*
 * Request handler for the points shop. Each req method builds request parameters and sends them to
 * one endpoint, naming the response class to parse into. When a reply arrives, onComplete checks
 * which class it was parsed into and calls the matching CreditsInterface callback. The context and
 * interface passed to the constructor are kept for the handler's lifetime and used by every
 * callback. Failures go first to the base class, then to the interface.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.constants.Urls;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.creditspage.CreditsInterface;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.CreditsBean;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.SubmitCreditsOrderBean;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.SubmitIntegralOrderBean;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.UserIntegralBean;
import com.org.bestcandy.candydoctor.ui.creditspage.request.GetCreditsGoodDetailReqBean;
import com.org.bestcandy.candydoctor.ui.creditspage.request.GetExchangeGoodsReqBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanEMS;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanKuaidi;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanPingYou;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailBean;
import com.org.bestcandy.candydoctor.ui.shop.request.CalculateFreightReqBean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/**
 * The handler passes itself as the callback to BuildRequest, so the replies come back into
 * onComplete, onSysFail and onFail below.
 */
public class CreditsHR extends BaseRequestHanding {
	private Context mContext;
	/**
	 * Receives every parsed result and error. If it is null, any callback will throw.
	 */
	private CreditsInterface mInterface;

	public CreditsHR(CreditsInterface creditsInterface, Context context) {
		mContext = context;
		mInterface = creditsInterface;
	}

	/**
	 * 获取积分商品详情
	 * 
	 * @param req
	 */
	public void reqGetCreditsGoodDetail(Context con, String interfaceName, GetCreditsGoodDetailReqBean req) {
		try {
			// If building the parameters or the request throws, the exception is printed and
			// swallowed. No callback then fires, so the UI gets neither success nor failure.
			HttpRequestParams httpRequestParams = getBaseParam(interfaceName, con, req);
			// The class passed here decides the parsed type, and that type is what onComplete uses
			// to pick the callback.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GoodsDetailBean.class, con, "", "/shop/getGoodsdetail");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取积分兑换物品列表
	 * 
	 * @param req
	 */
	public void reqGetExchangeGood(Context con, String interfaceName, GetExchangeGoodsReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(interfaceName, con, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, CreditsBean.class, con, "", "/shop/getIntegralExchangeGoods");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户积分
	 * 
	 * @param req
	 */
	public void reqGetUserIntegral(Context con, String interfaceName, OnlyNeedTokenReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(interfaceName, con, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, UserIntegralBean.class, con, "", "/user/getUserIntegral");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 提交订单
	 * 
	 * @param req
	 */
	public void reqSubmitCreditsOrder(Context con, String interfaceName, SubmitIntegralOrderBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(interfaceName, con, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, SubmitCreditsOrderBean.class, con, "", "/shop/submitIntegralOrder");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 计算运费-快递
	 * 
	 * @param req
	 */
	public void reqGetCalculateFreightKuaidi(Context con, String interfaceName, CalculateFreightReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(interfaceName, con, req);
			// The three freight methods post to the same URL and differ only in the response
			// class. A reply parsed as CalculateFreightBeanKuaidi therefore reaches
			// calculateFreightKuaiDiSuccess, while EMS and PingYou replies go to their own
			// callbacks.
			BuildRequest.instance().buildRequest(httpRequestParams, this, CalculateFreightBeanKuaidi.class, con, "", Urls.CALCULATE_INTEGRAL_FREIGHT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 计算运费-EMS
	 * 
	 * @param req
	 */
	public void reqGetCalculateFreightEMS(Context con, String interfaceName, CalculateFreightReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(interfaceName, con, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, CalculateFreightBeanEMS.class, con, "", Urls.CALCULATE_INTEGRAL_FREIGHT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 计算运费-平邮
	 * 
	 * @param req
	 */
	public void reqGetCalculateFreightPingYou(Context con, String interfaceName, CalculateFreightReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(interfaceName, con, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, CalculateFreightBeanPingYou.class, con, "", Urls.CALCULATE_INTEGRAL_FREIGHT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object model) {
		// Dispatch is by runtime type, checked in this order. A model of any other type matches no
		// branch and is dropped without notice.
		if (model instanceof GoodsDetailBean) {
			mInterface.getGetCreditsGoodDetailSuccess((GoodsDetailBean) model);
		} else if (model instanceof CreditsBean) {
			mInterface.getExchangeGoods((CreditsBean) model);
		} else if (model instanceof UserIntegralBean) {
			mInterface.getUserIntegralSuccess((UserIntegralBean) model);
		} else if(model instanceof SubmitCreditsOrderBean){
			mInterface.getSubmitCreditOrderSuccess((SubmitCreditsOrderBean) model);
		} else if(model instanceof CalculateFreightBeanEMS){
			mInterface.calculateFreightEMSSuccess((CalculateFreightBeanEMS)model);
		}else if(model instanceof CalculateFreightBeanPingYou){
			mInterface.calculateFreightPingYouSuccess((CalculateFreightBeanPingYou)model);
		}else if(model instanceof CalculateFreightBeanKuaidi){
			mInterface.calculateFreightKuaiDiSuccess((CalculateFreightBeanKuaidi)model);
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void onSysFail(int sysError, String errorMessage, String failResponseJson) {
		// The base class handles the failure first, and only then is the UI interface told.
		super.onSysFail(sysError, errorMessage, failResponseJson);
		mInterface.onSysFail(sysError, errorMessage);
	}

	@Override
	public void onFail(String msg) {
		super.onFail(msg);
		mInterface.onFail(msg);
	}

}
