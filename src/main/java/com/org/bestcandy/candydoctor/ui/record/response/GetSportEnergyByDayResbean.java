/*
 * Returns daily sport energy as date and energy strings plus a double targetHeat, which reads 0.0
 * when it was never set.
 */
package com.org.bestcandy.candydoctor.ui.record.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 获取每日运动消耗
 */
public class GetSportEnergyByDayResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<SportList> sportList;
	private double targetHeat;

	public List<SportList> getSportList() {
		return sportList;
	}

	public double getTargetHeat() {
		return targetHeat;
	}

	/**
	 * 一天的运动消耗
	 */
	public class SportList {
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
