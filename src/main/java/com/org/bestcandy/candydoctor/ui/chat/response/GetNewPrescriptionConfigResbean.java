/*
 * Carries a list of PrescriptionModuleList objects on top of the fields of BaseResponseBean,
 * stored and returned by reference.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.PrescriptionModuleList;

import java.util.List;

public class GetNewPrescriptionConfigResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * The list is null until setPrescriptionModuleList runs, and this bean makes no distinction
	 * between an empty list and a missing one.
	 */
	private List<PrescriptionModuleList> prescriptionModuleList;

	public List<PrescriptionModuleList> getPrescriptionModuleList() {
		return prescriptionModuleList;
	}

	public void setPrescriptionModuleList(
			List<PrescriptionModuleList> prescriptionModuleList) {
		this.prescriptionModuleList = prescriptionModuleList;
	}

	/**
	 * Only returns the constant serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

}
