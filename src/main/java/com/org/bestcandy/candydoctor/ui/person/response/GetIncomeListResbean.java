/*
 * Response listing income entries: each IncomeList element holds a happen date, a content text and
 * an income amount, all as Strings, and the whole list is null until setIncomeList is called.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class GetIncomeListResbean extends BaseResponseBean {

	private List<IncomeList> incomeList;

	public List<IncomeList> getIncomeList() {
		return incomeList;
	}

	public void setIncomeList(List<IncomeList> incomeList) {
		this.incomeList = incomeList;
	}
	
	/**
	 * Despite its name, each instance is one income entry; as a non-static inner class it needs an
	 * outer response to construct.
	 */
	public class IncomeList {
		private String happenDate;
		private String content;
		private String incomeAmount;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getIncomeAmount() {
			return incomeAmount;
		}

		public void setIncomeAmount(String incomeAmount) {
			this.incomeAmount = incomeAmount;
		}

		public String getHappenDate() {
			return happenDate;
		}

		public void setHappenDate(String happenDate) {
			this.happenDate = happenDate;
		}

	}
}
