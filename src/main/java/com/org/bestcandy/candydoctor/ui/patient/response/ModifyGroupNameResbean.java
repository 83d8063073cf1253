/*
 * Response that echoes a rename: result holds the group id and its new name, read-only. Result is
 * an inner class tied to its enclosing response.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 修改分组名称
 */
public class ModifyGroupNameResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * 修改后的分组
	 */
	public class Result {
		private String groupId;
		private String newGroupName;

		public String getGroupId() {
			return groupId;
		}

		public String getNewGroupName() {
			return newGroupName;
		}
	}
}
