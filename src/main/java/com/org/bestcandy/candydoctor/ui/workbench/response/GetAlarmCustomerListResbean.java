/*
 * Alarm list response. The result field is the list itself, and each ReturnAlarmCustomer gives an
 * alarm id, record type, patient mobile and chat id, avatar, title, subtitle and a read flag.
 * There are getters only, so the read flag cannot be changed through this class.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 报警患者列表
 */
public class GetAlarmCustomerListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<ReturnAlarmCustomer> result;

	public List<ReturnAlarmCustomer> getResult() {
		return result;
	}

	/**
	 * 一条报警
	 */
	public class ReturnAlarmCustomer {
		private String alarmId;
		private String recordType;// 记录类型，如 blood_glucose
		private String customerMobile;
		private String customerEmChatId;
		private String portrait;
		private String title;
		private String subtitle;
		private boolean isRead;// 是否已查看

		public String getAlarmId() {
			return alarmId;
		}

		public String getRecordType() {
			return recordType;
		}

		public String getCustomerMobile() {
			return customerMobile;
		}

		public String getCustomerEmChatId() {
			return customerEmChatId;
		}

		public String getPortrait() {
			return portrait;
		}

		public String getTitle() {
			return title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public boolean isRead() {
			return isRead;
		}
	}
}
