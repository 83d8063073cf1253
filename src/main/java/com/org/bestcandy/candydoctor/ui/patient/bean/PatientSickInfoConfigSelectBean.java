/*
 * One selectable option in the condition info: id, name, a time string and a selected flag, each
 * with a getter and a setter. The flag starts false, and the time text is stored as given without
 * parsing.
 */
package com.org.bestcandy.candydoctor.ui.patient.bean;

import java.io.Serializable;

/**
 * 病情信息中可选的一项
 */
public class PatientSickInfoConfigSelectBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String time;
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
