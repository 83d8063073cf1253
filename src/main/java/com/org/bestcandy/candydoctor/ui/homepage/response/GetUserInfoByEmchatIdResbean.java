/*
 * Reply to a user lookup by chat id, carrying one ContactData; HomepageHR.onComplete passes it to
 * getUserInfoByEmchatId.
 */
package com.org.bestcandy.candydoctor.ui.homepage.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;

/**
 * 根据Emchat id获取用户信息
 */
public class GetUserInfoByEmchatIdResbean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	ContactData emChatInfo;

	public ContactData getEmChatInfo() {
		return emChatInfo;
	}

	public void setEmChatInfo(ContactData emChatInfo) {
		this.emChatInfo = emChatInfo;
	}

}
