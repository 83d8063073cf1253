/*
 * Sends the detection-task requests under /detection: the task list, creating a task, one
 * patient's tasks, and a custom task for a patient. Each req method builds base parameters from
 * its tag, context and bean, then passes them to BuildRequest with this handler as the callback
 * and the response class to parse. onComplete dispatches the reply by its runtime class to the
 * matching TaskDetectionInterface method. Failures run the base handling before they reach the
 * listener.
 */
package com.org.bestcandy.candydoctor.ui.chat.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.TaskDetectionInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.CreateCustomDetectionTaskReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.CreateDetectionTaskReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.GetPatientDetectionListReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.CreateCustomerDetectionTaskResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.CreateDetectionTaskResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDetectionListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPatientDetectionListTaskResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

/**
 * 检测任务
 *
 */
public class TaskDetectionHR extends BaseRequestHanding{
	private  Context mContext;
	private TaskDetectionInterface mInterface;
	public TaskDetectionHR(TaskDetectionInterface back,Context con){
		this.mContext = con;
		this.mInterface = back;
	}
	/**
	 * 获取检测任务列表
	 * @param con
	 * @param tag
	 * @param needTokenReqBean
	 */
	public void reqGetTaskDetectionList(Context con,String tag,OnlyNeedTokenReqBean needTokenReqBean){
		try {
			HttpRequestParams param = getBaseParam(tag, con, needTokenReqBean);
		    BuildRequest.instance().buildRequest(param,this, GetDetectionListResbean.class, con, "","/detection/getDetectionList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 创建检测任务
	 * @param con
	 * @param tag
	 * @param createDetectionTaskReqBean
	 */
	public void reqCreateDetectionTask(Context con,String tag,CreateDetectionTaskReqBean createDetectionTaskReqBean){
		// As in every req method, an exception is only printed, and the listener gets no callback.
		try {
			HttpRequestParams param = getBaseParam(tag, con, createDetectionTaskReqBean);
		    BuildRequest.instance().buildRequest(param,this, CreateDetectionTaskResbean.class, con, "","/detection/createDetectionTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取用户检测任务
	 * @param con
	 * @param tag
	 * @param getPatientDetectionListReqBean
	 */
	public void reqGetPatientDetectionTask(Context con,String tag,GetPatientDetectionListReqBean getPatientDetectionListReqBean){
		try {
			HttpRequestParams param = getBaseParam(tag, con, getPatientDetectionListReqBean);
		    // The method speaks of patients but the path is getCustomerDetectionTask; its reply
		    // class GetPatientDetectionListTaskResbean is what routes to
		    // getPatientDetectionTaskListSuccess.
		    BuildRequest.instance().buildRequest(param,this, GetPatientDetectionListTaskResbean.class, con, "","/detection/getCustomerDetectionTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 为用户创建自定义检测任务
	 * @param con
	 * @param tag
	 * @param createCustomerDetectionTaskReqBean
	 */
	public void reqCreateCustomerDetectionTask(Context con,String tag,CreateCustomDetectionTaskReqBean createCustomerDetectionTaskReqBean){
		try {
			HttpRequestParams param = getBaseParam(tag, con, createCustomerDetectionTaskReqBean);
		    // The request bean is CreateCustomDetectionTaskReqBean, while the reply class is
		    // CreateCustomerDetectionTaskResbean, and onComplete checks only the latter.
		    BuildRequest.instance().buildRequest(param,this, CreateCustomerDetectionTaskResbean.class, con, "","/detection/createCustomDetectionTask");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onComplete(Object object) {
		// Branches are tested in order and an unmatched reply is dropped, so a new request needs
		// both a response class here and a listener method.
		if (object instanceof GetDetectionListResbean) {
			mInterface.getTaskDetectionListSuccess((GetDetectionListResbean)object);
		}else if (object instanceof CreateDetectionTaskResbean) {
			mInterface.createDetectionTaskSuccess((CreateDetectionTaskResbean)object);
		}else if (object instanceof GetPatientDetectionListTaskResbean) {
			mInterface.getPatientDetectionTaskListSuccess((GetPatientDetectionListTaskResbean)object);
		}else if (object instanceof CreateCustomerDetectionTaskResbean) {
			mInterface.createCustomerDetectionTaskSuccess((CreateCustomerDetectionTaskResbean)object);
		}
	}
	@Override
	public Context getContext() {
		// Returns the constructor's context; the request methods build with their own con
		// argument.
		return mContext;
	}
	
	@Override
	public void onFail(String msg) {
		super.onFail(msg);
		mInterface.onFail(msg);
	}
	@Override
	public void onSysFail(int errorCodeId, String method,String msg) {
		super.onSysFail(errorCodeId, method,msg);
		// The msg argument is not forwarded; the listener gets only the error code and method.
		mInterface.onSysFail(errorCodeId, method);
	}
}
