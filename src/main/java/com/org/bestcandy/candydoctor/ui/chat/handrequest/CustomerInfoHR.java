/*
 * Sends the chat screen's customer requests (drug plans and reminders, monthly reports, service
 * records, package gifts, chat permission, and reading and saving customer detail) and routes each
 * parsed reply to a CustomerInfoInterface. Every req method builds parameters with the inherited
 * getBaseParam from the caller's tag, context and request bean. It then hands them to the
 * BuildRequest singleton together with this handler and the response class to parse into. Replies
 * return through onComplete, which picks the interface callback by the runtime type of the parsed
 * object, so each response class maps to exactly one callback. Failures go to the base class first
 * and are then forwarded to the interface.
 */
package com.org.bestcandy.candydoctor.ui.chat.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.constants.Urls;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.bean.CurrentDrugRemindBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.HistoryDrugBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.HistoryDrugDetailBean;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.CustomerInfoInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.GetCustomerAllInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetCustomerServiceRecordReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetDrugRemindRecordReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetGivingPackageReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetHistoryDrugDetailReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetIsCanChatReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetMonthReportListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.IsCanChatReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.SaveCustomerAllInfoReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetCustomerDetailResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetCustomerServiceRecordResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDrugRemindRecordResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetGivingPackageResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetIsCanChatResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetMonthReportListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.IsCanChatResBean;
import com.org.bestcandy.candydoctor.ui.chat.response.SaveCustomerDetailResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class CustomerInfoHR extends BaseRequestHanding {

	/**
	 * Returned by getContext; it is the constructor's context, not the per-call context each req
	 * method receives.
	 */
	private Context mContext;

	/**
	 * Set once in the constructor and used without a null check in onComplete, onSysFail and
	 * onFail.
	 */
	private CustomerInfoInterface mInterface;

	public CustomerInfoHR(CustomerInfoInterface mminterface, Context mContext) {
		this.mContext = mContext;
		this.mInterface = mminterface;
	}

	/**
	 * 获取会话历史药品记录
	 * */
	public void reqGetHistoryDrugPlanInfo(Context context, String tag , GetHistoryDrugDetailReqBean req){
		// Any exception while building parameters or queuing the request is caught and printed, so
		// the caller gets neither a callback nor an error for it; every req method here follows
		// this pattern.
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// HistoryDrugDetailBean tells BuildRequest how to parse the reply, and onComplete
			// later recognises the result by this class and calls getHistoryDrugDetailInfo.
			BuildRequest.instance().buildRequest(httpRequestParams, this,  HistoryDrugDetailBean.class,
					context, "", Urls.GET_CUSTOMER_HISTORY_DRUG_PLAN_INFO);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 可否聊天
	 * */
	public void reqIsCanChat(Context context, String tag , IsCanChatReqBean req){
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// IsCanChatResBean routes this reply to getIsCanChat. reqGetIsCanChat below uses a
			// different path, and its GetIsCanChatResbean goes to getIsCanChatSuccess instead, so
			// the two checks never share a callback.
			BuildRequest.instance().buildRequest(httpRequestParams, this, IsCanChatResBean.class,
					context, "", Urls.GET_IS_CAN_CHAT);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 获取客户药品历史记录
	 * */
	public void reqGetCustomerHistoryDrugPlan(Context context, String tag , GetMonthReportListReqBean req){
		try {
			// The drug-plan history request reuses GetMonthReportListReqBean as its body. The
			// reply is parsed as HistoryDrugBean and delivered through
			// getCustomerHistoryDrugPlanSuccess.
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, HistoryDrugBean.class,
					context, "", Urls.GET_CUSTOMER_HISTORY_DRUG_PLAN);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取当前正在服用的药品信息。
	 * */
	public void reqGetCustomerCurrent(Context context, String tag , GetMonthReportListReqBean req){
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// This also reuses GetMonthReportListReqBean; CurrentDrugRemindBean replies reach
			// getCurrentRemindDrug.
			BuildRequest.instance().buildRequest(httpRequestParams, this, CurrentDrugRemindBean.class,
					context, "", Urls.GET_CURRENT_DRUG_REMINDRECORD);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 获取某月报告列表
	 * 
	 * @param context
	 * @param tag
	 * @param req
	 *            GetMonthReportListReqBean
	 */
	public void reqGetMonthReportList(Context context, String tag,
			GetMonthReportListReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// From here on, the calls pass a literal path instead of a Urls constant; the parsing
			// and callback routing are unchanged.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetMonthReportListResbean.class,
					context, "", "/report/getMonthReportList");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取客户服务记录
	 * 
	 * @param context
	 * @param tag
	 * @param req
	 *            GetCustomerServiceRecordReqBean
	 */
	public void reqGetCustomerServiceRecord(Context context, String tag,
			GetCustomerServiceRecordReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetCustomerServiceRecordResbean.class,
					context, "", "/customer/getCustomerServiceRecord");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用药提醒记录
	 * 
	 * @param context
	 * @param tag
	 * @param req
	 *            GetDrugRemindRecordReqBean
	 */
	public void reqGetDrugRemindRecord(Context context, String tag,
			GetDrugRemindRecordReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetDrugRemindRecordResbean.class,
					context, "", "/customer/getDrugRemindRecord");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 赠送套餐
	 * 
	 * @param context
	 * @param tag
	 * @param req
	 *            GetGivingPackageReqBean
	 */
	public void reqGetGivingPackage(Context context, String tag,
			GetGivingPackageReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// GetGivingPackageResbean is the class that onComplete maps to givingPackageSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetGivingPackageResbean.class,
					context, "", "/customer/givingCustomerPackage");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否能够聊天
	 * */
	public void reqGetIsCanChat(Context context, String tag,
			GetIsCanChatReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetIsCanChatResbean.class,
					context, "", "/emChat/isCanChat");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取客户详情
	 * 
	 * @param context
	 * @param tag
	 * @param req
	 *            GetCustomerAllInfoReqBean
	 */
	public void reqGetCustomerAllInfo(Context context, String tag,
			GetCustomerAllInfoReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// The detail fetch parses into GetCustomerDetailResbean, which reaches
			// getCustomerAllInfoSuccess.
			BuildRequest.instance().buildRequest(httpRequestParams, this, GetCustomerDetailResbean.class,
					context, "", "/customer/getCustomerDetail");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存客户详情
	 * 
	 * @param context
	 * @param tag
	 * @param req
	 *            SaveCustomerAllInfoReqBean
	 */
	public void reqSaveCustomerAllInfo(Context context, String tag,
			SaveCustomerAllInfoReqBean req) {
		try {
			HttpRequestParams httpRequestParams = getBaseParam(tag, context, req);
			// The save result arrives through saveCustomerAllInfoSucess, which is separate from
			// the detail-fetch callback.
			BuildRequest.instance().buildRequest(httpRequestParams, this, SaveCustomerDetailResbean.class,
					context, "", "/customer/saveCustomerDetail");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 集成方法回调
	@Override
	public void onComplete(Object result) {
		// Checks run in order and the first instanceof match wins. A result of any other type, or
		// null, matches none and is dropped without a callback, so a new req method needs a branch
		// here for its response class.
		if (result instanceof GetGivingPackageResbean) {
			GetGivingPackageResbean getGivingPackageResbean = (GetGivingPackageResbean) result;
			mInterface.givingPackageSuccess(getGivingPackageResbean);
		} else if (result instanceof GetIsCanChatResbean) {
			GetIsCanChatResbean getIsCanChatResbean = (GetIsCanChatResbean) result;
			mInterface.getIsCanChatSuccess(getIsCanChatResbean);
		} else if (result instanceof GetCustomerDetailResbean) {
			GetCustomerDetailResbean getCustomerDetailResbean = (GetCustomerDetailResbean) result;
			mInterface.getCustomerAllInfoSuccess(getCustomerDetailResbean);
		} else if (result instanceof SaveCustomerDetailResbean) {
			SaveCustomerDetailResbean saveCustomerDetailResbean = (SaveCustomerDetailResbean) result;
			mInterface.saveCustomerAllInfoSucess(saveCustomerDetailResbean);
		} else if (result instanceof GetDrugRemindRecordResbean) {
			GetDrugRemindRecordResbean getDrugRemindRecordResbean = (GetDrugRemindRecordResbean) result;
			mInterface.getDrugRemindRecordSuccess(getDrugRemindRecordResbean);
		} else if (result instanceof GetCustomerServiceRecordResbean) {
			GetCustomerServiceRecordResbean getCustomerServiceRecordResbean = (GetCustomerServiceRecordResbean) result;
			mInterface.getCustomerServiceRecordSuccess(getCustomerServiceRecordResbean);
		} else if (result instanceof GetMonthReportListResbean) {
			GetMonthReportListResbean getMonthReportListResbean = (GetMonthReportListResbean) result;
			mInterface.getMonthReportListSuccess(getMonthReportListResbean);
		}else if (result instanceof HistoryDrugBean) {
			HistoryDrugBean  historyDrugBean  = (HistoryDrugBean) result;
			mInterface.getCustomerHistoryDrugPlanSuccess(historyDrugBean);
		}else if (result instanceof CurrentDrugRemindBean) {
			CurrentDrugRemindBean  currentDrugRemindBean  = (CurrentDrugRemindBean) result;
			mInterface.getCurrentRemindDrug(currentDrugRemindBean);
		}else if (result instanceof HistoryDrugDetailBean) {
			HistoryDrugDetailBean  historyDrugDetailBean  = (HistoryDrugDetailBean) result;
			mInterface.getHistoryDrugDetailInfo(historyDrugDetailBean);
		}else if (result instanceof IsCanChatResBean) {
			IsCanChatResBean  isCanChatResBean  = (IsCanChatResBean) result;
			mInterface.getIsCanChat(isCanChatResBean);
		}
		
	}

	// 上下文
	@Override
	public Context getContext() {
		// Returns the constructor context, not any context passed to a req method.
		return mContext;
	}

	// *************错误返回********

	@Override
	public void onSysFail(int errnum, String msg, String result) {
		// Base handling runs before the interface is told. Only the error number and message are
		// forwarded; the result text is not.
		super.onSysFail(errnum, msg, result);
		this.mInterface.onSysFail(errnum,msg);
		
	}

	@Override
	public void onFail(String result) {
		super.onFail(result);
		// The raw failure text is forwarded after base handling.
		this.mInterface.onFail(result);
		
	}

}
