/*
 * Response to editing a prescription, carrying only a prescription id, which is null when the
 * response omits it.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 修改处方
 */
public class UpdatePrescriptionResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String prescriptionId;

	public String getPrescriptionId() {
		return prescriptionId;
	}
}
