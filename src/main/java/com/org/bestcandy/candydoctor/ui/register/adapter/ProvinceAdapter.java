/*
 * Lists provinces by name in the shared row layout; getItem returns the raw ProvinceList, which
 * callers cast back to reach its data.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.register.response.GetProvinceListResbean;

import java.util.List;

/**
 * 省份列表
 */
public class ProvinceAdapter extends NameListAdapter<GetProvinceListResbean.ProvinceList> {

	public ProvinceAdapter(Context context, List<GetProvinceListResbean.ProvinceList> list) {
		super(context, list);
	}

	@Override
	String getName(GetProvinceListResbean.ProvinceList item) {
		return item.getName();
	}
}
