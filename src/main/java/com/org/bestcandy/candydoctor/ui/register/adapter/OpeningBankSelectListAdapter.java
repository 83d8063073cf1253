/*
 * Shows opening banks by name for picking one; the list stays owned by the caller, and an item's
 * position in it is also its item id.
 */
package com.org.bestcandy.candydoctor.ui.register.adapter;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.register.response.GetOpeningBankListResbean;

import java.util.List;

/**
 * 开户银行列表
 */
public class OpeningBankSelectListAdapter extends NameListAdapter<GetOpeningBankListResbean.OpeningBankList> {

	public OpeningBankSelectListAdapter(Context context, List<GetOpeningBankListResbean.OpeningBankList> list) {
		super(context, list);
	}

	@Override
	String getName(GetOpeningBankListResbean.OpeningBankList item) {
		return item.getName();
	}
}
