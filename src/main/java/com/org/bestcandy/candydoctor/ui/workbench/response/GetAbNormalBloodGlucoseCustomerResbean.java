/*
 * Response holding one Result: a page of CustomerList entries and three group counts. Result is a
 * static nested class, so the normal and untested responses reuse it without needing an instance
 * of this bean.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.workbench.bean.CustomerList;

import java.util.List;

/**
 * 血糖异常的患者
 */
public class GetAbNormalBloodGlucoseCustomerResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * 一页患者及各类人数（正常、未测的患者列表也用此结构）
	 */
	public static class Result {
		/**
		 * Nothing here defaults the list to empty, so it stays null when it is never filled.
		 */
		private List<CustomerList> customerList;
		private int abnormalCount;// 异常人数
		private int normalCount;// 正常人数
		private int noneCount;// 未测人数

		public List<CustomerList> getCustomerList() {
			return customerList;
		}

		public int getAbnormalCount() {
			return abnormalCount;
		}

		public int getNormalCount() {
			return normalCount;
		}

		public int getNoneCount() {
			return noneCount;
		}
	}
}
