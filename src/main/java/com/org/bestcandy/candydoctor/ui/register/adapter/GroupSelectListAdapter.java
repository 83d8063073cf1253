/*
 * Lists patient groups by name, reusing NameListAdapter's row layout and position-based ids, with
 * GroupData supplying the shown text.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;

import java.util.List;

/**
 * 患者分组列表
 */
public class GroupSelectListAdapter extends NameListAdapter<GroupData> {

	public GroupSelectListAdapter(Context context, List<GroupData> list) {
		super(context, list);
	}

	@Override
	String getName(GroupData item) {
		return item.getName();
	}
}
