/*
 * Lists roles by name; row building, counting and ids all come from NameListAdapter, and this
 * class only chooses the text to show.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.register.response.GetRoleListResbean;

import java.util.List;

/**
 * 角色列表
 */
public class RoleSelectListAdapter extends NameListAdapter<GetRoleListResbean.RoleList> {

	public RoleSelectListAdapter(Context context, List<GetRoleListResbean.RoleList> list) {
		super(context, list);
	}

	@Override
	String getName(GetRoleListResbean.RoleList item) {
		return item.getName();
	}
}
