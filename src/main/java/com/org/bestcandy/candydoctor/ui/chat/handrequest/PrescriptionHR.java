/*
 * Sends the prescription requests of the chat screens (create, list, details, update,
 * new-prescription config and stop) and routes each reply to a PrescriptionInterface listener.
 * Each req method builds base parameters from its tag, context and request bean. It then hands
 * them to the shared BuildRequest along with this object as the callback, a response class and a
 * server path. When a reply arrives, onComplete picks the listener method by the reply's runtime
 * class, so the class given to buildRequest decides which success callback fires. Failures run the
 * base class handling first and then reach the listener.
 */
package com.org.bestcandy.candydoctor.ui.chat.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.PrescriptionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.CreateNewPrescriptionReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetNewPrescriptionConfigReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPrescriptionDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPrescriptionListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.StopPrescriptionReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.UpdatePrescriptionReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.CreateNewPrescriptionResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetNewPrescriptionConfigResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionDetailsResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.StopPrescriptionResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.UpdatePrescriptionResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class PrescriptionHR extends BaseRequestHanding {
	/**
	 * Only getContext returns this; the req methods build their requests with their own con
	 * argument instead.
	 */
	private  Context mContext;
	/**
	 * Every success and failure callback calls this without a null check, so it must be set before
	 * any reply arrives.
	 */
	private PrescriptionInterface mInterface;
	public PrescriptionHR(PrescriptionInterface back,Context con){
		this.mContext = con;
		this.mInterface = back;
	}
	
	/**
	 * 开处方
	 * 新建处方
	 * @param con
	 * @param tag
	 * @param createNewPrescriptionReqBean
	 */
	public void reqCreateNewsPrescription(Context con,String tag,CreateNewPrescriptionReqBean createNewPrescriptionReqBean){
		// An exception while building the parameters or the request is only printed here; the
		// listener gets no callback, so the caller is not told the request never left.
		try {
			HttpRequestParams param = getBaseParam(tag, con, createNewPrescriptionReqBean);
		    BuildRequest.instance().buildRequest(param,this, CreateNewPrescriptionResbean.class, con, "","/prescription/createNewPrescription");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取处方列表
	 * @param con
	 * @param tag
	 * @param getPrescriptionListReqBean
	 */
	public void reqGetPrescriptionList(Context con,String tag,GetPrescriptionListReqBean getPrescriptionListReqBean) {
		try {
			HttpRequestParams param = getBaseParam(tag, con, getPrescriptionListReqBean);
		    BuildRequest.instance().buildRequest(param,this, GetPrescriptionListResbean.class, con, "","/prescription/getPrescriptionList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据处方id获取当前处方详情
	 * @param con
	 * @param tag
	 * @param getPrescriptionDetailsReqBean
	 */
	public void reqPrescriptionDetails(Context con,String tag,GetPrescriptionDetailsReqBean getPrescriptionDetailsReqBean) {
		try {
			HttpRequestParams param = getBaseParam(tag, con, getPrescriptionDetailsReqBean);
		    // A reply parsed as GetPrescriptionDetailsResbean reaches getPrescriptionDetails in
		    // onComplete, the one callback here without a Success suffix.
		    BuildRequest.instance().buildRequest(param,this, GetPrescriptionDetailsResbean.class, con, "","/prescription/getPrescriptionDetails");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 *   更新处方  
	 * @param con
	 * @param tag
	 * @param updatePrescriptionReqBean
	 */
	public void reqUpdatePrescription(Context con,String tag,UpdatePrescriptionReqBean updatePrescriptionReqBean) {
		try {
			HttpRequestParams param = getBaseParam(tag, con, updatePrescriptionReqBean);
		    BuildRequest.instance().buildRequest(param,this, UpdatePrescriptionResbean.class, con, "","/prescription/updatePrescription");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取新建处方参数设置
	 * @param con
	 * @param tag
	 * @param getNewPrescriptionConfigReqBean
	 */
	public void reqGetPrescriptionConfig(Context con,String tag,GetNewPrescriptionConfigReqBean getNewPrescriptionConfigReqBean) {
		try {
			HttpRequestParams param = getBaseParam(tag, con, getNewPrescriptionConfigReqBean);
		    // The reply class GetNewPrescriptionConfigResbean is what onComplete matches to call
		    // getPrescriptionConfigSuccess, so the path and class must change together.
		    BuildRequest.instance().buildRequest(param,this, GetNewPrescriptionConfigResbean.class, con, "","/prescription/getNewPrescriptionConfig");
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 停止处方
	 * @param con
	 * @param tag
	 * @param stopPrescriptionReqBean
	 */
	public void reqStopPrescription(Context con,String tag,StopPrescriptionReqBean stopPrescriptionReqBean) {
		try {
			HttpRequestParams param = getBaseParam(tag, con, stopPrescriptionReqBean);
		    BuildRequest.instance().buildRequest(param,this, StopPrescriptionResbean.class, con, "","/prescription/stopPrescription");
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	@Override
	public void onComplete(Object object) {
		// Only the runtime class of the reply is checked, and an object of any other type falls
		// through every branch and is dropped without a callback; for example, a reply from
		// /prescription/stopPrescription arrives as StopPrescriptionResbean and reaches
		// stopPrescriptionSuccess.
		if (object instanceof CreateNewPrescriptionResbean) {
			mInterface.createNewPrescriptionSuccess((CreateNewPrescriptionResbean)object);
		}else if(object instanceof GetPrescriptionListResbean){
			mInterface.getPrescriptionListSuccess((GetPrescriptionListResbean)object);
		}else if(object instanceof UpdatePrescriptionResbean){
	    	mInterface.updatePrescriptionSuccess((UpdatePrescriptionResbean)object);
		}else if (object instanceof GetPrescriptionDetailsResbean) {
			mInterface.getPrescriptionDetails((GetPrescriptionDetailsResbean)object);
		}else if (object instanceof GetNewPrescriptionConfigResbean) {
			mInterface.getPrescriptionConfigSuccess((GetNewPrescriptionConfigResbean)object);
		}else if (object instanceof StopPrescriptionResbean) {
			mInterface.stopPrescriptionSuccess((StopPrescriptionResbean)object);
		}
		
	}
	@Override
	public Context getContext() {
		// Returns the context given to the constructor, not the con passed to a request method.
		return mContext;
	}
	
	/**
	 * The base handling runs for system failures, then PrescriptionInterface is told.
	 */
	@Override
	public void onSysFail(int errorCodeId, String method,String msg) {
		super.onSysFail(errorCodeId, method,msg);
		// Only the error code and method name go on to the listener; msg stays with the base
		// class.
		mInterface.onSysFail(errorCodeId, method);
	}
	/**
	 * Plain failures also reach mInterface after the base class, as in TaskDetectionHR.
	 */
	@Override
	public void onFail(String msg) {
		super.onFail(msg);
		mInterface.onFail(msg);
	}
	
	
}
