/*
 * Response to stopping a prescription; it adds no fields to the base response.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 停止处方
 */
public class StopPrescriptionResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
}
