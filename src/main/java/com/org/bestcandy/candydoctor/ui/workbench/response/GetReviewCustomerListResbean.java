/*
 * Response wrapper whose result holds a list of per-customer rows, each with a chat id, portrait,
 * title, subtitle, mobile number and review flag. The list stays null until setResult is called.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class GetReviewCustomerListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setResult runs; the getter returns the same list reference it stores, so changes
	 * made by callers change this response's list.
	 */
	private List<ReturnGetReviewCustomerList> result;
	
	public List<ReturnGetReviewCustomerList> getResult() {
		return result;
	}

	public void setResult(List<ReturnGetReviewCustomerList> result) {
		this.result = result;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Non-static inner class, so creating a row requires an enclosing GetReviewCustomerListResbean
	 * instance.
	 */
	public class ReturnGetReviewCustomerList{
		private String customerEmChatId,portrait, title, subtitle,customerMobile;
		/**
		 * Exposed as the bean property review through isReview and setReview.
		 */
		private boolean isReview;
		public void setTitle(String title) {
			this.title = title;
		}
		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}
		public String getTitle() {
			return title;
		}
		public String getSubtitle() {
			return subtitle;
		}
		public boolean isReview() {
			return isReview;
		}
		public void setReview(boolean isReview) {
			this.isReview = isReview;
		}
		public String getCustomerMobile() {
			return customerMobile;
		}
		public String getCustomerEmChatId() {
			return customerEmChatId;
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
		
	}
	
}
