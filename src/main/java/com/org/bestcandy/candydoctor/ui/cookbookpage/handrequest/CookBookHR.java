/*
 * Sends the cookbook's four server requests and routes each reply back to one CookBookInterface
 * callback. Each req* method builds base parameters from the request bean and tag. It then asks
 * BuildRequest to fetch a given path and parse the body into a given bean class, with this object
 * as listener. onComplete picks the success callback by the parsed bean's runtime type. Failures
 * go through onFail and onSysFail to the same interface.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.CookBookInterface;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.DietBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.DietCategoryBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.FoodDetailBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.SearchFoodBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.request.GetCookFoodDataReqBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.request.GetFoodByDetailIdReqBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.request.SearchFoodReqBean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/**
 *  饮食 食谱 接口
 */
public class CookBookHR extends BaseRequestHanding {
    /**
     * Context returned from getContext; the req* methods use the context passed to each call
     * instead.
     */
    private Context mContext;
    private CookBookInterface mInterface;

    /**
     * This interface receives every result and failure of requests made through this instance, so
     * it must not be null.
     */
    public CookBookHR(CookBookInterface mminterface, Context context) {
        this.mContext = context;
        this.mInterface= mminterface;
    }

    /**
     * 获取饮食种类列表
     */
    public void reqGetCookBookKind(Context context, String tag, OnlyNeedTokenReqBean req) {
        // Any exception while building the request is only printed, so the caller gets no callback
        // at all for that request.
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
            BuildRequest.instance().buildRequest(httpRequestParams, this, DietCategoryBean.class, context, "",
                    "/user/getDietCategory");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  查询食谱
     */
    public void reqSearchCookBook(Context context, String tag,SearchFoodReqBean searchFoodReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, searchFoodReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this, SearchFoodBean.class, context, "",
                    "/user/searchDiet");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  获取相应的饮食数据信息
     */
    public void reqGetCookFoodData(Context context, String tag,GetCookFoodDataReqBean req) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
            BuildRequest.instance().buildRequest(httpRequestParams, this, DietBean.class, context, "",
                    "/user/getDietListByCategory");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  根据详情ID，获取食物详情信息
     */
    public void reqGetFoodDetails(Context context,String tag,GetFoodByDetailIdReqBean reqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, reqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this, FoodDetailBean.class, context, "",
                    "/user/getDietById");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean class given to buildRequest decides which branch runs; a result of any other type
     * is ignored without a callback.
     */
    @Override
    public void onComplete(Object result) {
        if(result instanceof DietCategoryBean){
            mInterface.getCookBookKindSuccess((DietCategoryBean)result);
        }else if(result instanceof SearchFoodBean){
            mInterface.getSearchFoodSuccess((SearchFoodBean)result);
        }else if(result instanceof DietBean){
            mInterface.getCookFoodDataSuccess((DietBean)result);
        }else if(result instanceof FoodDetailBean){
            mInterface.getFoodDetailsSuccess((FoodDetailBean)result);
        }
    }
    @Override
    public Context getContext() {
        return mContext;
    }
    /**
     * Base handling runs first, then the interface gets the code and method name; serverFailedMsg
     * is not passed on.
     */
    @Override
    public void onSysFail(int sysErrorCode, String methodName, String serverFailedMsg) {
        super.onSysFail(sysErrorCode, methodName, serverFailedMsg);
        mInterface.onSysFail(sysErrorCode, methodName);
    }
    @Override
    public void onFail(String errorMessage) {
        // Same order as onSysFail: base handling first, then the interface callback with the
        // message.
        super.onFail(errorMessage);
        mInterface.onFail(errorMessage);
    }

}
