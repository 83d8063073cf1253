/*
 * Response for the basic-info follow-up, wrapping one object with the patient's portrait, name,
 * birthday, sex, body measures and a list of labor intensity options. Each option pairs a name
 * with a selected flag, so the patient's choice is found by checking the flags.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 基础信息随访
 */
public class GetFollowUpBasicInfoResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private FollowUpBasicInfo followUpBasicInfo;

	public FollowUpBasicInfo getFollowUpBasicInfo() {
		return followUpBasicInfo;
	}

	/**
	 * 基础信息
	 */
	public class FollowUpBasicInfo {
		private String portrait;
		private String name;
		private String birthday;
		private String sex;
		/**
		 * Height, weight and waist are strings, so any unit handling or number parsing is left to
		 * callers.
		 */
		private String height;
		private String weight;
		private String waistCircumference;
		private List<LaborIntensityList> laborIntensityList;

		public String getPortrait() {
			return portrait;
		}

		public String getName() {
			return name;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getSex() {
			return sex;
		}

		public String getHeight() {
			return height;
		}

		public String getWeight() {
			return weight;
		}

		public String getWaistCircumference() {
			return waistCircumference;
		}

		public List<LaborIntensityList> getLaborIntensityList() {
			return laborIntensityList;
		}
	}

	/**
	 * 劳动强度
	 */
	public class LaborIntensityList {
		private String name;
		/**
		 * False when the response leaves it out, since that is a boolean's default.
		 */
		private boolean selected;

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}
	}
}
