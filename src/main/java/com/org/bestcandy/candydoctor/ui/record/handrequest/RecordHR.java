/*
 * Sends six record-fetching requests (blood glucose, blood pressure, height and weight,
 * hemoglobin, daily diet energy, daily sport energy) and routes the parsed results to one
 * RecordInterface. Each req method builds parameters with the inherited getBaseParam. It then
 * hands them to the shared BuildRequest instance, with this object as handler, the expected
 * response class and a server path. onComplete later matches the result object against those same
 * response classes and calls the matching success method on mInterface. Failures go straight to
 * the base class, not to mInterface.
 */
package com.org.bestcandy.candydoctor.ui.record.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.record.RecordInterface;
import com.org.bestcandy.candydoctor.ui.record.request.GetBloodGlucoseRecordReqBean;
import com.org.bestcandy.candydoctor.ui.record.request.GetBloodPressureRecordReqBean;
import com.org.bestcandy.candydoctor.ui.record.request.GetDietEnergyByDayReqBean;
import com.org.bestcandy.candydoctor.ui.record.request.GetHeightWeightRecordReqBean;
import com.org.bestcandy.candydoctor.ui.record.request.GetHemoglobinRecordReqBean;
import com.org.bestcandy.candydoctor.ui.record.request.GetSportEnergyByDayReqBean;
import com.org.bestcandy.candydoctor.ui.record.response.GetBloodGlucoseRecordResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetBloodPressureRecordResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetDietEnergyByDayResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetHeightWeightRecordResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetHemoglobinRecordResbean;
import com.org.bestcandy.candydoctor.ui.record.response.GetSportEnergyByDayResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class RecordHR extends BaseRequestHanding {

	/**
	 * Returned by getContext; it is the context given to the constructor, which may differ from
	 * the context passed to each request method.
	 */
	private Context mContext;
	/**
	 * Receives every result that onComplete recognises; it is used without a null check, so a null
	 * here would throw NullPointerException on the first recognised result.
	 */
	private RecordInterface mInterface;
	
	public RecordHR(RecordInterface iface, Context cont){
		this.mContext = cont;
		mInterface = iface;
	};
	
	
	/**
	 * All six request methods follow this pattern: an exception from building parameters or
	 * starting the request is caught and only printed, so the caller gets nothing back and
	 * mInterface is not told. The response class passed here is what onComplete later tests to
	 * pick getBloodGlucoseRecordSuccess.
	 */
	public void reqGetBloodGlucoseRecord(Context context, String tag, GetBloodGlucoseRecordReqBean reqbean) {
		try {
			HttpRequestParams params = getBaseParam(tag, context, reqbean);
			BuildRequest.instance().buildRequest(params, this, GetBloodGlucoseRecordResbean.class,
					context, "", "/user/getBloodGlucoseRecord");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**  获取血压记录*/
	public void reqGetBloodPressureRecord(Context context, String tag, GetBloodPressureRecordReqBean reqbean) {
		try {
			HttpRequestParams params = getBaseParam(tag, context, reqbean);
			BuildRequest.instance().buildRequest(params, this, GetBloodPressureRecordResbean.class,
					context, "", "/user/getBloodPressureRecord");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**  获取身高体重记录*/
	public void reqGetHeightWeightRecord(Context context, String tag, GetHeightWeightRecordReqBean reqbean) {
		try {
			HttpRequestParams params = getBaseParam(tag, context, reqbean);
			BuildRequest.instance().buildRequest(params, this, GetHeightWeightRecordResbean.class,
					context, "", "/user/getHeightWeightRecord");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**  获取血红蛋白记录*/
	public void reqGetHemoglobinRecord(Context context, String tag, GetHemoglobinRecordReqBean reqbean) {
		try {
			HttpRequestParams params = getBaseParam(tag, context, reqbean);
			BuildRequest.instance().buildRequest(params, this, GetHemoglobinRecordResbean.class,
					context, "", "/user/getHemoglobinRecord");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**  饮食能量数据 */
	public void reqGetDietEnergyByDay(Context context, String tag, GetDietEnergyByDayReqBean reqbean) {
		try {
			HttpRequestParams params = getBaseParam(tag, context, reqbean);
			BuildRequest.instance().buildRequest(params, this, GetDietEnergyByDayResbean.class,
					context, "", "/user/getDietEnergyByDay");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**  运动能量数据 */
	public void reqGetSportEnergyByDay(Context context, String tag, GetSportEnergyByDayReqBean reqbean) {
		try {
			HttpRequestParams params = getBaseParam(tag, context, reqbean);
			BuildRequest.instance().buildRequest(params, this, GetSportEnergyByDayResbean.class,
					context, "", "/user/getSportEnergyByDay");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Dispatches by runtime type: each branch casts obj to one response class and calls the
	 * matching RecordInterface method. A null, or an object of any other type, matches no branch
	 * and is dropped without a callback.
	 */
	@Override
	public void onComplete(Object obj) {
		if (obj instanceof GetBloodGlucoseRecordResbean) 
		{//血糖记录
			mInterface.getBloodGlucoseRecordSuccess((GetBloodGlucoseRecordResbean) obj);
		}else if (obj instanceof GetBloodPressureRecordResbean) 
		{//血压记录
			mInterface.getBloodPressureRecordSuccess((GetBloodPressureRecordResbean) obj);
		}else if (obj instanceof GetDietEnergyByDayResbean) 
		{//饮食能量数据
			mInterface.getDietEnergyByDaySuccess((GetDietEnergyByDayResbean) obj);
		}else if (obj instanceof GetSportEnergyByDayResbean) 
		{//运动能量数据
			mInterface.getSportEnergyByDaySuccess((GetSportEnergyByDayResbean) obj);
		}else if (obj instanceof GetHeightWeightRecordResbean) 
		{//身高体重记录
			mInterface.getHeightWeightRecordSuccess((GetHeightWeightRecordResbean) obj);
		}else if (obj instanceof GetHemoglobinRecordResbean) 
		{//血红蛋白记录
			mInterface.getHemoglobinRecordSuccess((GetHemoglobinRecordResbean) obj);
		}
		
	}

	/**
	 * Gives the base class the constructor's context rather than the per-request one.
	 */
	@Override
	public Context getContext() {
		return mContext;
	}
	
	/**
	 * Both failure overrides only defer to BaseRequestHanding, so RecordInterface gets no
	 * record-specific failure callback from this class.
	 */
	@Override
	public void onSysFail(int requestType, String code, String msg) {
		super.onSysFail(requestType, code, msg);
	}
	@Override
	public void onFail(String msg) {
		super.onFail(msg);
	}
}
