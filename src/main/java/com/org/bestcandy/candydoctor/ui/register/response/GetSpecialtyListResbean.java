/*
 * Reply listing specialties, each with an id, a name and a checked flag that the screen can toggle
 * to record the user's picks.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取专长列表
 */
public class GetSpecialtyListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<SpecialtyList> specialtyList;

	public List<SpecialtyList> getSpecialtyList() {
		return specialtyList;
	}

	/**
	 * 专长
	 */
	public class SpecialtyList {
		private String specialtyId;
		private String name;
		/**
		 * False by default; the only field here with a setter, so the selection lives in these
		 * entry objects.
		 */
		private boolean checked;

		public String getSpecialtyId() {
			return specialtyId;
		}

		public String getName() {
			return name;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
