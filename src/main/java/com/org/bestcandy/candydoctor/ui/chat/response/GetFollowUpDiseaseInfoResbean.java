/*
 * Response for the disease-info follow-up, wrapping one object with whether the patient is
 * diabetic, the diagnosis date, and option lists for diabetes type, treatment, complications,
 * other diseases, symptoms and family disease. Each list entry pairs a name with a selected flag,
 * so the patient's answers are read by checking the flags. Other-disease entries also carry a
 * time, and a separate otherDiseases boolean sits beside that list.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 病情信息随访
 */
public class GetFollowUpDiseaseInfoResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private FollowUpDiseaseInfo followUpDiseaseInfo;

	public FollowUpDiseaseInfo getFollowUpDiseaseInfo() {
		return followUpDiseaseInfo;
	}

	/**
	 * 病情信息
	 */
	public class FollowUpDiseaseInfo {
		/**
		 * A string rather than a boolean, so its values are whatever the response sends.
		 */
		private String diabetic;
		private String diagnosisDate;
		private List<DiabetesTypeList> diabetesTypeList;
		private List<TreatmentList> treatmentList;
		private List<ComplicationsList> complicationsList;
		/**
		 * Separate from diseaseList; nothing here keeps this flag and that list's selected entries
		 * consistent.
		 */
		private boolean otherDiseases;
		private List<DiseaseList> diseaseList;
		private List<SymptomList> symptomList;
		/**
		 * Any of these lists may be null when the response omits it.
		 */
		private List<FamilyDiseaseList> familyDiseaseList;

		public String getDiabetic() {
			return diabetic;
		}

		public String getDiagnosisDate() {
			return diagnosisDate;
		}

		public List<DiabetesTypeList> getDiabetesTypeList() {
			return diabetesTypeList;
		}

		public List<TreatmentList> getTreatmentList() {
			return treatmentList;
		}

		public List<ComplicationsList> getComplicationsList() {
			return complicationsList;
		}

		public boolean isOtherDiseases() {
			return otherDiseases;
		}

		public List<DiseaseList> getDiseaseList() {
			return diseaseList;
		}

		public List<SymptomList> getSymptomList() {
			return symptomList;
		}

		public List<FamilyDiseaseList> getFamilyDiseaseList() {
			return familyDiseaseList;
		}
	}

	/**
	 * 糖尿病类型
	 */
	public class DiabetesTypeList {
		private String name;
		/**
		 * Defaults to false when the response leaves it out; the same holds for every selected
		 * flag below.
		 */
		private boolean selected;

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * 治疗方案
	 */
	public class TreatmentList {
		private String name;
		private boolean selected;

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * 并发症
	 */
	public class ComplicationsList {
		private String name;
		private boolean selected;

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * 其他疾病
	 */
	public class DiseaseList {
		private String name;
		/**
		 * Other-disease entries are the only ones with a time string besides name and selected.
		 */
		private String time;
		private boolean selected;

		public String getName() {
			return name;
		}

		public String getTime() {
			return time;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * 症状
	 */
	public class SymptomList {
		private String name;
		private boolean selected;

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * 家族病
	 */
	public class FamilyDiseaseList {
		private String name;
		private boolean selected;

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}
	}
}
