/*
 * Returns daily diet energy as date and energy strings plus targetHeat as a double; targetHeat
 * reads 0.0 when never set, so a zero target cannot be told from a missing one.
 */
package com.org.bestcandy.candydoctor.ui.record.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取每日饮食热量
 */
public class GetDietEnergyByDayResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<DietList> dietList;
	private double targetHeat;

	public List<DietList> getDietList() {
		return dietList;
	}

	public double getTargetHeat() {
		return targetHeat;
	}

	/**
	 * 一天的饮食热量
	 */
	public class DietList {
		private String date;
		private String energy;

		public String getDate() {
			return date;
		}

		public String getEnergy() {
			return energy;
		}
	}
}
