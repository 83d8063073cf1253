/*
 * Callback base for the duty-time requests: each success method has an empty body, so a subclass
 * overrides only the results it handles and still supplies what BaseUICallBack itself declares.
 */
package com.org.bestcandy.candydoctor.ui.person;

import com.org.bestcandy.candydoctor.ui.person.response.AddDutyTimeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.DeleteDutyTimeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDutyTimeListResbean;
import com.org.bestcandy.candydoctor.ui.person.response.UpdateDutyTimeResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class DutyTimeInterface implements BaseUICallBack{
	public void getDutyTimeListSuccess(GetDutyTimeListResbean resbean) {}

	public void addDutyTimeSuccess(AddDutyTimeResbean resbean) {}

	public void delDutyTimeSuccess(DeleteDutyTimeResbean resbean) {}

	public void updateDutyTimeSuccess(UpdateDutyTimeResbean resbean) {}
}
