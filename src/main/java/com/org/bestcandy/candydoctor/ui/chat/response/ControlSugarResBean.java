/*
 * Wraps a single ControlSugar record of sixteen health readings and targets, each stored as a
 * String, so whoever reads them must parse the numbers and deal with missing or malformed values.
 * The record can be reached through the public controlSugar field or through its getter and
 * setter, which read and write the same reference. Both classes implement Serializable, so the
 * outer bean and its record can be written out together.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 控糖报告客户所有属性bean
 */


public class ControlSugarResBean extends BaseResponseBean implements Serializable{
	
	/**
	 * The field is public and also wrapped by accessors, so assigning it directly has the same
	 * effect as calling setControlSugar. It stays null until one of them runs.
	 */
	public ControlSugar controlSugar;

	
	public ControlSugar getControlSugar() {
		return controlSugar;
	}

	public void setControlSugar(ControlSugar controlSugar) {
		this.controlSugar = controlSugar;
	}



	/**
	 * This is a non-static inner class, so creating one needs an enclosing ControlSugarResBean.
	 * Serializing one also writes that enclosing bean, which works because the outer class is
	 * Serializable as well.
	 */
	public class ControlSugar implements Serializable
	{
		//空腹血糖
		private String emptyBloodGlucose;
		
		//餐后2H血糖
		private String fullBloodGlucose;
		
		//低血糖
		private String lowBloodGlucose;
		
		//糖化
		private String saccharification;
		//走路
		private String walking;
		//BMI
		private String bmi;
		
		//目标摄入热量
		private String targetDietHeat;
		
		//目标摄入糖
		private String targetDietGlucose;
		
		//舒张压
		private String diastolicPressure;
		
		//收缩压
		private String systolicPressure;
		
		//甘油三酯
		private String triglycerides;
		//总胆固醇
		private String cholesterol;
		
		//高密度脂蛋白
		private String highDensityLipoprotein;
		//低密度脂蛋白
		private String lowDensityLipoprotein;
		//尿微量肌酐
		private String urineCreatinine;
		//尿白蛋白排泄率
		private String urinaryAlbumin;
		
		/**
		 * Each getter returns its stored string as is, and a reading that was never set comes back
		 * null rather than as an empty string or zero.
		 */
		public String getEmptyBloodGlucose() {
			return emptyBloodGlucose;
		}

		public String getFullBloodGlucose() {
			return fullBloodGlucose;
		}

		public String getLowBloodGlucose() {
			return lowBloodGlucose;
		}

		public String getSaccharification() {
			return saccharification;
		}

		public String getWalking() {
			return walking;
		}

		public String getBmi() {
			return bmi;
		}

		public String getTargetDietHeat() {
			return targetDietHeat;
		}

		public String getTargetDietGlucose() {
			return targetDietGlucose;
		}

		public String getDiastolicPressure() {
			return diastolicPressure;
		}

		public String getSystolicPressure() {
			return systolicPressure;
		}

		public String getTriglycerides() {
			return triglycerides;
		}

		public String getCholesterol() {
			return cholesterol;
		}

		public String getHighDensityLipoprotein() {
			return highDensityLipoprotein;
		}

		public String getLowDensityLipoprotein() {
			return lowDensityLipoprotein;
		}

		public String getUrineCreatinine() {
			return urineCreatinine;
		}

		public String getUrinaryAlbumin() {
			return urinaryAlbumin;
		}

		/**
		 * The setters store the given text with no format or range check, so a value such as "7.2"
		 * or "" is kept exactly as passed.
		 */
		public void setEmptyBloodGlucose(String emptyBloodGlucose) {
			this.emptyBloodGlucose = emptyBloodGlucose;
		}

		public void setFullBloodGlucose(String fullBloodGlucose) {
			this.fullBloodGlucose = fullBloodGlucose;
		}

		public void setLowBloodGlucose(String lowBloodGlucose) {
			this.lowBloodGlucose = lowBloodGlucose;
		}

		public void setSaccharification(String saccharification) {
			this.saccharification = saccharification;
		}

		public void setWalking(String walking) {
			this.walking = walking;
		}

		public void setBmi(String bmi) {
			this.bmi = bmi;
		}

		public void setTargetDietHeat(String targetDietHeat) {
			this.targetDietHeat = targetDietHeat;
		}

		public void setTargetDietGlucose(String targetDietGlucose) {
			this.targetDietGlucose = targetDietGlucose;
		}

		public void setDiastolicPressure(String diastolicPressure) {
			this.diastolicPressure = diastolicPressure;
		}

		public void setSystolicPressure(String systolicPressure) {
			this.systolicPressure = systolicPressure;
		}

		public void setTriglycerides(String triglycerides) {
			this.triglycerides = triglycerides;
		}

		public void setCholesterol(String cholesterol) {
			this.cholesterol = cholesterol;
		}

		public void setHighDensityLipoprotein(String highDensityLipoprotein) {
			this.highDensityLipoprotein = highDensityLipoprotein;
		}

		public void setLowDensityLipoprotein(String lowDensityLipoprotein) {
			this.lowDensityLipoprotein = lowDensityLipoprotein;
		}

		public void setUrineCreatinine(String urineCreatinine) {
			this.urineCreatinine = urineCreatinine;
		}

		public void setUrinaryAlbumin(String urinaryAlbumin) {
			this.urinaryAlbumin = urinaryAlbumin;
		}




		
		
		

	}

}
