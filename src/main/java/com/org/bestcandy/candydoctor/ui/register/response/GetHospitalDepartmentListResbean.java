/*
 * Reply listing a hospital's departments, each entry pairing a department id with the department
 * name.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取医院科室列表
 */
public class GetHospitalDepartmentListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply omits the list.
	 */
	private List<DepartmentList> departmentList;

	public List<DepartmentList> getDepartmentList() {
		return departmentList;
	}

	/**
	 * 科室
	 */
	public class DepartmentList {
		private String departmentId;
		private String departmentName;

		public String getDepartmentId() {
			return departmentId;
		}

		public String getDepartmentName() {
			return departmentName;
		}
	}
}
