/*
 * Reply to the VIP user request, wrapping a list of ContactData entries; HomepageHR.onComplete
 * hands it to getVipUserSuccess ahead of the generic base-bean branch.
 */
package com.org.bestcandy.candydoctor.ui.homepage.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;

import java.util.List;

/**
 * 获取会员信息列表
 */
public class GetVipUserResbean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;
	private List<ContactData> emChatStarList;

	public List<ContactData> getEmChatStarList() {
		return emChatStarList;
	}

	public void setEmChatStarList(List<ContactData> emChatStarList) {
		this.emChatStarList = emChatStarList;
	}

	/**
	 * Static accessor that only returns the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
