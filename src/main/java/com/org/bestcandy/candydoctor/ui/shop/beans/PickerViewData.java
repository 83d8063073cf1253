/*
 * Wraps one string for the picker library, which shows whatever getPickerViewText returns.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器中的一项文字（如区县名）
 */
public class PickerViewData implements IPickerViewData {

	private String content;

	public PickerViewData(String content) {
		this.content = content;
	}

	/**
	 * Returns the constructor text unchanged, so a null text gives null.
	 */
	@Override
	public String getPickerViewText() {
		return content;
	}
}
