/*
 * Reply listing the provinces that contain hospitals, each entry pairing a province id with a
 * name.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取医院所在省份列表
 */
public class GetProvinceListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply omits the list.
	 */
	private List<ProvinceList> provinceList;

	public List<ProvinceList> getProvinceList() {
		return provinceList;
	}

	/**
	 * 省份
	 */
	public class ProvinceList {
		private String provinceId;
		private String name;

		public String getProvinceId() {
			return provinceId;
		}

		public String getName() {
			return name;
		}
	}
}
