/*
 * Sends the knowledge and article-collection HTTP requests and routes each parsed reply to one
 * KnowledgeInterface listener. Each req method builds the shared base parameters from the tag,
 * context and request bean, then hands them to BuildRequest with a CMS path and the response class
 * to parse into. When a reply arrives, onComplete picks the listener callback by the reply's
 * runtime type, and failures are passed through onFail and onSysFail. Because replies are told
 * apart by class, two methods can call the same path and still reach different callbacks.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBeanForAd;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.KnowledgeCategoryBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetAllKnowledgeReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetArticleIsEnshrineReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetEnshrineArticleListReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetEnshrineArticleReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetKnowledgeCateGoryReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.EnshrineArticleResbean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.GetArticleIsEnshrineResbean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.GetEnshrineArticleListResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/**
 * 知识业务请求处理类
 */
public class KnowledgeHR extends BaseRequestHanding {
    private Context mContext;
    private KnowledgeInterface mInterface;

    /**
     * One listener gets every callback from this instance; the stored context is what getContext
     * returns.
     */
    public KnowledgeHR(KnowledgeInterface knowledgeInterface, Context context) {
        mContext = context;
        mInterface = knowledgeInterface;
    }

    public void reqGetKnowledgeCategory(final Context context, final String tag, GetKnowledgeCateGoryReqBean req) {
        // Any exception while building or sending is printed and swallowed, so the listener gets
        // no callback for that call.
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
            String interfaceUrl = "/cms/getSubCategory";

            BuildRequest.instance().buildRequest(httpRequestParams, this, KnowledgeCategoryBean.class, context, "", interfaceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reqGetAllKnowledgeData(final Context context, final String tag, GetAllKnowledgeReqBean req) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
            String interfaceUrl = "/cms/getArticleList";

            // Parsing into AllKnowledgeBean sends the reply to getAllKnowledgeSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this, AllKnowledgeBean.class, context, "", interfaceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reqGetAllKnowledgeForAd(final Context context, final String tag, GetAllKnowledgeReqBean req) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
            String interfaceUrl = "/cms/getArticleList";

            // Same path as reqGetAllKnowledgeData, but parsing into AllKnowledgeBeanForAd sends
            // the reply to getAllKnowledgeADSuccess instead.
            BuildRequest.instance().buildRequest(httpRequestParams, this, AllKnowledgeBeanForAd.class, context, "", interfaceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reqEnshrineArticle(final Context context, final String tag, GetEnshrineArticleReqBean req) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
            String interfaceUrl = "/cms/enshrineArticle";

            // The reply goes to getEnshrineArticleSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this, EnshrineArticleResbean.class, context, "", interfaceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reqGetArticleIsEnshrine(final Context context, final String tag, GetArticleIsEnshrineReqBean req) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
            String interfaceUrl = "/cms/getArticleIsEnshrine";

            // The reply goes to getArticleIsEnshrineSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this, GetArticleIsEnshrineResbean.class, context, "", interfaceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reqGetEnshrineArticleList(final Context context, final String tag, GetEnshrineArticleListReqBean req) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
            String interfaceUrl = "/cms/getEnshrineArticleList";

            // The reply goes to getEnshrineArticleListSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this, GetEnshrineArticleListResbean.class, context, "", interfaceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks each response class in turn and calls the matching listener method; a result of any
     * other type is ignored.
     */
    @Override
    public void onComplete(Object result) {
        if (result instanceof KnowledgeCategoryBean) { // 获取知识分类
            mInterface.getGetKnowledgeCategorySuccess((KnowledgeCategoryBean) result);
        } else if (result instanceof AllKnowledgeBean) { // 全部知识
            mInterface.getAllKnowledgeSuccess((AllKnowledgeBean) result);
        } else if (result instanceof AllKnowledgeBeanForAd) {//专广告接口用的
            mInterface.getAllKnowledgeADSuccess((AllKnowledgeBeanForAd) result);
        } else if (result instanceof EnshrineArticleResbean) { // 点赞(收藏)文章
            mInterface.getEnshrineArticleSuccess((EnshrineArticleResbean) result);
        } else if (result instanceof GetArticleIsEnshrineResbean) { // 点赞(收藏)文章是否
            mInterface.getArticleIsEnshrineSuccess((GetArticleIsEnshrineResbean) result);
        } else if (result instanceof GetEnshrineArticleListResbean) { // 点赞(收藏)文章列表
            mInterface.getEnshrineArticleListSuccess((GetEnshrineArticleListResbean) result);
        }
    }

    @Override
    public Context getContext() {
        // Returns the constructor's context, not the one passed to each request method.
        return mContext;
    }

    @Override
    public void onSysFail(int errorCode, String errorDesp, String why) {
        // Runs the base handling first, then forwards the code and description to the listener
        // without the why text.
        super.onSysFail(errorCode, errorDesp, why);
        mInterface.onSysFail(errorCode, errorDesp);
    }

    @Override
    public void onFail(String errorMessage) {
        // Runs the base handling first, then forwards the message to the listener.
        super.onFail(errorMessage);
        mInterface.onFail(errorMessage);
    }
}
