/*
 * Callback base for the income and gold-coin record requests: each success method defaults to
 * doing nothing, so subclasses override only the ones they need and implement BaseUICallBack's own
 * methods.
 */
package com.org.bestcandy.candydoctor.ui.person;

import com.org.bestcandy.candydoctor.ui.person.response.GetCurrentIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldCoinRecordResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetIncomeListResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class InComeInterface implements BaseUICallBack{
	public void getIncomeListSuccess(GetIncomeListResbean resbean) {}

	public void getCurrentIncomeSuccess(GetCurrentIncomeResbean resbean) {}

	public void getGoldCoinRecordSuccess(GetGoldCoinRecordResbean resbean) {}
}
