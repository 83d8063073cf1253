/*
 * Request body for saving registration details: everything the inherited basic-info request holds,
 * plus the cardholder name, ID card number, bank card number and the id of the chosen opening
 * bank.
 */
package com.org.bestcandy.candydoctor.ui.register.request;

import com.org.bestcandy.candydoctor.ui.person.request.SaveBasicUserInfoReqBean;

/**
 * 保存认证信息：基本信息加上银行卡
 */
public class SaveRegisterInfoReqBean extends SaveBasicUserInfoReqBean {

	private String cardholderName;
	private String idCard;
	private String openingBankCard;
	/**
	 * Holds the bank id picked from the opening-bank list, not the bank's name.
	 */
	private String openingBankId;

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setOpeningBankCard(String openingBankCard) {
		this.openingBankCard = openingBankCard;
	}

	public void setOpeningBankId(String openingBankId) {
		this.openingBankId = openingBankId;
	}
}
