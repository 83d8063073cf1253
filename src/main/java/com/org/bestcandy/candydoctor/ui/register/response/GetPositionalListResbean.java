/*
 * Response bean carrying a list of PositionalTitleList entries, each pairing a positionalTitleId
 * string with a name.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

public class GetPositionalListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setPositionalTitleList is called; the getter returns this same list object, not a
	 * copy.
	 */
	private List<PositionalTitleList> positionalTitleList;

	public List<PositionalTitleList> getPositionalTitleList() {
		return positionalTitleList;
	}

	public void setPositionalTitleList(List<PositionalTitleList> positionalTitleList) {
		this.positionalTitleList = positionalTitleList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Despite the name, each instance is one id/name entry; as a non-static inner class it needs
	 * an enclosing GetPositionalListResbean to be created.
	 */
	public class PositionalTitleList {
		private String positionalTitleId;
		private String name;

		public String getPositionalTitleId() {
			return positionalTitleId;
		}

		public void setPositionalTitleId(String positionalTitleId) {
			this.positionalTitleId = positionalTitleId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

}
