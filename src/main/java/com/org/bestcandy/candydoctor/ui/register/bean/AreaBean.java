/*
 * Holds one area record as plain get/set properties (a code, a name, a parent code, a query string
 * and an integer type), with no validation or derived values.
 */
package com.org.bestcandy.candydoctor.ui.register.bean;

public class AreaBean {
	
	private String areaCode;
	
	private String areaName;
	
	private String parentCode;
	
	private String queryString;
	
	/**
	 * Starts at 0 rather than null, so getType returns 0 until setType is called, though
	 * setType(null) can still make it null.
	 */
	private Integer type=0;

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getQueryString() {
		return queryString;
	}

	public Integer getType() {
		return type;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	
	
	
	
}
