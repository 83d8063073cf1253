/*
 * Response wrapper whose result holds a list of per-customer rows, each with a chat id, portrait,
 * title, subtitle, mobile number and finish flag. The list stays null until setResult is called.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class GetPhysicianVisitsCustomerListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setResult runs; the getter returns the same list reference it stores, so changes
	 * made by callers change this response's list.
	 */
	private List<ReturnPhysicianVisitsCustomerList> result;
	
	public List<ReturnPhysicianVisitsCustomerList> getResult() {
		return result;
	}

	public void setResult(List<ReturnPhysicianVisitsCustomerList> result) {
		this.result = result;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Non-static inner class, so creating a row requires an enclosing
	 * GetPhysicianVisitsCustomerListResbean instance.
	 */
	public class ReturnPhysicianVisitsCustomerList{
		private String customerEmChatId, portrait, title, subtitle,customerMobile;
		private boolean finish;
		public void setTitle(String title) {
			this.title = title;
		}
		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}
		public void setFinish(boolean finish) {
			this.finish = finish;
		}
		public void setCustomerMobile(String customerMobile) {
			this.customerMobile = customerMobile;
		}
		public void setCustomerEmChatId(String customerEmChatId) {
			this.customerEmChatId = customerEmChatId;
		}
		public String getPortrait() {
			return portrait;
		}
		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}
		public String getTitle() {
			return title;
		}
		public String getSubtitle() {
			return subtitle;
		}
		public boolean isFinish() {
			return finish;
		}
		public String getCustomerMobile() {
			return customerMobile;
		}
		public String getCustomerEmChatId() {
			return customerEmChatId;
		}
	}
}
