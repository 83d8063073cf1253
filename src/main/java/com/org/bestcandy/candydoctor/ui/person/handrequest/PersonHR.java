/*
 * Sends doctor-profile, certification, settlement, coin-exchange and service-package requests to
 * the server, and passes each decoded reply to a PersonInterface callback. Every req method builds
 * HttpRequestParams from its request bean with the inherited getBaseParam. It then hands them to
 * the BuildRequest singleton with this handler, a response class and an endpoint path. The
 * networking layer later calls onComplete, onSysFail or onFail on this object. onComplete picks
 * the callback from the reply's runtime class, so the response class given in each req method
 * decides which callback the caller gets.
 */
package com.org.bestcandy.candydoctor.ui.person.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.constants.Urls;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.bean.GetPackageUsageResBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPackageUsageReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.request.AddAdviceReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.GetGoldCoinExchangeIncomeReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.GetGoldCoinExchangeRecordReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.GetInvitationQRReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.GetServerDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.GetSettlementRecordReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.SaveBasicUserInfoReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.SaveUserBankInfoReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.SubmitExamineReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.UpdateDoctorPackageReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.AddAdviceResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetBankInfoCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCanSettleMentInComeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCertificationStatusResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCurrentSettlementApplyResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorBasicInfoCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorPackageListResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldCoinExchangeIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldCoinExchangeRecordResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldExchanageMoneyProrortionResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetInvitationDoctorQRResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetInvitationQRResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetServerDetailsResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetSettlementRecordResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetTotalIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.QualificationCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SaveBasicUserInfoResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SaveUserBankInfoResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SettlementApplySuccessResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SubmitExamineResbean;
import com.org.bestcandy.candydoctor.ui.person.response.UpdateDoctorPackageResbean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/**
 * Base class supplies getBaseParam and default onSysFail/onFail handling; this subclass only adds
 * endpoints and the routing of replies to the interface.
 */
public class PersonHR extends BaseRequestHanding {
    /**
     * Receives every success and failure callback; it is dereferenced with no null check in
     * onComplete, onSysFail and onFail, so it must be set before any reply arrives.
     */
    private PersonInterface mInterface;
    /**
     * Only read by getContext; the req methods use their own Context argument instead.
     */
    private Context mContext;

    /**
     * Stores the callback target and the context later returned by getContext; nothing is sent
     * until a req method is called.
     */
    public PersonHR(PersonInterface mminterface, Context context) {
        this.mContext = context;
        this.mInterface = mminterface;
    }

