/*
 * One option picked inside a prescription module, kept as an id and a name. It is Serializable so
 * that the ModuleList holding it can be serialized; the id has only a setter.
 */
package com.org.bestcandy.candydoctor.ui.chat.bean;

import java.io.Serializable;

/**
 * 处方模块中选中的选项
 */
public class OptionList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String optionId;
	private String optionName;

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}
}
