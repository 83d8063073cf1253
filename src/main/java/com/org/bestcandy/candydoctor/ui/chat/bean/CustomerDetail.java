/*
 * Serializable snapshot of a patient's profile and condition. Basic personal data is held as
 * strings. Option lists hold entries that each carry an id, a name and a selected flag. Three
 * questionnaires (diet, sleep, exercise) share one question and option structure. Every class here
 * offers getters only. Each nested class also implements Serializable, so the whole object graph
 * can be serialized.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 患者的详细资料和病情
 */
public class CustomerDetail implements Serializable {

	/**
	 * Each nested class declares its own serialVersionUID; changing any of them breaks reading
	 * older serialized forms of that class.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String mobile;
	private String portrait;
	private String sex;
	private String birthday;
	/**
	 * Height and weight stay strings as received; nothing here parses them into numbers.
	 */
	private String height;
	private String weight;
	private List<LaborIntensityList> laborIntensityList;
	private String diabetic;
	private List<DiabetesTypeList> diabetesTypeList;
	/**
	 * Kept as an unparsed string, like birthday.
	 */
	private String diagnosisDate;
	private List<TreatmentList> treatmentList;
	private List<ComplicationsList> complicationsList;
	/**
	 * A boolean flag kept beside diseaseList, which holds the other diseases themselves.
	 */
	private boolean otherDiseases;
	private List<DiseaseList> diseaseList;
	private List<SymptomList> symptomList;
	private List<FamilyDiseaseList> familyDiseaseList;
	/**
	 * Diet, sleep and exercise are single objects rather than lists, one questionnaire each.
	 */
	private Diet diet;
	private Sleep sleep;
	private Exercise exercise;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public List<LaborIntensityList> getLaborIntensityList() {
		return laborIntensityList;
	}

	public String getDiabetic() {
		return diabetic;
	}

	public List<DiabetesTypeList> getDiabetesTypeList() {
		return diabetesTypeList;
	}

	public String getDiagnosisDate() {
		return diagnosisDate;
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

	public Diet getDiet() {
		return diet;
	}

	public Sleep getSleep() {
		return sleep;
	}

	public Exercise getExercise() {
		return exercise;
	}

	/**
	 * 劳动强度
	 */
	public class LaborIntensityList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String laborIntensityId;
		private String name;
		private boolean selected;

		public String getLaborIntensityId() {
			return laborIntensityId;
		}

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * 糖尿病类型
	 */
	public class DiabetesTypeList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String diabetesId;
		private String name;
		private boolean selected;

		public String getDiabetesId() {
			return diabetesId;
		}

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
	public class TreatmentList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String treatmentId;
		private String name;
		private boolean selected;

		public String getTreatmentId() {
			return treatmentId;
		}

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
	public class ComplicationsList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String complicationsId;
		private String name;
		/**
		 * A plain string, with no date format enforced here.
		 */
		private String time;
		private boolean selected;

		public String getComplicationsId() {
			return complicationsId;
		}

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
	 * 其他疾病
	 */
	public class DiseaseList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String diseaseId;
		private String name;
		private String time;
		private boolean selected;

		public String getDiseaseId() {
			return diseaseId;
		}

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
	public class SymptomList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String symptomId;
		private String name;
		private String type;
		private boolean selected;

		public String getSymptomId() {
			return symptomId;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * 家族病
	 */
	public class FamilyDiseaseList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String familyDiseaseId;
		private String name;
		private boolean selected;

		public String getFamilyDiseaseId() {
			return familyDiseaseId;
		}

		public String getName() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	/**
	 * 饮食问卷
	 */
	public class Diet implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private List<QuestionList> questionList;

		public String getId() {
			return id;
		}

		public List<QuestionList> getQuestionList() {
			return questionList;
		}
	}

	/**
	 * 睡眠问卷
	 */
	public class Sleep implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private List<QuestionList> questionList;

		public String getId() {
			return id;
		}

		public List<QuestionList> getQuestionList() {
			return questionList;
		}
	}

	/**
	 * 运动问卷
	 */
	public class Exercise implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private List<QuestionList> questionList;

		public String getId() {
			return id;
		}

		public List<QuestionList> getQuestionList() {
			return questionList;
		}
	}

	/**
	 * 问题
	 */
	public class QuestionList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String content;
		/**
		 * Options in the order received; nothing here limits how many of them are selected.
		 */
		private List<QuestionOptionList> questionOptionList;

		public String getId() {
			return id;
		}

		public String getContent() {
			return content;
		}

		public List<QuestionOptionList> getQuestionOptionList() {
			return questionOptionList;
		}
	}

	/**
	 * 选项
	 */
	public class QuestionOptionList implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String content;
		private boolean selected;

		public String getId() {
			return id;
		}

		public String getContent() {
			return content;
		}

		public boolean isSelected() {
			return selected;
		}
	}
}
