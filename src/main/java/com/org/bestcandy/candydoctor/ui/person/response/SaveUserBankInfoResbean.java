/*
 * Response type for saving bank card binding information; it adds no fields.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 
 * @desc 保存用户银行卡绑定信息
 */
public class SaveUserBankInfoResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

}
