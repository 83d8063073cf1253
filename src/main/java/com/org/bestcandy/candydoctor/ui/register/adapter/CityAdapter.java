/*
 * Shows each city by its name in the shared name row; the adapter reads the caller's list
 * directly, so later edits to that list need notifyDataSetChanged.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.register.response.GetCityListResbean;

import java.util.List;

/**
 * 城市列表
 */
public class CityAdapter extends NameListAdapter<GetCityListResbean.CityList> {

	public CityAdapter(Context context, List<GetCityListResbean.CityList> list) {
		super(context, list);
	}

	@Override
	String getName(GetCityListResbean.CityList item) {
		return item.getName();
	}
}
