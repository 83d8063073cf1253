/*
 * Lists hospital departments by departmentName; unlike the hospital adapter it has no filter, so
 * it always shows every item in the list it was given.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.register.response.GetHospitalDepartmentListResbean;

import java.util.List;

/**
 * 科室列表
 */
public class HosptialDepartmentAdapter extends NameListAdapter<GetHospitalDepartmentListResbean.DepartmentList> {

	public HosptialDepartmentAdapter(Context context, List<GetHospitalDepartmentListResbean.DepartmentList> list) {
		super(context, list);
	}

	@Override
	String getName(GetHospitalDepartmentListResbean.DepartmentList item) {
		return item.getDepartmentName();
	}
}
