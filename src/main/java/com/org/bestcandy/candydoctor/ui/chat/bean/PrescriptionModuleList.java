/*
 * Describes a module offered by the prescription configuration: its id, name, other text and the
 * options it offers. Fields are only read here, through getters.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import java.util.List;

/**
 * 处方配置的模块
 */
public class PrescriptionModuleList {

	private String moduleId;
	private String name;
	private String other;
	private List<PrescriptionModuleOptionList> prescriptionModuleOptionList;

	public String getModuleId() {
		return moduleId;
	}

	public String getName() {
		return name;
	}

	public String getOther() {
		return other;
	}

	public List<PrescriptionModuleOptionList> getPrescriptionModuleOptionList() {
		return prescriptionModuleOptionList;
	}
}
