/*
 * Request that saves a patient's full record in one call. It holds basic data (name, sex,
 * birthday, height, weight, labor intensity, treatment) and diabetes status and type with the
 * diagnosis date. It also holds lists of complications, other diseases, family diseases and
 * symptoms. Diet, exercise and sleep share one shape: a questionnaire id plus AnswerList pairs
 * linking a question id to the chosen option id. The nested classes are static, so they can be
 * created without an outer instance, unlike the inner classes of the drug beans.
 */
package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

import java.util.List;

/**
 * 保存患者的详细资料和病情
 */
public class SaveCustomerAllInfoReqBean extends BaseRequestBean {

	private String birthday;
	private List<ComplicationsList> complicationsList;
	private String customerMobile;
	private String diabetesType;
	/**
	 * Stored separately from diabetesType; this class does not check that the two agree.
	 */
	private boolean diabetic;
	private String diagnosisDate;
	private Diet diet;
	private List<DiseaseList> diseaseList;
	private Exercise exercise;
	private List<FamilyDiseaseList> familyDiseaseList;
	/**
	 * Height and weight are kept as text, so the caller does any number formatting.
	 */
	private String height;
	private String laborIntensityId;
	private String name;
	/**
	 * Kept apart from diseaseList; this class does not tie the flag to whether that list is empty.
	 */
	private boolean otherDiseases;
	private String sex;
	private Sleep sleep;
	private List<SymptomList> symptomList;
	private String token;
	private String treatmentId;
	private String weight;

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setComplicationsList(List<ComplicationsList> complicationsList) {
		this.complicationsList = complicationsList;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public void setDiabetesType(String diabetesType) {
		this.diabetesType = diabetesType;
	}

	public void setDiabetic(boolean diabetic) {
		this.diabetic = diabetic;
	}

	public void setDiagnosisDate(String diagnosisDate) {
		this.diagnosisDate = diagnosisDate;
	}

	public void setDiet(Diet diet) {
		this.diet = diet;
	}

	public void setDiseaseList(List<DiseaseList> diseaseList) {
		this.diseaseList = diseaseList;
	}

	public void setExercise(Exercise exercise) {
		this.exercise = exercise;
	}

	public void setFamilyDiseaseList(List<FamilyDiseaseList> familyDiseaseList) {
		this.familyDiseaseList = familyDiseaseList;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setLaborIntensityId(String laborIntensityId) {
		this.laborIntensityId = laborIntensityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOtherDiseases(boolean otherDiseases) {
		this.otherDiseases = otherDiseases;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSleep(Sleep sleep) {
		this.sleep = sleep;
	}

	public void setSymptomList(List<SymptomList> symptomList) {
		this.symptomList = symptomList;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTreatmentId(String treatmentId) {
		this.treatmentId = treatmentId;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * 答卷
	 */
	public static class AnswerList {
		/**
		 * One answer pairs a question id with the chosen option id; getOptionId is its only
		 * getter.
		 */
		private String optionId;
		private String questionId;

		public String getOptionId() {
			return optionId;
		}

		public void setOptionId(String optionId) {
			this.optionId = optionId;
		}

		public void setQuestionId(String questionId) {
			this.questionId = questionId;
		}
	}

	/**
	 * 并发症
	 */
	public static class ComplicationsList {
		private String complicationsId;
		/**
		 * Time is kept as a string, in whatever format the caller supplies.
		 */
		private String time;

		public void setComplicationsId(String complicationsId) {
			this.complicationsId = complicationsId;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	/**
	 * 饮食问卷
	 */
	public static class Diet {
		private List<AnswerList> answerList;
		/**
		 * Names the questionnaire the answers belong to; it has only a setter.
		 */
		private String questionnaireId;

		/**
		 * Diet, Exercise and Sleep each return their stored list, so answers added through the
		 * getter change the request.
		 */
		public List<AnswerList> getAnswerList() {
			return answerList;
		}

		public void setAnswerList(List<AnswerList> answerList) {
			this.answerList = answerList;
		}

		public void setQuestionnaireId(String questionnaireId) {
			this.questionnaireId = questionnaireId;
		}
	}

	/**
	 * 其他疾病
	 */
	public static class DiseaseList {
		private String diseaseId;
		private String time;

		public void setDiseaseId(String diseaseId) {
			this.diseaseId = diseaseId;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	/**
	 * 运动问卷
	 */
	public static class Exercise {
		private List<AnswerList> answerList;
		private String questionnaireId;

		public List<AnswerList> getAnswerList() {
			return answerList;
		}

		public void setAnswerList(List<AnswerList> answerList) {
			this.answerList = answerList;
		}

		public void setQuestionnaireId(String questionnaireId) {
			this.questionnaireId = questionnaireId;
		}
	}

	/**
	 * 家族病
	 */
	public static class FamilyDiseaseList {
		/**
		 * Only an id; unlike DiseaseList and ComplicationsList, no time is recorded for a family
		 * disease.
		 */
		private String familyDiseaseId;

		public void setFamilyDiseaseId(String familyDiseaseId) {
			this.familyDiseaseId = familyDiseaseId;
		}
	}

	/**
	 * 睡眠问卷
	 */
	public static class Sleep {
		private List<AnswerList> answerList;
		private String questionnaireId;

		public List<AnswerList> getAnswerList() {
			return answerList;
		}

		public void setAnswerList(List<AnswerList> answerList) {
			this.answerList = answerList;
		}

		public void setQuestionnaireId(String questionnaireId) {
			this.questionnaireId = questionnaireId;
		}
	}

	/**
	 * 症状
	 */
	public static class SymptomList {
		private String symptomId;
		private String type;

		public void setSymptomId(String symptomId) {
			this.symptomId = symptomId;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
