/*
 * Three-level region tree of provinces, each with cities, each with districts, holding names only.
 * All nested classes are static, so each level can be built alone.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import java.util.List;

/**
 * 省市区数据（assets 中的 area.json）：省 - 市 - 区
 */
public class AreaBean {

	/**
	 * Any of the nested lists is null when the source data omits it.
	 */
	private List<Province> province;

	public List<Province> getProvince() {
		return province;
	}

	public static class Province {
		private String name;
		private List<City> city;

		public String getName() {
			return name;
		}

		public List<City> getCity() {
			return city;
		}
	}

	public static class City {
		private String name;
		private List<District> district;

		public String getName() {
			return name;
		}

		public List<District> getDistrict() {
			return district;
		}
	}

	public static class District {
		private String name;

		public String getName() {
			return name;
		}
	}
}
