/*
 * Response for the diet, sleep and exercise follow-up. The nested object holds three
 * questionnaires, and each one is just a list of questions. Every question has its text and a list
 * of options, and every option has a text and a selected flag. All three questionnaires share the
 * same question and option classes, so code that renders one can render the others.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 饮食运动生活习惯随访
 */
public class GetFollowUpLifeInfoResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private FollowUpLifeInfo followUpLifeInfo;

	public FollowUpLifeInfo getFollowUpLifeInfo() {
		return followUpLifeInfo;
	}

	/**
	 * 饮食、睡眠和运动问卷
	 */
	public class FollowUpLifeInfo {
		/**
		 * Any of the three sections may be null if the response leaves it out.
		 */
		private Diet diet;
		private Sleep sleep;
		private Exercise exercise;

		public Diet getDiet() {
			return diet;
		}

		public Sleep getSleep() {
			return sleep;
		}

		public Exercise getExercise() {
			return exercise;
		}
	}

	/**
	 * 饮食问卷
	 */
	public class Diet {
		private List<QuestionList> questionList;

		public List<QuestionList> getQuestionList() {
			return questionList;
		}
	}

	/**
	 * 睡眠问卷
	 */
	public class Sleep {
		private List<QuestionList> questionList;

		public List<QuestionList> getQuestionList() {
			return questionList;
		}
	}

	/**
	 * 运动问卷
	 */
	public class Exercise {
		private List<QuestionList> questionList;

		public List<QuestionList> getQuestionList() {
			return questionList;
		}
	}

	/**
	 * 问题
	 */
	public class QuestionList {
		private String content;
		private List<QuestionOptionList> questionOptionList;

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
	public class QuestionOptionList {
		private String content;
		/**
		 * Marks a chosen option; nothing here limits a question to a single selected option.
		 */
		private boolean selected;

		public String getContent() {
			return content;
		}

		public boolean isSelected() {
			return selected;
		}
	}
}
