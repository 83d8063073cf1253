/*
 * Reply to the user info request, holding one UserInfo; onComplete delivers it through
 * getUserInfoSuccess.
 */
package com.org.bestcandy.candydoctor.ui.homepage.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.homepage.bean.UserInfo;

public class GetUserInfoResbean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
