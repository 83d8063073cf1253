/*
 * Statistics response whose Statistical holds a total and the counts of abnormal, normal and
 * untested patients. Nothing here checks that the three groups add up to the total.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 血糖达标统计
 */
public class GetBloodGlucoseStatisticalResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private Statistical result;

	public Statistical getResult() {
		return result;
	}

	/**
	 * This is a non-static inner class, so it needs an enclosing response instance.
	 */
	public class Statistical {
		private int totalCount;// 总人数
		private int abnormalCount;// 异常人数
		private int normalCount;// 正常人数
		private int noneCount;// 未测人数

		public int getTotalCount() {
			return totalCount;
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
