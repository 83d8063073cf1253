/*
 * Adds no fields to BaseResponseBean and only gives the settlement application reply its own type.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 申请提现结果
 */
public class SettlementApplySuccessResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

}
