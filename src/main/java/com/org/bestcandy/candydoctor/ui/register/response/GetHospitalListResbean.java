/*
 * Reply listing the hospitals of one city, each entry pairing a hospital id with the hospital's
 * name.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取城市下的医院列表
 */
public class GetHospitalListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply omits the list.
	 */
	private List<HospitalList> hospitalList;

	public List<HospitalList> getHospitalList() {
		return hospitalList;
	}

	/**
	 * 医院
	 */
	public class HospitalList {
		private String hospitalId;
		private String hospitalName;

		public String getHospitalId() {
			return hospitalId;
		}

		public String getHospitalName() {
			return hospitalName;
		}
	}
}
