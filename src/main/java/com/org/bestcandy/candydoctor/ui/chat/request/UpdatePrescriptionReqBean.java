/*
 * Request that edits an existing prescription. It names the prescription by id and the patient by
 * mobile number, and carries the new name, date range, comments and module list along with the
 * token. Every field is set through a setter. Only the mobile number has a getter, so callers can
 * read back which patient the request targets.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.ModuleList;

import java.util.List;

/**
 * 修改处方
 */
public class UpdatePrescriptionReqBean extends BaseRequestBean {

	private String comments;
	private String customerMobile;
	/**
	 * Start and end times are plain strings; no format or ordering between them is checked here.
	 */
	private String endTime;
	private List<ModuleList> moduleList;
	private String name;
	private String prescriptionId;
	private String startTime;
	private String token;

	public String getCustomerMobile() {
		return customerMobile;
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

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show in
	 * the request.
	 */
	public void setModuleList(List<ModuleList> moduleList) {
		this.moduleList = moduleList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
