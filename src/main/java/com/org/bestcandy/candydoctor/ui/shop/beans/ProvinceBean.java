/*
 * Picker item for a province. The picker shows only the name; the id is stored alongside it and
 * has no getter.
 */
package com.org.bestcandy.candydoctor.ui.shop.beans;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器中的一个省份
 */
public class ProvinceBean implements IPickerViewData {

	private long id;// 省份在 area.json 中的序号
	private String name;

	public ProvinceBean(long id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String getPickerViewText() {
		return name;
	}
}
