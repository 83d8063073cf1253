/*
 * Reply to auto-login, holding a User with its id, a fresh token and the chat account's login name
 * and password.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 自动登录：用token换回用户和聊天账号
 */
public class AutoLoginResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * User and EmChat are non-static inner classes, so every instance belongs to an enclosing
	 * AutoLoginResbean.
	 */
	public class User {
		private String userId;
		private String token;
		/**
		 * Stays null if the reply carries no chat account, so callers should check it before
		 * reading the login name.
		 */
		private EmChat emChat;

		public String getUserId() {
			return userId;
		}

		public String getToken() {
			return token;
		}

		public EmChat getEmChat() {
			return emChat;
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
}
