/*
 * Reply listing the cities of one province, each with a city id and a name.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取省份下的城市列表
 */
public class GetCityListResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the reply has no list; callers should check before iterating.
	 */
	private List<CityList> cityList;

	public List<CityList> getCityList() {
		return cityList;
	}

	/**
	 * 城市
	 */
	public class CityList {
		private String cityId;
		private String name;

		public String getCityId() {
			return cityId;
		}

		public String getName() {
			return name;
		}
	}
}
