/*
 * Request for a new prescription for one patient: name, start and end times, comments, and the
 * chosen modules with their chosen options. ModuleList and OptionList are Serializable too, as
 * serializing this request requires. Token is the only field without a getter.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.ModuleList;

import java.io.Serializable;
import java.util.List;

/**
 * 创建新处方
 */
public class CreateNewPrescriptionReqBean extends BaseRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String comments;
	private String customerMobile;
	private String endTime;
	/**
	 * The caller's list is held as is, not copied.
	 */
	private List<ModuleList> moduleList;
	private String name;
	private String startTime;
	private String token;

	public String getComments() {
		return comments;
	}

	public String getCustomerMobile() {
		return customerMobile;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<ModuleList> getModuleList() {
		return moduleList;
	}

	public String getName() {
		return name;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setModuleList(List<ModuleList> moduleList) {
		this.moduleList = moduleList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
