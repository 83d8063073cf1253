/*
 * Response to creating a prescription, carrying only the new prescription's id; it stays null if
 * the response omits it.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 创建新处方
 */
public class CreateNewPrescriptionResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String prescriptionId;

	public String getPrescriptionId() {
		return prescriptionId;
	}
}
