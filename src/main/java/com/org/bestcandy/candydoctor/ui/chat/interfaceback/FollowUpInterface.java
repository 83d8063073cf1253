/*
 * Empty-bodied hooks for four kinds of follow-up information: basic, disease, life and detection.
 * A subclass overrides only the kinds it shows, and the rest do nothing.
 */
package com.org.bestcandy.candydoctor.ui.chat.interfaceback;

import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpBasicInfoResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpDetectionInfoResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpDiseaseInfoResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFollowUpLifeInfoResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class FollowUpInterface implements BaseUICallBack {
	public void getFollowUpBasicInfoSuccess(GetFollowUpBasicInfoResbean resbean) {
	}

	public void getFollowUpDiseaseInfoSuccess(
			GetFollowUpDiseaseInfoResbean resbean) {
	}

	/**
	 * These two names drop the Success suffix used by the first two, but they take their response
	 * the same way.
	 */
	public void getFollowUpLifeInfo(GetFollowUpLifeInfoResbean resbean){

	}

	public void getFollowUpDetectionInfo(GetFollowUpDetectionInfoResbean resbean){

	}
}
