/*
 * Shows positional titles by name; getItem returns the PositionalTitleList at that position as an
 * Object, so callers cast it back to read its fields.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.register.response.GetPositionalListResbean;

import java.util.List;

/**
 * 职称列表
 */
public class PositionalSelectListAdapter extends NameListAdapter<GetPositionalListResbean.PositionalTitleList> {

	public PositionalSelectListAdapter(Context context, List<GetPositionalListResbean.PositionalTitleList> list) {
		super(context, list);
	}

	@Override
	String getName(GetPositionalListResbean.PositionalTitleList item) {
		return item.getName();
	}
}
