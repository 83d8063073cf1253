/*
 * Abstract callback for three customer lists split by blood glucose result (abnormal, normal and
 * none recorded); each hook has an empty body to override as needed, while failure callbacks come
 * from BaseUICallBack.
 */
package com.org.bestcandy.candydoctor.ui.workbench;

import com.org.bestcandy.candydoctor.ui.workbench.response.GetAbNormalBloodGlucoseCustomerResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetNoCountBloodGlucoseCustomerResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetNormalBloodGlucoseCustomerResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class WorkbenchMissionXueTangInterface implements BaseUICallBack {

	public void getAbNormalBloodGlucoseCustomerSuccess(
			GetAbNormalBloodGlucoseCustomerResbean resbean) {};

	public void getNormalBloodGlucoseCustomerSuccess(
			GetNormalBloodGlucoseCustomerResbean resbean) {};

	public void getNoneBloodGlucoseCustomerSuccess(
			GetNoCountBloodGlucoseCustomerResbean resbean) {};

}
