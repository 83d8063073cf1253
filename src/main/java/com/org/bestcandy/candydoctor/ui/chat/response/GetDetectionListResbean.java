/*
 * Models a two-level list: the bean holds CategoryList entries, and each entry is a category name
 * with its own list of DetectionTaskList entries. A DetectionTaskList carries id, name, toCrowd
 * and description strings, seven week string arrays, a visitDayBefore array and an isSelected
 * flag. Lists and arrays are stored and returned by reference, so editing what a getter returns
 * edits this bean.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class GetDetectionListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is the top level of the nesting and is null until set, so callers that walk the
	 * categories and their tasks should check both levels for null.
	 */
	private List<CategoryList> categoryList;
	
	

	public List<CategoryList> getCategoryList() {
		return categoryList;
	}



	public void setCategoryList(List<CategoryList> categoryList) {
		this.categoryList = categoryList;
	}



	/**
	 * A static helper that only returns the constant serialVersionUID, 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	/**
	 * This is an inner class, so building one directly needs an enclosing GetDetectionListResbean
	 * instance.
	 */
	public class CategoryList	{
		private String categoryName;
		private List<DetectionTaskList> detectionTaskList;
		
		
		public String getCategoryName() {
			return categoryName;
		}


		
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
		
		
		
		public List<DetectionTaskList> getDetectionTaskList() {
			return detectionTaskList;
		}


		public void setDetectionTaskList(List<DetectionTaskList> detectionTaskList) {
			this.detectionTaskList = detectionTaskList;
		}

		
	}

	/**
	 * It is declared at the outer level rather than inside CategoryList, and it is likewise tied
	 * to an enclosing GetDetectionListResbean instance.
	 */
	public class DetectionTaskList	{
		private String id;
		private String name;
		private String toCrowd;
		private String description;

		
		/**
		 * The seven week arrays and visitDayBefore are kept as given, with no check on length or
		 * content. An array left unset reads as null rather than as an empty array.
		 */
		private String[] week1;
		private String[] week2;
		private String[] week3;
		private String[] week4;
		private String[] week5;
		private String[] week6;
		private String[] week7;
		private String[] visitDayBefore;
		/**
		 * It defaults to false until setSelected is called, and it is read through isSelected().
		 */
		private boolean isSelected;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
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
		
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		
	}
}
