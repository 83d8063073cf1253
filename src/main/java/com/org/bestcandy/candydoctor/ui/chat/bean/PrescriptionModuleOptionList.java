/*
 * One option offered within a prescription module. Only selected can be changed here, so a screen
 * can mark a choice while the id and name stay fixed.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

/**
 * 处方模块的选项
 */
public class PrescriptionModuleOptionList {

	private String optionId;
	private String name;
	private boolean selected;

	public String getOptionId() {
		return optionId;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
