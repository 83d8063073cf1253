/*
 * Response for the recent test data follow-up, wrapping one object of body measures, blood
 * pressure, hemoglobin, blood glucose and blood lipid values. Every value is a string, so a
 * missing reading stays null rather than becoming zero.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 近期检测数据随访
 */
public class GetFollowUpDetectionInfoResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds detection data under the name followUpBasicInfo; callers reach it through
	 * getFollowUpBasicInfo.
	 */
	private FollowUpDetectionInfo followUpBasicInfo;

	public FollowUpDetectionInfo getFollowUpBasicInfo() {
		return followUpBasicInfo;
	}

	/**
	 * 近期检测数据
	 */
	public class FollowUpDetectionInfo {
		private String height;
		private String weight;
		/**
		 * Systolic and diastolic pressure are separate strings that are never paired or compared
		 * here.
		 */
		private String systolicPressure;
		private String diastolicPressure;
		private String hemoglobin;
		private String emptyBloodGlucose;
		private String fullBloodGlucose;
		private String cholesterol;
		private String triglycerides;
		private String highDensityLipoprotein;
		/**
		 * The lipid values sit beside the glucose values in the same flat object, each read
		 * through its own getter.
		 */
		private String lowDensityLipoprotein;

		public String getHeight() {
			return height;
		}

		public String getWeight() {
			return weight;
		}

		public String getSystolicPressure() {
			return systolicPressure;
		}

		public String getDiastolicPressure() {
			return diastolicPressure;
		}

		public String getHemoglobin() {
			return hemoglobin;
		}

		public String getEmptyBloodGlucose() {
			return emptyBloodGlucose;
		}

		public String getFullBloodGlucose() {
			return fullBloodGlucose;
		}

		public String getCholesterol() {
			return cholesterol;
		}

		public String getTriglycerides() {
			return triglycerides;
		}

		public String getHighDensityLipoprotein() {
			return highDensityLipoprotein;
		}

		public String getLowDensityLipoprotein() {
			return lowDensityLipoprotein;
		}
	}
}
