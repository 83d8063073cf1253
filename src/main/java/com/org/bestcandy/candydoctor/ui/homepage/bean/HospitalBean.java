/*
 * Hospital record that ORMLite stores in hospital_table and that is also passed around as a
 * Serializable object. HospitalDao fills the table and queries it by area code and by a substring
 * of queryName. level and imgSelected are plain in-memory fields for the UI and are never written
 * to the table.
 */
package com.org.bestcandy.candydoctor.ui.homepage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "hospital_table")
public class HospitalBean implements Serializable {

	/**
	 * Fixes the serialized form's version so saved or passed instances stay compatible while this
	 * value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * generatedId means the database assigns this key on create. Any id set before insert is not
	 * used as the key.
	 */
	@DatabaseField(generatedId = true, columnName = "id", canBeNull = false)
	private int id;
	@DatabaseField(columnName = "cid")
	private String cid;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "areaName")
	private String areaName;
	/**
	 * HospitalDao searches this column with a LIKE pattern, so it must hold the text that users
	 * search on.
	 */
	@DatabaseField(columnName = "queryName")
	private String queryName;
	@DatabaseField(columnName = "linkPhone")
	private String linkPhone;
	/**
	 * The area code that both DAO queries match exactly.
	 */
	@DatabaseField(columnName = "areaCid")
	private String areaCid;
	@DatabaseField(columnName = "address")
	private String address;

	private Integer level = 0;// 级别
	/**
	 * A UI selection flag that is not stored. Every loaded row starts as false.
	 */
	private boolean imgSelected = false;// 是否选中标志位

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getAreaCid() {
		return areaCid;
	}

	public void setAreaCid(String areaCid) {
		this.areaCid = areaCid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isImgSelected() {
		return imgSelected;
	}

	public void setImgSelected(boolean imgSelected) {
		this.imgSelected = imgSelected;
	}
}