    /**
     * Fetches the doctor's package list using only the token bean; the GetDoctorPackageListResbean
     * reply reaches getDoctorPackageListSuccess through onComplete.
     */
    public void reqGetDoctorPackageList(Context context, String tag,
                                        OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            // getBaseParam turns the tag, context and bean into request parameters; the same
            // three-step pattern of params, buildRequest and catch repeats in every req method
            // below.
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            // Passing this as the listener is what makes the reply come back to onComplete; the
            // class argument is the type onComplete tests for.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetDoctorPackageListResbean.class, context, "",
                    "/user/getDoctorPackageList");

        } catch (Exception e) {
            // Any exception while building or queuing the request is only printed, so this method
            // then makes no callback and the caller hears nothing.
            e.printStackTrace();
        }

    }

    /**
     * Loads details of one service from /user/getServerInfo; the GetServerDetailsResbean reply is
     * routed to getServerInfoSuccess.
     */
    public void reqGetServerDetailInfo(Context context, String tag,
                                       GetServerDetailsReqBean getServerDetailsReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    getServerDetailsReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetServerDetailsResbean.class, context, "",
                    "/user/getServerInfo");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the edited package in the bean to /user/updateDoctorPackage; success arrives at
     * updateDoctorPackageSuccess.
     */
    public void reqUpdateDoctorPackage(Context context, String tag,
                                       UpdateDoctorPackageReqBean updateDoctorPackageReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    updateDoctorPackageReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    UpdateDoctorPackageResbean.class, context, "",
                    "/user/updateDoctorPackage");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Submits the doctor's profile for audit at /user/submitAudit; the SubmitExamineResbean reply
     * goes to submitExamineSuccess.
     */
    public void reqSubmitExamine(Context context, String tag,
                                 SubmitExamineReqBean submitExamineReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    submitExamineReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    SubmitExamineResbean.class, context, "",
                    "/user/submitAudit");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks whether the doctor's bank details are complete, with only the token; the answer reaches
     * getBankInfoCompleteSuccess.
     */
    public void reqGetBankInfoComplete(Context context, String tag,
                                       OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetBankInfoCompleteResbean.class, context, "",
                    "/user/getDoctorBankInfoIsComplete");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks whether the doctor's qualification data is complete; QualificationCompleteResbean
     * replies go to qualificationCompleteSuccess.
     */
    public void reqQualificationComplete(Context context, String tag,
                                         OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    QualificationCompleteResbean.class, context, "",
                    "/user/getDoctorQualificationIsComplete");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks whether the doctor's basic information is complete; the reply type is
     * GetDoctorBasicInfoCompleteResbean, routed to getDoctorBasicInfoCompleteSuccess.
     */
    public void reqGetBasicInfoComplete(Context context, String tag,
                                        OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetDoctorBasicInfoCompleteResbean.class, context, "",
                    "/user/getDoctorBasisInfoIsComplete");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the current certification status; GetCertificationStatusResbean is delivered to
     * getCertificationStatusSuccess.
     */
    public void reqGetCertificationStatus(Context context, String tag,
                                          OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetCertificationStatusResbean.class, context, "",
                    "/user/getCertificationStatus");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the basic profile fields held in the bean; the reply reaches saveBasicUserInfoSuccess.
     */
    public void reqSaveBasicUserInfo(Context context, String tag,
                                     SaveBasicUserInfoReqBean saveBasicUserInfoReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    saveBasicUserInfoReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    SaveBasicUserInfoResbean.class, context, "",
                    "/user/saveBasicUserInfo");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves bank account fields at /user/saveBankUserInfo; SaveUserBankInfoResbean is routed to
     * saveUserBankInfoSuccess.
     */
    public void reqSaveBankUserInfo(Context context, String tag,
                                    SaveUserBankInfoReqBean saveUserBankInfoReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    saveUserBankInfoReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    SaveUserBankInfoResbean.class, context, "",
                    "/user/saveBankUserInfo");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the invitation QR code; it shares its request bean type with
     * reqGetInvitationDoctorQR, and only the different response class lets onComplete tell the two
     * replies apart.
     */
    public void reqGetInvitationQR(Context context, String tag,
                                   GetInvitationQRReqBean GetInvitationQRReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    GetInvitationQRReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetInvitationQRResbean.class, context, "",
                    "/user/getInvitationQR");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the doctor-invitation QR code from its own endpoint; the
     * GetInvitationDoctorQRResbean reply goes to getInvitationDoctorQRCodeSuccess.
     */
    public void reqGetInvitationDoctorQR(Context context, String tag,
                                         GetInvitationQRReqBean GetInvitationQRReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    GetInvitationQRReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetInvitationDoctorQRResbean.class, context, "",
                    "/user/getInvitationDoctorQR");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends user feedback to /common/addAdvice, the one endpoint here outside the /user and /mine
     * groups; the reply reaches addAdviceSuccess.
     */
    public void reqAddAdvice(Context context, String tag,
                             AddAdviceReqBean addAdviceReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    addAdviceReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    AddAdviceResbean.class, context, "", "/common/addAdvice");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the settlement application currently in progress; GetCurrentSettlementApplyResbean
     * goes to getCurrentSettlementApplySuccess.
     */
    public void reqGetCurrentSettleMentApply(Context context, String tag,
                                             OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetCurrentSettlementApplyResbean.class, context, "",
                    "/mine/getCurrentSettlementApply");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Files a settlement application with only the token, so no amount is sent from here; success
     * is reported through settleMentApplySuccess.
     */
    public void reqApplySettle(Context context, String tag,
                               OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    SettlementApplySuccessResbean.class, context, "",
                    "/mine/applySettlement");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the bean to /coin/getGoldCoinExchangeRecord and names GetGoldCoinExchangeRecordResbean
     * as the reply type.
     */
    public void reqGetGoldCoinExchangeRecord(Context context, String tag,
                                             GetGoldCoinExchangeRecordReqBean getGoldCoinExchangeRecordReqBean) {

        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    getGoldCoinExchangeRecordReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetGoldCoinExchangeRecordResbean.class, context, "",
                    "/coin/getGoldCoinExchangeRecord");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same request bean type as the gold-coin record call, but the path comes from
     * Urls.GET_INTEGRAL_ORDER_LIST and the reply is an OrderListBean.
     */
    public void reqGetIntegralExchangeRecord(Context context, String tag,
                                             GetGoldCoinExchangeRecordReqBean getGoldCoinExchangeRecordReqBean) {

        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    getGoldCoinExchangeRecordReqBean);
            // Because the reply class is OrderListBean, onComplete passes this result to
            // getGoldCoinExchangeRecordSuccess.
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    OrderListBean.class, context, "",
                    Urls.GET_INTEGRAL_ORDER_LIST);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads past settlement records using the paging or filter fields of the bean; the reply
     * reaches getSettlementRecordSuccess.
     */
    public void reqGetSettlementRecord(Context context, String tag,
                                       GetSettlementRecordReqBean getSettlementRecordReqBean) {

        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    getSettlementRecordReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetSettlementRecordResbean.class, context, "",
                    "/mine/getSettlementRecord");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the income that can currently be settled; GetCanSettleMentInComeResbean goes to
     * getCanSettleMentIncome.
     */
    public void reqGetCanSettlementIncome(Context context, String tag,
                                          OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetCanSettleMentInComeResbean.class, context, "",
                    "/mine/getCanSettlementIncome");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads total income from the path in Urls.GET_MINE_TOTAL_INCOME; onComplete passes the reply
     * to getTotalIncome.
     */
    public void reqGetTotalIncome(Context context, String tag,
                                  OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetTotalIncomeResbean.class, context, "",
                    Urls.GET_MINE_TOTAL_INCOME);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the gold-coin to money exchange proportion; its reply class is the first one
     * onComplete tests.
     */
    public void reqGetGoldCoinExchangeProportion(Context context, String tag,
                                                 OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    onlyNeedTokenReqBean);
            BuildRequest
                    .instance()
                    .buildRequest(httpRequestParams, this,
                            GetGoldExchanageMoneyProrortionResbean.class,
                            context, "", Urls.GET_GOLD_EXCHANGE_PROPORTION);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the income from gold-coin exchange with the bean's parameters; the reply goes to
     * getGoldCoinExchangeIncomeResbean on the interface.
     */
    public void reqGetGoldCoinExchangeINcome(Context context, String tag,
                                             GetGoldCoinExchangeIncomeReqBean getGoldCoinExchangeIncomeReqBean) {

        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    getGoldCoinExchangeIncomeReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetGoldCoinExchangeIncomeResbean.class, context, "",
                    Urls.GET_GOLD_EXCHANGE_INCOME);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks how much of a package has been used, via Urls.GET_PACKAGE_USAGE; the reply reaches
     * getPakcageUsage.
     */
    public void reqGetPackageUsage(Context context, String tag,
                                   GetPackageUsageReqBean getPackageUsageReqBean) {

        try {
            HttpRequestParams httpRequestParams = getBaseParam(tag, context,
                    getPackageUsageReqBean);
            BuildRequest.instance().buildRequest(httpRequestParams, this,
                    GetPackageUsageResBean.class, context, "",
                    Urls.GET_PACKAGE_USAGE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the networking layer with the decoded reply of any req method on this handler; it
     * works out which request finished only from the reply's class.
     */
    @Override
    public void onComplete(Object responseBean) {
        // instanceof is false for null and for classes with no branch, so such replies match
        // nothing and no callback fires.
        if (responseBean instanceof GetGoldExchanageMoneyProrortionResbean) {
            this.mInterface
                    .getGoldCoinExchangeProrortionResbean((GetGoldExchanageMoneyProrortionResbean) responseBean);
        } else if (responseBean instanceof GetPackageUsageResBean) {
            // A GetPackageUsageResBean from the chat bean package is handled here too, so this
            // handler serves a chat-side endpoint as well.
            this.mInterface.getPakcageUsage((GetPackageUsageResBean) responseBean);
        } else if (responseBean instanceof GetGoldCoinExchangeIncomeResbean) {
            this.mInterface
                    .getGoldCoinExchangeIncomeResbean((GetGoldCoinExchangeIncomeResbean) responseBean);
        } else if (responseBean instanceof GetTotalIncomeResbean) {
            this.mInterface
                    .getTotalIncome((GetTotalIncomeResbean) responseBean);
        } else if (responseBean instanceof GetSettlementRecordResbean) {
            this.mInterface
                    .getSettlementRecordSuccess((GetSettlementRecordResbean) responseBean);
        } else if (responseBean instanceof OrderListBean) {
            // OrderListBean comes back from reqGetIntegralExchangeRecord, yet the callback named
            // here is the gold-coin exchange record one.
            this.mInterface
                    .getGoldCoinExchangeRecordSuccess((OrderListBean) responseBean);
        } else if (responseBean instanceof GetCurrentSettlementApplyResbean) {
            this.mInterface
                    .getCurrentSettlementApplySuccess((GetCurrentSettlementApplyResbean) responseBean);
        } else if (responseBean instanceof SaveUserBankInfoResbean) {
            this.mInterface
                    .saveUserBankInfoSuccess((SaveUserBankInfoResbean) responseBean);
        } else if (responseBean instanceof SaveBasicUserInfoResbean) {
            this.mInterface
                    .saveBasicUserInfoSuccess((SaveBasicUserInfoResbean) responseBean);
        } else if (responseBean instanceof GetCertificationStatusResbean) {
            this.mInterface
                    .getCertificationStatusSuccess((GetCertificationStatusResbean) responseBean);
        } else if (responseBean instanceof GetDoctorBasicInfoCompleteResbean) {
            this.mInterface
                    .getDoctorBasicInfoCompleteSuccess((GetDoctorBasicInfoCompleteResbean) responseBean);
        } else if (responseBean instanceof QualificationCompleteResbean) {
            this.mInterface
                    .qualificationCompleteSuccess((QualificationCompleteResbean) responseBean);
        } else if (responseBean instanceof GetDoctorPackageListResbean) {
            this.mInterface
                    .getDoctorPackageListSuccess((GetDoctorPackageListResbean) responseBean);
        } else if (responseBean instanceof GetServerDetailsResbean) {
            this.mInterface
                    .getServerInfoSuccess((GetServerDetailsResbean) responseBean);
        } else if (responseBean instanceof UpdateDoctorPackageResbean) {
            this.mInterface
                    .updateDoctorPackageSuccess((UpdateDoctorPackageResbean) responseBean);
        } else if (responseBean instanceof GetInvitationQRResbean) {
            this.mInterface
                    .getInvitationQRCodeSuccess((GetInvitationQRResbean) responseBean);
        } else if (responseBean instanceof GetInvitationDoctorQRResbean) {
            this.mInterface
                    .getInvitationDoctorQRCodeSuccess((GetInvitationDoctorQRResbean) responseBean);
        } else if (responseBean instanceof AddAdviceResbean) {
            this.mInterface
                    .addAdviceSuccess((AddAdviceResbean) responseBean);
        } else if (responseBean instanceof GetBankInfoCompleteResbean) {
            this.mInterface
                    .getBankInfoCompleteSuccess((GetBankInfoCompleteResbean) responseBean);
        } else if (responseBean instanceof SettlementApplySuccessResbean) {
            // Reached after reqApplySettle succeeds.
            this.mInterface
                    .settleMentApplySuccess((SettlementApplySuccessResbean) responseBean);
        } else if (responseBean instanceof GetCanSettleMentInComeResbean) {
            this.mInterface
                    .getCanSettleMentIncome((GetCanSettleMentInComeResbean) responseBean);
        } else if (responseBean instanceof SubmitExamineResbean) {
            this.mInterface
                    .submitExamineSuccess((SubmitExamineResbean) responseBean);
        }
    }

    /**
     * Returns the context saved at construction, not the per-call context given to the req
     * methods.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Server-reported failure: the base handling runs first, then the interface gets only the code
     * and message; serverFailMsg is not passed on.
     */
    @Override
    public void onSysFail(int errorCode, String errorMsg, String serverFailMsg) {
        super.onSysFail(errorCode, errorMsg, serverFailMsg);
        mInterface.onSysFail(errorCode, errorMsg);
    }

    @Override
    public void onFail(String errorMsg) {
        // Transport or parse failure: the base class handles it first, then the same message is
        // forwarded to the interface.
        super.onFail(errorMsg);
        mInterface.onFail(errorMsg);
    }

}
