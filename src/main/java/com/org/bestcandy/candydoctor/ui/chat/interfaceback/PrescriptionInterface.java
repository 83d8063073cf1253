/*
 * Empty-bodied hooks covering a prescription's life: creating one, listing, loading the config for
 * a new one, reading details, updating and stopping. Each takes one response object, and a
 * subclass overrides only the steps its screen performs.
 */
package com.org.bestcandy.candydoctor.ui.chat.interfaceback;

import com.org.bestcandy.candydoctor.ui.chat.response.CreateNewPrescriptionResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetNewPrescriptionConfigResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionDetailsResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetPrescriptionListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.StopPrescriptionResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.UpdatePrescriptionResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class PrescriptionInterface implements BaseUICallBack {
	public void createNewPrescriptionSuccess(CreateNewPrescriptionResbean result) {
	}

	public void getPrescriptionListSuccess(GetPrescriptionListResbean result) {
	}

	public void getPrescriptionConfigSuccess(GetNewPrescriptionConfigResbean result) {
	}

	/**
	 * Unlike its neighbours, this name has no Success suffix, but it keeps the same empty default.
	 */
	public void getPrescriptionDetails(GetPrescriptionDetailsResbean resbean) {
	}

	public void updatePrescriptionSuccess(UpdatePrescriptionResbean result) {
	}

	public void stopPrescriptionSuccess(StopPrescriptionResbean result) {
	}
}
