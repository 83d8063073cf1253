/*
 * Callback base for the latest-version request; subclasses override the empty success hook.
 */
package com.org.bestcandy.candydoctor.ui.person;

import com.org.bestcandy.candydoctor.ui.person.response.GetLatestVersionResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class GetLatestVersionInterface implements BaseUICallBack{
	public void getLatestVersionSuccess(GetLatestVersionResbean resbean) {}
}
