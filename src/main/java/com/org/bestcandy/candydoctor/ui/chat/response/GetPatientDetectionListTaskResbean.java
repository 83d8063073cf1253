/*
 * Holds a flat list of CustomerDetectionTaskList entries on top of BaseResponseBean. Each entry
 * carries id, title, name, toCrowd and description strings, an effectStatus flag, seven week
 * string arrays and a visitDayBefore array. All of these are stored and returned by reference with
 * no checks.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class GetPatientDetectionListTaskResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The list is null until set, so callers that iterate over it need a null check.
	 */
	private List<CustomerDetectionTaskList> customerDetectionTaskList;
	

	public List<CustomerDetectionTaskList> getCustomerDetectionTaskList() {
		return customerDetectionTaskList;
	}

	public void setCustomerDetectionTaskList(
			List<CustomerDetectionTaskList> customerDetectionTaskList) {
		this.customerDetectionTaskList = customerDetectionTaskList;
	}

	/**
	 * This is an inner class, so building one directly needs an enclosing
	 * GetPatientDetectionListTaskResbean, as in bean.new CustomerDetectionTaskList().
	 */
	public class CustomerDetectionTaskList	{
		private String id;
		private String title;
		private String name;
		private String toCrowd;
		private String description;

		/**
		 * This is a primitive boolean, so it reads false when never set, and it is read through
		 * isEffectStatus().
		 */
		private boolean effectStatus;

		
		/**
		 * The arrays are kept as given, with no length check, and an unset one is null rather than
		 * empty. The getters return the same array, so writing to its elements changes this entry.
		 */
		private String[] week1;
		private String[] week2;
		private String[] week3;
		private String[] week4;
		private String[] week5;
		private String[] week6;
		private String[] week7;
		private String[] visitDayBefore;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getToCrowd() {
			return toCrowd;
		}
		public void setToCrowd(String toCrowd) {
			this.toCrowd = toCrowd;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String[] getWeek1() {
			return week1;
		}
		public void setWeek1(String[] week1) {
			this.week1 = week1;
		}
		public String[] getWeek2() {
			return week2;
		}
		public void setWeek2(String[] week2) {
			this.week2 = week2;
		}
		public String[] getWeek3() {
			return week3;
		}
		public void setWeek3(String[] week3) {
			this.week3 = week3;
		}
		public String[] getWeek4() {
			return week4;
		}
		public void setWeek4(String[] week4) {
			this.week4 = week4;
		}
		public String[] getWeek5() {
			return week5;
		}
		public void setWeek5(String[] week5) {
			this.week5 = week5;
		}
		public String[] getWeek6() {
			return week6;
		}
		public void setWeek6(String[] week6) {
			this.week6 = week6;
		}
		public String[] getWeek7() {
			return week7;
		}
		public void setWeek7(String[] week7) {
			this.week7 = week7;
		}
		public String[] getVisitDayBefore() {
			return visitDayBefore;
		}
		public void setVisitDayBefore(String[] visitDayBefore) {
			this.visitDayBefore = visitDayBefore;
		}
		public boolean isEffectStatus() {
			return effectStatus;
		}
		public void setEffectStatus(boolean effectStatus) {
			this.effectStatus = effectStatus;
		}


		
	}
}
