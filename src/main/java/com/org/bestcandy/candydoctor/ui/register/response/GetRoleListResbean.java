/*
 * Reply listing the roles a user can pick, each entry pairing a role id with a name.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取角色列表
 */
public class GetRoleListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply omits the list.
	 */
	private List<RoleList> roleList;

	public List<RoleList> getRoleList() {
		return roleList;
	}

	/**
	 * 角色
	 */
	public class RoleList {
		private String roleId;
		private String name;

		public String getRoleId() {
			return roleId;
		}

		public String getName() {
			return name;
		}
	}
}
