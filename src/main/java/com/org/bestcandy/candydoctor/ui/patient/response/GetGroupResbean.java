/*
 * Response holding the patient group list as GroupData entries. This class does not fill their
 * member lists or flags.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;

import java.util.List;

/**
 * 获取分组列表
 */
public class GetGroupResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<GroupData> groupList;

	public List<GroupData> getGroupList() {
		return groupList;
	}
}
