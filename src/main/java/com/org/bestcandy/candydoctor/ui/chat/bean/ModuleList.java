/*
 * Records one module a doctor picked for a prescription: its id, its name, free text in other, and
 * the options picked within it. CreateNewPrescriptionReqBean keeps a list of these. Serializing
 * that request needs this class and OptionList to be Serializable too.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 处方中选中的模块
 */
public class ModuleList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String moduleId;
	private String moduleName;
	private String other;
	private List<OptionList> optionList;

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public List<OptionList> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<OptionList> optionList) {
		this.optionList = optionList;
	}
}
