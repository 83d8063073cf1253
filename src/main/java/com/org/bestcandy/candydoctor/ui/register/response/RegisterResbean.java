/*
 * Reply to registration or login with a phone number and code: a User holding the id, token, chat
 * account and whether the basic profile is complete.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 注册或登录的结果：用户、聊天账号和基本信息是否完整
 */
public class RegisterResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * User, EmChat and BasicInfoState are non-static inner classes, so each instance belongs to an
	 * enclosing RegisterResbean.
	 */
	public class User {
		private String userId;
		private String token;
		private EmChat emChat;
		/**
		 * Stays null if the reply has no state block, so check it before calling isComplete.
		 */
		private BasicInfoState basicInfoState;

		public String getUserId() {
			return userId;
		}

		public String getToken() {
			return token;
		}

		public EmChat getEmChat() {
			return emChat;
		}

		public BasicInfoState getBasicInfoState() {
			return basicInfoState;
		}
	}

	/**
	 * 环信聊天账号
	 */
	public class EmChat {
		private String loginName;
		private String password;

		public String getLoginName() {
			return loginName;
		}

		public String getPassword() {
			return password;
		}
	}

	/**
	 * 基本信息是否完整
	 */
	public class BasicInfoState {
		/**
		 * Defaults to false when the reply does not set it, which reads as an incomplete profile.
		 */
		private boolean isComplete;

		public boolean isComplete() {
			return isComplete;
		}
	}
}
