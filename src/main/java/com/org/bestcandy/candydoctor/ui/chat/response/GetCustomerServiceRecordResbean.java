/*
 * Response listing a patient's service records, each made of a content string and a time string.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取患者的服务记录
 */
public class GetCustomerServiceRecordResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the response carries no list, so check before iterating.
	 */
	private List<ServiceList> serviceList;

	public List<ServiceList> getServiceList() {
		return serviceList;
	}

	/**
	 * 一条服务记录
	 */
	public class ServiceList {
		private String content;
		private String time;

		public String getContent() {
			return content;
		}

		public String getTime() {
			return time;
		}
	}
}
